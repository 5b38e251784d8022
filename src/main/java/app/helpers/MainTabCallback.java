package app.helpers;

import android.view.View;

import com.symeno.symeno.views.MainTab;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public final class MainTabCallback implements GuideView.GuideListener {
    public final int position;
    public final MainTab tab;
    public final SendFaxTab fragment;

    public MainTabCallback(SendFaxTab fragment, int position, MainTab tab) {
        this.fragment = fragment;
        this.position = position;
        this.tab = tab;
    }

    /**
     * Dismissing coach mark n shows mark n + 1 on the tab at index n, titled with that tab's name:
     * after the introduction (0) each tab gets one mark in turn, and the sequence ends when there
     * is no tab left.
     */
    @Override
    public void onDismiss(View view) {
        View tabView = tab.getTabView(position);
        if (tabView != null) {
            String tabName = tab.tabLayout.getTabAt(position).getText().toString();
            fragment.showCoachMark(tabName, tabView, position + 1);
        }
    }
}
