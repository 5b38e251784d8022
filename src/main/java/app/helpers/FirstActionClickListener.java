/*
 * Settings click listener that calls owner.openDefaultPage on any click. The clicked view is
 * ignored.
 */
package app.helpers;

import android.view.View;

public class FirstActionClickListener implements View.OnClickListener {

    public final SettingsFragment owner;
    public final View view;

    public FirstActionClickListener(SettingsFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        owner.openDefaultPage();
    }
}
