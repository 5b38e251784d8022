/*
 * Settings click listener that calls owner.onReceiveFaxClick on any click. The clicked view is
 * ignored.
 */
package app.helpers;

import android.view.View;

public class SecondActionClickListener implements View.OnClickListener {

    public final SettingsFragment owner;
    public final View view;

    public SecondActionClickListener(SettingsFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        owner.onReceiveFaxClick();
    }
}
