/*
 * Forwards each click on the annual plan button to the GetFaxNumberFragment it was built with,
 * which then starts the annual plan purchase.
 */
package app.helpers;

import android.view.View;

public class AnnualPlanClickListener implements View.OnClickListener {
    public final GetFaxNumberFragment fragment;
    public final View view;

    public AnnualPlanClickListener(GetFaxNumberFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        fragment.buyAnnualPlan();
    }
}
