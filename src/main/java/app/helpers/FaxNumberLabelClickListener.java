/*
 * Calls openFaq on the SettingsFragment it was built with each time its view is clicked.
 */
package app.helpers;

import android.view.View;

public class FaxNumberLabelClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final View view;

    public FaxNumberLabelClickListener(SettingsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        fragment.openFaq();
    }
}
