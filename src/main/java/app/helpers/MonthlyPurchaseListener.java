/*
 * Calls showReviewPrompt on the given SettingsFragment whenever its view is clicked.
 */
package app.helpers;

import android.view.View;

public class MonthlyPurchaseListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public MonthlyPurchaseListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showReviewPrompt();
    }
}
