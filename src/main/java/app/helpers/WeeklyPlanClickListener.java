/*
 * Forwards each click on the weekly plan button to the GetFaxNumberFragment it was built with,
 * which then starts the weekly plan purchase.
 */
package app.helpers;

import android.view.View;

public class WeeklyPlanClickListener implements View.OnClickListener {
    public final GetFaxNumberFragment fragment;
    public final View view;

    public WeeklyPlanClickListener(GetFaxNumberFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        fragment.buyWeeklyPlan();
    }
}
