/*
 * Drives MainTab under Robolectric. Start-up must carry the credits the test server holds for the
 * device into both the in-memory profile and the database. The three tabs must be built, and each
 * must show its own toolbar title. A connectivity broadcast that reports no network must raise the
 * warning dialog. Each test launches through AppTestSupport, which also exposes the server the app
 * talks to, and LazyApplication defers creating the app until first use.
 */
package com.symeno.symeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.billing.UserProfile;
import app.database.DatabaseHolder;
import app.helpers.SetupEmailFragment;

import com.symeno.symeno.views.MainTab;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainTabTest {
    @Test
    public void startSyncsTheUserInfoAndBuildsTheThreeTabs() throws Exception {
        // The app is started first so that the profile's advertising id exists before the server's
        // credits are keyed on it.
        AppTestSupport.startApp();
        // the server knows the device id the app's start-up made
        AppTestSupport.server().setCredits(UserProfile.getInstance().getAdvertisingId(), 12);

        MainTab mainTab = (MainTab) AppTestSupport.launch();

        // The third argument is the delta for comparing doubles; with 0 the credits synced during
        // launch must be exactly 12.
        assertEquals(12, UserProfile.getInstance().credits, 0);
        // Room refuses the main thread, which runs the test
        UserProfile stored = Executors.newSingleThreadExecutor().submit(() -> DatabaseHolder.tableDao.getUserInfo()).get();
        assertEquals(12, stored.credits, 0);
        // Three tabs, matching the three titles the next test walks through.
        assertEquals(3, mainTab.tabLayout.getTabCount());
        assertTrue(mainTab.pagerAdapter.sendFaxTab.isResumed());
        // On a fresh start with no account signed in, the receive page is the e-mail setup
        // fragment; EmailAccountTest shows it turning into the fax-number page after sign-up.
        assertTrue(mainTab.pagerAdapter.currentFragment instanceof SetupEmailFragment);
    }

    @Test
    public void eachTabShowsItsPage() {
        MainTab mainTab = (MainTab) AppTestSupport.launch();
        // Indexed by tab position, so titles[tab] is the title expected on that tab's toolbar.
        int[] titles = {R.string.start_page, R.string.setup_email, R.string.settings};
        // The order visits every tab and ends back on tab 0, so each select is a real move between
        // pages.
        for (int tab : new int[] {1, 2, 0}) {
            mainTab.tabLayout.getTabAt(tab).select();
            AppTestSupport.settle();
            assertEquals(tab, mainTab.viewPager.getCurrentItem());
            // instantiateItem hands back the fragment the pager already holds for that position,
            // so its view is the page on screen.
            Fragment page = (Fragment) mainTab.pagerAdapter.instantiateItem(mainTab.viewPager, tab);
            TextView title = page.getView().findViewById(R.id.toolbar_title);
            assertEquals(mainTab.getString(titles[tab]), title.getText().toString());
        }
    }

    @Test
    public void losingTheNetworkShowsTheWarning() {
        MainTab mainTab = (MainTab) AppTestSupport.launch();
        // No dialog exists yet, so the one read below can only come from the broadcast.
        assertNull(ShadowDialog.getLatestDialog());

        ConnectivityManager connectivity = (ConnectivityManager) mainTab.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network and both typed entries are cleared, so the app sees no connection
        // however it queries the ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // Changing the shadow's state does not notify receivers by itself, so the connectivity
        // broadcast is sent by hand.
        mainTab.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.settle();

        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title_text);
        assertEquals(mainTab.getString(R.string.no_internet), title.getText().toString());
    }
}
