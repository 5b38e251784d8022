package app.fax.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.helpers.SendFaxTab;
import app.helpers.SettingsFragment;

public class FaxFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public int pageCount;
    public final FragmentManager fragmentManager;

    /**
     * Nothing in this class resets it, so once set, getItemPosition() keeps answering -2.
     */
    public boolean changed = false;
    public SendFaxTab currentPage = null;
    public Fragment currentFragment = null;
    public SettingsFragment pageState = null;

    public FaxFragmentPagerAdapter(FragmentManager fm, int numPages) {
        super(fm);
        pageCount = numPages;
        this.fragmentManager = fm;
    }


    @Override
    public int getItemPosition(Object object) {
        // -2: position none (pages get recreated), -1: position unchanged
        if (changed) {
            return -2;
        } else {
            return -1;
        }
    }

    @Override
    public int getCount() {
        // Fixed at construction unless the public field is reassigned.
        return pageCount;
    }
}
