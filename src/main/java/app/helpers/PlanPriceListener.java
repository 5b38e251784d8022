/*
 * Calls openUrl on the given SettingsFragment each time its view is clicked.
 */
package app.helpers;

import android.view.View;

public class PlanPriceListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final View view;

    public PlanPriceListener(SettingsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        fragment.openUrl();
    }
}
