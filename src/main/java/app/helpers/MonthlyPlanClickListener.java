/*
 * Forwards each click on the monthly plan button to the GetFaxNumberFragment it was built with,
 * which then starts the monthly plan purchase.
 */
package app.helpers;

import android.view.View;

public class MonthlyPlanClickListener implements View.OnClickListener {
    public final GetFaxNumberFragment fragment;
    public final View view;

    public MonthlyPlanClickListener(GetFaxNumberFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        fragment.buyMonthlyPlan();
    }
}
