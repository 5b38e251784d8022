/*
 * Hosts the app's three tabs (send, receive, settings) in a TabLayout kept in step with a
 * ViewPager whose pages come from FaxFragmentPagerAdapter. onCreate builds the tabs, wires the
 * pager and the tab-selection listener, starts app initialization with this activity as listener,
 * publishes a dynamic shortcut, and registers a connectivity receiver that onDestroy later
 * unregisters. The end of initialization arrives through onFaxEvent, which finishes wiring the
 * send tab's country picker, and network loss arrives through onNoInternet. The tab helpers map
 * fixed English titles to positions and refresh pages by raising the adapter's refreshing flag
 * around notifyDataSetChanged.
 */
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

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;
import com.symeno.symeno.init.AppInitializer;
import com.symeno.symeno.init.InitManager;
import app.fax.adapter.FaxFragmentPagerAdapter;
import app.fax.task.FaxEventListener;
import app.helpers.CountryPickerListener;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.helpers.DriveFileContinuation;
import app.helpers.DriveFileFailureListener;
import app.helpers.GetFaxNumberFragment;
import app.helpers.ReceiveFaxListFragment;
import app.helpers.SendFaxTab;
import app.helpers.SetupEmailFragment;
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

public class MainTab extends AppCompatActivity implements ConnectivityReceiver.ConnectivityListener, FaxEventListener {

    /**
     * Set in onCreate; the tab helpers check it for null, so calls made before onCreate return
     * null or do nothing.
     */
    public TabLayout tabLayout;
    /**
     * The same instance registered in onCreate must be the one unregistered in onDestroy.
     */
    public ConnectivityReceiver connectivityReceiver;
    public ViewPager viewPager;
    /**
     * Created in onCreate with the tab count; its sendFaxTab and currentFragment are read by the
     * callbacks below.
     */
    public FaxFragmentPagerAdapter pagerAdapter;

