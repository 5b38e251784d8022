package com.symeno.symeno.adapters;

import androidx.fragment.app.FragmentManager;

import app.fax.adapter.FaxFragmentPagerAdapter;

/**
 * The tab shell's name for FaxFragmentPagerAdapter.
 */
public class TabPagerAdapter extends FaxFragmentPagerAdapter {
    public TabPagerAdapter(FragmentManager fm, int numPages) {
        super(fm, numPages);
    }
}
