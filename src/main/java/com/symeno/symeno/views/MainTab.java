package com.symeno.symeno.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import c.b.c.h_2;

import com.symeno.symeno.R;
import com.symeno.symeno.adapters.TabPagerAdapter;
import com.symeno.symeno.common.EventReporter;
import com.symeno.symeno.init.AppInitializer;
import com.symeno.symeno.init.InitManager;
import com.symeno.symeno.interfaces.EventListener;
import com.symeno.symeno.ui.CountryChangeListener;
import app.helpers.DriveFileFailureListener;
import com.symeno.symeno.ui.DriveFileOpenedListener;
import com.symeno.symeno.ui.PromotionFragment;
import com.symeno.symeno.ui.ReceiveFaxTab;
import com.symeno.symeno.ui.ReceiveSignupTab;
import app.helpers.SendFaxTab;
import com.symeno.symeno.utils.ConnectivityReceiver;
import com.symeno.symeno.utils.ReceiveTabHelper;
import com.google.android.gms.drive.DriveId;
import com.google.android.material.tabs.TabLayout;
import com.hbb20.CountryCodePicker;

import e.e.b.b.j.i.g_2;
import e.e.b.b.j.i.i_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MainTab extends h_2 implements ConnectivityReceiver.ConnectivityListener, EventListener {

    public TabLayout tabLayout;
    public ConnectivityReceiver connectivityReceiver;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;

    /**
     * return the view of the tab at the tabs specified index
     */
    public View getTabView(int index) {
        View result = null;
        if (tabLayout != null) {
            TabLayout.g_2 tab = tabLayout.h(index);
            if (tab != null) {
                result = tab.g;
            }
        }
        return result;
    }

    /**
     * return an Integer for the tabs index that relates to the tabs title (String)
     */
    public final Integer getTabIndex(String tabTitle) {
        Integer tabIndex = null;
        switch (tabTitle) {
            case "Send" : tabIndex = 0;break;
            case "Receive" : tabIndex = 1;break;
            case "Settings" : tabIndex = 2;break;
        }
        return tabIndex;
    }

    /**
     * select a tab and refresh it
     */
    public void selectTab(String tabTitle) {
        Integer tabIndex = getTabIndex(tabTitle);
        if (tabLayout != null && tabIndex != null) {
            TabLayout.g_2 tab = tabLayout.h(tabIndex);
            if (tab != null) {
                pagerAdapter.refreshing = true;
                pagerAdapter.g();
                tab.a();
                pagerAdapter.refreshing = false;
            }
        }
    }

    /**
     * refresh the tab based on its index
     */
    public void refreshTab(String tabTitle) {
        Integer tabIndex = getTabIndex(tabTitle);
        if (tabLayout != null && tabIndex != null && tabLayout.h(tabIndex) != null) {
            pagerAdapter.refreshing = true;
            pagerAdapter.g();
            pagerAdapter.refreshing = false;
        }
    }
    
    @Override
    public void onFaxEvent(String eventName) {
        if (eventName.equals("finish app initialization")) {
            InitManager.getInstance().removeListener(this);
            if (pagerAdapter != null && pagerAdapter.sendFaxTab != null) {
                SendFaxTab sendFaxTab = pagerAdapter.sendFaxTab;
                sendFaxTab.onAppInitialized();
                View rootView = sendFaxTab.rootView;
                if (rootView != null) {
                    CountryCodePicker picker = (CountryCodePicker) rootView.findViewById(R.id.countryCodePicker);
                    sendFaxTab.countryCodePicker = picker;
                    if (picker != null) {
                        sendFaxTab.defaultCountryCode = picker.getDefaultCountryNameCode();
                        sendFaxTab.countryCodePicker.setOnCountryChangeListener(new CountryChangeListener(sendFaxTab));
                    } else {
                        EventReporter reporter = EventReporter.withLevel(8);
                        reporter.log(reporter.level, EventReporter.EventType.reportException, "initCountryCodePicker_null", 1);
                    }
                }
                sendFaxTab.updateViews(sendFaxTab.rootView);
            }
        }
    }

    @Override
    public void onNoInternet() {
        EventReporter reporter = EventReporter.withLevel(9);
        reporter.log(reporter.level, EventReporter.EventType.reportException, "show_internet_off_error", 1);
        String title = getString(R.string.no_internet);
        String message = getString(R.string.enable_network);
        if (!isFinishing()) {
            c.o.a_2.l0(this, title, "", message, null, "");
        }
    }

    @Override
    public void onAppReady() {
        Log.d("jjj", "I'm in, baby!");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 121 && resultCode == RESULT_OK) {
            if (pagerAdapter != null && pagerAdapter.sendFaxTab != null) {
                DriveId driveId = (DriveId) data.getParcelableExtra("response_drive_id");
                SendFaxTab sendFaxTab = pagerAdapter.sendFaxTab;
                Activity activity = sendFaxTab.k();
                if (activity == null) {
                    EventReporter reporter = EventReporter.withLevel(8);
                    reporter.log(reporter.level, EventReporter.EventType.reportException, "SendFaxTab.AddGoogleDriveFile.no_activity", 1);
                    return;
                }
                try {
                    if (driveId.d == 1) {
                        throw new IllegalStateException("This DriveId corresponds to a folder. Call asDriveFolder instead.");
                    }
                    g_2 driveFile = new g_2(driveId);
                    e.e.b.b.f.i.b_2 driveClient = (i_2) sendFaxTab.driveResourceClient;
                    driveClient.c(0, new e.e.b.b.j.i.j_2(driveFile, 268435456))
                            .l(new DriveFileOpenedListener(sendFaxTab, activity))
                            .e(new DriveFileFailureListener(activity));
                } catch (Exception e) {
                    String message = "SendFaxTab.addGoogleFile_" + e.getMessage();
                    EventReporter reporter = EventReporter.withLevel(8);
                    reporter.log(reporter.level, EventReporter.EventType.reportException, message, 1);
                    Toast.makeText(activity, activity.getString(R.string.open_file_failed), Toast.LENGTH_LONG).show();
                }
            }
        }
        else if (requestCode == 119 && resultCode == RESULT_OK) {
            selectTab("Receive");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        final MainTab mainTab = this;
        String sendTabTitle = getString(R.string.send_tab);
        String receiveTabTitle = getString(R.string.receive_tab);
        String settingsTabTitle = getString(R.string.settings_tab);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        TabLayout.g_2 sendTab = tabLayout.j();
        sendTab.d(sendTabTitle);
        sendTab.b(R.drawable.ic_fax_machine);
        tabLayout.a(sendTab, tabLayout.b.isEmpty());
        TabLayout.g_2 receiveTab = tabLayout.j();
        receiveTab.d(receiveTabTitle);
        receiveTab.b(R.drawable.ic_incoming_call);
        tabLayout.a(receiveTab, tabLayout.b.isEmpty());
        TabLayout.g_2 settingsTab = tabLayout.j();
        settingsTab.d(settingsTabTitle);
        settingsTab.b(R.drawable.ic_settings);
        tabLayout.a(settingsTab, tabLayout.b.isEmpty());
        tabLayout.setTabGravity(0);
        tabLayout.setTabTextColors(TabLayout.f(getResources().getColor(R.color.gray), getResources().getColor(R.color.white)));

        pagerAdapter = new TabPagerAdapter(x(), tabLayout.getTabCount());
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);

        viewPager.b(new TabLayout.h_2(tabLayout));
        TabLayout.d_2 tabSelectedListener = new TabLayout.d_2() {
            @Override
            public void c(final TabLayout.g_2 tab) {
                final int tabIndex = tab.d;
                try {
                    Fragment f = pagerAdapter.currentFragment;
                    if (f instanceof PromotionFragment) {
                        PromotionFragment promotionFragment = (PromotionFragment) f;
                        if (tabIndex == 1) {
                            PromotionFragment.receiveTabSelected = true;
                            promotionFragment.onReceiveTabSelected();
                        } else {
                            PromotionFragment.receiveTabSelected = false;
                        }
                    }
                    if (tabIndex == 1) {
                        Fragment current = pagerAdapter.currentFragment;
                        if (current instanceof ReceiveSignupTab) {
                            ReceiveTabHelper.onSignupTabSelected(mainTab);
                        } else if (current instanceof ReceiveFaxTab) {
                            ReceiveTabHelper.onFaxTabSelected((ReceiveFaxTab) current);
                        }
                    }
                    viewPager.setCurrentItem(tabIndex);

                } catch (final Exception e) {
                    EventReporter.getInstance().logException(e);
                }
            }

            @Override
            public void a(TabLayout.g_2 tab) {

            }

            @Override
            public void b(TabLayout.g_2 tab) {

            }
        };
        if (!tabLayout.T.contains(tabSelectedListener)) {
            tabLayout.T.add(tabSelectedListener);
        }

        // start app initialization; onEvent is notified when it finishes
        AppInitializer.start(this, this);

        // setup shortcuts
        ArrayList<c.i.c.c.b_2> shortcuts = new ArrayList<>();
        Set<String> categories = new HashSet<>();
        categories.add("com.symeno.symeno.category.PDF_SHARE_TARGET");
        categories.add("com.symeno.symeno.category.IMAGE_SHARE_TARGET");

        Intent baseIntent = new Intent(Intent.ACTION_VIEW);
        String shortLabel = getString(R.string.app_name);
        c.i.c.c.b_2 shortcut = new c.i.c.c.b_2();
        shortcut.a = this;
        shortcut.b = "0";
        shortcut.d = shortLabel;
        shortcut.c = new Intent[]{baseIntent};
        shortcut.g = true;
        shortcut.f = categories;
        if (TextUtils.isEmpty(shortLabel)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        }
        Intent[] shortcutIntents = shortcut.c;
        if (shortcutIntents == null || shortcutIntents.length == 0) {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }
        shortcuts.add(shortcut);
        if (Build.VERSION.SDK_INT <= 31) {
            shortcuts = new ArrayList<>(shortcuts);
        }
        if (Build.VERSION.SDK_INT <= 29) {
            // convert uri icons to bitmap icons; shortcuts without a usable icon are dropped
            for (c.i.c.c.b_2 item : new ArrayList<>(shortcuts)) {
                IconCompat icon = item.e;
                boolean usable;
                if (icon != null) {
                    int iconType = icon.b;
                    if (iconType == 6 || iconType == 4) {
                        InputStream stream = icon.e(this);
                        if (stream == null) {
                            usable = false;
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeStream(stream);
                            if (bitmap == null) {
                                usable = false;
                            } else {
                                IconCompat converted;
                                if (iconType == 6) {
                                    converted = new IconCompat(5);
                                    converted.c = bitmap;
                                } else {
                                    converted = new IconCompat(1);
                                    converted.c = bitmap;
                                }
                                item.e = converted;
                                usable = true;
                            }
                        }
                    } else {
                        usable = true;
                    }
                } else {
                    usable = false;
                }
                if (!usable) {
                    shortcuts.remove(item);
                }
            }
        }
        addShortcuts: {
            if (Build.VERSION.SDK_INT >= 25) {
                ArrayList<ShortcutInfo> shortcutInfos = new ArrayList<>();
                for (c.i.c.c.b_2 item : shortcuts) {
                    ShortcutInfo.Builder builder = new ShortcutInfo.Builder(item.a, item.b).setShortLabel(item.d)
                            .setIntents(item.c);
                    IconCompat icon = item.e;
                    if (icon != null) {
                        builder.setIcon(IconCompat.a_2.f(icon, item.a));
                    }
                    if (!TextUtils.isEmpty(null)) {
                        builder.setLongLabel(null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        builder.setDisabledMessage(null);
                    }
                    Set<String> itemCategories = item.f;
                    if (itemCategories != null) {
                        builder.setCategories(itemCategories);
                    }
                    builder.setRank(0);
                    PersistableBundle extras = item.h;
                    if (extras != null) {
                        builder.setExtras(extras);
                    }
                    if (Build.VERSION.SDK_INT >= 29) {
                        builder.setLongLived(item.g);
                    } else {
                        if (item.h == null) {
                            item.h = new PersistableBundle();
                        }
                        item.h.putBoolean("extraLongLived", item.g);
                        builder.setExtras(item.h);
                    }
                    shortcutInfos.add(builder.build());
                }
                if (!getSystemService(ShortcutManager.class).addDynamicShortcuts(shortcutInfos)) {
                    break addShortcuts;
                }
            }
            if (c.i.c.c.d_2.a == null) {
                try {
                    c.i.c.c.d_2.a = (c.i.c.c.c_2) Class.forName("androidx.sharetarget.ShortcutInfoCompatSaverImpl",
                            false, c.i.c.c.d_2.class.getClassLoader()).getMethod("getInstance", Context.class)
                            .invoke(null, this);
                } catch (Exception ignored) {
                    // the share target saver is optional
                }
                if (c.i.c.c.d_2.a == null) {
                    c.i.c.c.d_2.a = new c.i.c.c.c_2.a_2();
                }
            }
            c.i.c.c.d_2.a.a(shortcuts);
            if (c.i.c.c.d_2.b == null) {
                ArrayList<c.i.c.c.a_2> shortcutListeners = new ArrayList<>();
                PackageManager packageManager = getPackageManager();
                Intent listenerIntent = new Intent("androidx.core.content.pm.SHORTCUT_LISTENER");
                listenerIntent.setPackage(getPackageName());
                for (ResolveInfo info : packageManager.queryIntentActivities(listenerIntent, PackageManager.GET_META_DATA)) {
                    ActivityInfo activityInfo = info.activityInfo;
                    if (activityInfo == null) {
                        continue;
                    }
                    Bundle metaData = activityInfo.metaData;
                    if (metaData == null) {
                        continue;
                    }
                    String listenerClassName = metaData.getString("androidx.core.content.pm.shortcut_listener_impl");
                    if (listenerClassName == null) {
                        continue;
                    }
                    try {
                        shortcutListeners.add((c.i.c.c.a_2) Class.forName(listenerClassName, false, c.i.c.c.d_2.class.getClassLoader())
                                .getMethod("getInstance", Context.class).invoke(null, this));
                    } catch (Exception ignored) {
                        // listeners that cannot be loaded are skipped
                    }
                }
                if (c.i.c.c.d_2.b == null) {
                    c.i.c.c.d_2.b = shortcutListeners;
                }
            }
        }

        ConnectivityReceiver branchConnectivityReceiver = new ConnectivityReceiver();
        connectivityReceiver = branchConnectivityReceiver;
        branchConnectivityReceiver.listeners.add(this);
        branchConnectivityReceiver.checkConnectivity(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        connectivityReceiver.listeners.remove(this);
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
