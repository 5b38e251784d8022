package app.helpers;

import com.symeno.symeno.views.MainTab;

public final class MainTabCallback implements n.a.a.a.c_2.a_2 {
    public final int position;
    public final MainTab tab;
    public final SendFaxTab fragment;

    public MainTabCallback(SendFaxTab fragment, int position, MainTab tab) {
        this.fragment = fragment;
        this.position = position;
        this.tab = tab;
    }

}