    /**
     * return the view of the tab at the tabs specified index
     */
    public View getTabView(int index) {
        // Stays null when tabLayout is not set yet or the index has no tab, e.g. getTabView(5)
        // with three tabs returns null because getTabAt gives null out of range.
        View result = null;
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                result = tab.view;
            }
        }
        return result;
    }

    /**
     * return an Integer for the tabs index that relates to the tabs title (String)
     */
    public final Integer getTabIndex(String tabTitle) {
        Integer tabIndex = null;
        // Matches fixed English titles, not the localized resource strings used as tab text; any
        // other title, e.g. "Inbox", leaves null and the callers then do nothing.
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
            TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
            if (tab != null) {
                // The flag is true only while notifyDataSetChanged and select run, so anything
                // reading it sees true only during this refresh; select fires onTabSelected, which
                // moves the pager.
                pagerAdapter.refreshing = true;
                pagerAdapter.notifyDataSetChanged();
                tab.select();
                pagerAdapter.refreshing = false;
            }
        }
    }

    /**
     * refresh the tab based on its index
     */
    public void refreshTab(String tabTitle) {
        Integer tabIndex = getTabIndex(tabTitle);
        if (tabLayout != null && tabIndex != null && tabLayout.getTabAt(tabIndex) != null) {
            // Same refresh as selectTab but without selecting; the tab lookup only confirms that
            // the title maps to an existing tab.
            pagerAdapter.refreshing = true;
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter.refreshing = false;
        }
    }
    
    @Override
    public void onFaxEvent(String eventName) {
        // Only the initialization-finished event is handled; this activity is removed from
        // InitManager's listeners before the send tab is set up.
        if (eventName.equals("finish app initialization")) {
            InitManager.getInstance().removeListener(this);
            if (pagerAdapter != null && pagerAdapter.sendFaxTab != null) {
                SendFaxTab sendFaxTab = pagerAdapter.sendFaxTab;
                sendFaxTab.onAppInitialized();
                View rootView = sendFaxTab.rootView;
                if (rootView != null) {
                    // The picker is looked up only when the send tab already has a view; if the
                    // layout lacks it, the gap is reported to analytics instead of failing.
                    CountryCodePicker picker = (CountryCodePicker) rootView.findViewById(R.id.countryCodePicker);
                    sendFaxTab.countryPicker = picker;
                    if (picker != null) {
                        // The default country seeds the tab's country code; the
                        // CountryPickerListener is attached for later changes.
                        sendFaxTab.countryNameCode = picker.getDefaultCountryNameCode();
                        sendFaxTab.countryPicker.setOnCountryChangeListener(new CountryPickerListener(sendFaxTab));
                    } else {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                        tracker.logEvent(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.reportException, "initCountryCodePicker_null", 1);
                    }
                }
                // Runs whenever the send tab exists, including when its rootView is still null.
                sendFaxTab.updateViews(sendFaxTab.rootView);
            }
        }
    }

    @Override
    public void onNoInternet() {
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(9);
        tracker.logEvent(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.reportException, "show_internet_off_error", 1);
        String title = getString(R.string.no_internet);
        String message = getString(R.string.enable_network);
        // The dialog is shown only while the activity is not finishing, since showing a dialog on
        // a finishing activity can fail with a window error.
        if (!isFinishing()) {
            CommonUtils.showWarningDialog(this, title, "", message, null, "");
        }
    }

    @Override
    public void onAppReady() {
        Log.d("jjj", "I'm in, baby!");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes are handled, each only with RESULT_OK; any other code or a cancelled
        // result only reaches super.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            if (pagerAdapter != null && pagerAdapter.sendFaxTab != null) {
                DriveId driveId = (DriveId) data.getParcelableExtra("response_drive_id");
                SendFaxTab sendFaxTab = pagerAdapter.sendFaxTab;
                Activity activity = sendFaxTab.getActivity();
                // Without an activity attached to the send tab there is no context for the toast
                // or the task listeners, so the case is reported and the method returns.
                if (activity == null) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                    tracker.logEvent(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.reportException, "SendFaxTab.AddGoogleDriveFile.no_activity", 1);
                    return;
                }
                try {
                    // A DriveId whose d field equals 1 is rejected here; the catch below turns
                    // that into an analytics report and a toast.
                    if (driveId.d == 1) {
                        throw new IllegalStateException("This DriveId corresponds to a folder. Call asDriveFolder instead.");
                    }
                    // The request goes through the send tab's driveService; the returned task is
                    // continued by DriveFileContinuation and failures go to
                    // DriveFileFailureListener. If driveService is not an i_2, the cast throws and
                    // the catch below handles it.
                    g_2 driveFile = new g_2(driveId);
                    e.e.b.b.f.i.b_2 driveClient = (i_2) sendFaxTab.driveService;
                    driveClient.c(0, new e.e.b.b.j.i.j_2(driveFile, 268435456))
                            .continueWithTask(new DriveFileContinuation(sendFaxTab, activity))
                            .addOnFailureListener(new DriveFileFailureListener(activity));
                } catch (Exception e) {
                    // Any exception in the block lands here, e.g. the folder check yields
                    // "SendFaxTab.addGoogleFile_This DriveId corresponds to a folder. Call
                    // asDriveFolder instead."; the user sees the open_file_failed toast.
                    String message = "SendFaxTab.addGoogleFile_" + e.getMessage();
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                    tracker.logEvent(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.reportException, message, 1);
                    Toast.makeText(activity, activity.getString(R.string.open_file_failed), Toast.LENGTH_LONG).show();
                }
            }
        }
        else if (requestCode == 119 && resultCode == RESULT_OK) {
            // The other request code brings the Receive tab forward, refreshing the pager through
            // selectTab.
            selectTab("Receive");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        // Captured for the anonymous listener, where this would refer to the listener itself.
        final MainTab mainTab = this;
        String sendTabTitle = getString(R.string.send_tab);
        String receiveTabTitle = getString(R.string.receive_tab);
        String settingsTabTitle = getString(R.string.settings_tab);

        // Tabs are added in the order Send, Receive, Settings, which must match getTabIndex's 0,
        // 1, 2 and the pager's pages.
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        TabLayout.Tab sendTab = tabLayout.newTab();
        sendTab.setText(sendTabTitle);
        sendTab.setIcon(R.drawable.ic_fax_machine);
        tabLayout.addTab(sendTab);
        TabLayout.Tab receiveTab = tabLayout.newTab();
        receiveTab.setText(receiveTabTitle);
        receiveTab.setIcon(R.drawable.ic_incoming_call);
        tabLayout.addTab(receiveTab);
        TabLayout.Tab settingsTab = tabLayout.newTab();
        settingsTab.setText(settingsTabTitle);
        settingsTab.setIcon(R.drawable.ic_settings);
        tabLayout.addTab(settingsTab);
        tabLayout.setTabGravity(0);
        // The first color is for unselected tab text, the second for the selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray), getResources().getColor(R.color.white));

        // Sizing the adapter from the tab count (three here) keeps pages and tabs one to one.
        pagerAdapter = new FaxFragmentPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);

        // Swipes update the selected tab through this listener, and taps move the pager through
        // the listener below, keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                final int tabIndex = tab.getPosition();
                try {
                    Fragment f = pagerAdapter.currentFragment;
                    // The promotion flag is static; it becomes true only when position 1 (Receive)
                    // is selected while the adapter's current fragment is a GetFaxNumberFragment,
                    // and any other tab clears it.
                    if (f instanceof GetFaxNumberFragment) {
                        GetFaxNumberFragment promotionFragment = (GetFaxNumberFragment) f;
                        if (tabIndex == 1) {
                            GetFaxNumberFragment.promotionActive = true;
                            promotionFragment.updatePromotionCounter();
                        } else {
                            GetFaxNumberFragment.promotionActive = false;
                        }
                    }
                    if (tabIndex == 1) {
                        Fragment current = pagerAdapter.currentFragment;
                        // On Receive, the helper is chosen by the current fragment's type; any
                        // other fragment type gets no helper call.
                        if (current instanceof SetupEmailFragment) {
                            ReceiveTabHelper.onSignupTabSelected(mainTab);
                        } else if (current instanceof ReceiveFaxListFragment) {
                            ReceiveTabHelper.onFaxTabSelected((ReceiveFaxListFragment) current);
                        }
                    }
                    // Runs after the helpers, so an exception in any earlier step skips the page
                    // change and is only recorded.
                    viewPager.setCurrentItem(tabIndex);

                } catch (final Exception e) {
                    AnalyticsTracker.getInstance().recordException(e);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // start app initialization; onEvent is notified when it finishes
        AppInitializer.start(this, this);

        // setup shortcuts
        ArrayList<ShortcutInfoCompat> shortcuts = new ArrayList<>();
        // Both share-target categories go on the shortcut so it can be offered for PDF and image
        // shares.
        Set<String> categories = new HashSet<>();
        categories.add("com.symeno.symeno.category.PDF_SHARE_TARGET");
        categories.add("com.symeno.symeno.category.IMAGE_SHARE_TARGET");

        Intent baseIntent = new Intent(Intent.ACTION_VIEW);
        String shortLabel = getString(R.string.app_name);
        // A fixed id of "0" with setLongLived; adding a dynamic shortcut with an id that already
        // exists updates it.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, "0")
                .setShortLabel(shortLabel)
                .setIntents(new Intent[]{baseIntent})
                .setLongLived(true)
                .setCategories(categories)
                .build();
        // Either check throws IllegalArgumentException out of onCreate, before the shortcut is
        // published and before the connectivity receiver is set up.
        if (TextUtils.isEmpty(shortLabel)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        }
        Intent[] shortcutIntents = shortcut.getIntents();
        if (shortcutIntents == null || shortcutIntents.length == 0) {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }
        shortcuts.add(shortcut);
        ShortcutManagerCompat.addDynamicShortcuts(this, shortcuts);

        ConnectivityReceiver branchConnectivityReceiver = new ConnectivityReceiver();
        connectivityReceiver = branchConnectivityReceiver;
        // The listener is added before checkConnectivity, so any callback from that first check
        // reaches this activity; later changes arrive through the CONNECTIVITY_ACTION
        // registration.
        branchConnectivityReceiver.listeners.add(this);
        branchConnectivityReceiver.checkConnectivity(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener and unregisters the same receiver that onCreate registered.
        connectivityReceiver.listeners.remove(this);
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent returns the newest one, not the one that
        // started the activity.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
