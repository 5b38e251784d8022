package app.fax.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.helpers.GetFaxNumberFragment;
import app.helpers.ReceiveFaxEmptyFragment;
import app.helpers.ReceiveFaxInactiveFragment;
import app.helpers.ReceiveFaxListFragment;
import app.helpers.SendFaxTab;
import app.helpers.SettingsFragment;
import app.helpers.SetupEmailFragment;
import app.util.CommonUtils;
import app.util2.PreferenceStore;

public class FaxFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public int pageCount;
    public final FragmentManager fragmentManager;

    /**
     * Set only around notifyDataSetChanged (MainTab.selectTab/refreshTab): getItemPosition() then
     * answers POSITION_NONE, so every page is made anew for the current account.
     */
    public boolean refreshing = false;
    public SendFaxTab sendFaxTab = null;
    public Fragment currentFragment = null;
    public SettingsFragment accountTab = null;

    public FaxFragmentPagerAdapter(FragmentManager fm, int numPages) {
        super(fm);
        pageCount = numPages;
        this.fragmentManager = fm;
    }


    @Override
    public int getItemPosition(Object object) {
        // pages get recreated while refreshing
        if (refreshing) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public int getCount() {
        // Fixed at construction unless the public field is reassigned.
        return pageCount;
    }

    /**
     * Tab 0 is the Send tab and tab 2 the Settings tab. Tab 1 is the Receive page the stored account
     * calls for, kept in currentFragment.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            sendFaxTab = new SendFaxTab();
            return sendFaxTab;
        }
        if (position == 2) {
            accountTab = new SettingsFragment();
            return accountTab;
        }
        currentFragment = newReceivePage();
        return currentFragment;
    }

    // The account-info and user-info calls store what decides the page
    public static Fragment newReceivePage() {
        if (CommonUtils.getUserEmail().equals("")) {
            return new SetupEmailFragment();
        }
        if (CommonUtils.getFaxNumber().equals("")) {
            return new GetFaxNumberFragment();
        }
        if (!CommonUtils.getFaxStatus().equals("active")) {
            return new ReceiveFaxInactiveFragment();
        }
        // No page of the plan used yet: nothing received
        int planPages = PreferenceStore.getInstance().preferences.getInt("faxNumberPlanPages", 0);
        int leftPages = PreferenceStore.getInstance().preferences.getInt("faxNumberLeftPages", 0);
        if (leftPages == planPages) {
            return new ReceiveFaxEmptyFragment();
        }
        return new ReceiveFaxListFragment();
    }
}
