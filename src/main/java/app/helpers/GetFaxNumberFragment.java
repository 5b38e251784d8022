/*
 * Shows a proposed fax number with annual, monthly and weekly plan buttons priced from
 * BillingManager, and each button starts the purchase of its SKU through purchaseSku. onResume
 * starts a FaxNumberLoadTask while no candidate number is held. onFaxEvent reacts to the event
 * names it receives by redrawing the number, warning about a failed payment, or switching the host
 * MainTab to its Receive tab. While the static promotion flag is on, updatePromotionCounter draws
 * a countdown, stores the remaining seconds in preferences and posts its next tick on the
 * fragment's Handler.
 */
package app.helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.SkuDetails;
import com.symeno.symeno.R;
import com.symeno.symeno.views.MainTab;

import app.billing.BillingManager;
import app.fax.task.FaxEventListener;
import app.fax.task.FaxNumberLoadTask;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.FaxNumberUtils;
import app.util2.PreferenceStore;

public class GetFaxNumberFragment extends Fragment implements FaxEventListener {
    /**
     * Static, so every instance reads the same flag; while it is false updatePromotionCounter
     * returns at once and no countdown is drawn or scheduled.
     */
    public static boolean promotionActive = false;
    /**
     * Empty until a candidate number is loaded. onResume starts a load only while it is empty.
     */
    public String candidateNumber = "";
    /**
     * Holds the layout inflated in onCreateView and stays null before that; updatePromotionCounter
     * returns early and showFaxNumber does nothing while it is null.
     */
    public View rootView = null;
    public final Handler handler = new Handler();

    public GetFaxNumberFragment() {
        //allows public access to fragment class.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsTracker.getInstanceForScreen(22).logCurrentScreenView();
        View view = inflater.inflate(R.layout.get_fax_number, container, false);

        showFaxNumber(view);
        setPlanPrice(view, "fax_number_annual", R.id.buy_annual_plan, R.string.fax_number_annual_plan_label);
        setPlanPrice(view, "fax_number_month", R.id.buy_month_plan, R.string.fax_number_month_plan_label);
        setPlanPrice(view, "fax_number_weekly", R.id.buy_week_plan, R.string.fax_number_week_plan_label);

        Activity activity = getActivity();
        String skuPrice = BillingManager.getInstance().getPrice("fax_number_standard");
        if (skuPrice != null && activity != null) {
            // The annual plan's description line shows the fax_number_standard price followed by
            // the monthly plan label, parsed as HTML, and keeps its layout text when either is
            // missing.
            String htmlSkuPrice = skuPrice + " " + activity.getString(R.string.fax_number_month_plan_label);
            TextView priceLabelView = (TextView) view.findViewById(R.id.fax_number_annual_plan_desc);
            priceLabelView.setText(Html.fromHtml(htmlSkuPrice));
        }

        CommonUtils.setTextViews(view, getActivity(), R.id.toolbar_title, R.string.get_fax_number, null, null, null, null);

        Button anualPlanButton = (Button) view.findViewById(R.id.buy_annual_plan);
        anualPlanButton.setOnClickListener(new AnnualPlanClickListener(this, view));

        Button monthPlanButton = (Button) view.findViewById(R.id.buy_month_plan);
        monthPlanButton.setOnClickListener(new MonthlyPlanClickListener(this, view));

        Button weeklyPlanButton = (Button) view.findViewById(R.id.buy_week_plan);
        weeklyPlanButton.setOnClickListener(new WeeklyPlanClickListener(this, view));

        // Must be set before updatePromotionCounter runs on the next line, since the counter
        // returns early while rootView is null.
        rootView = view;

        updatePromotionCounter();

        return view;
    }

    /**
     * Sets the button to the price, a space and the plan label, so "$9.99" with "per month" gives
     * "$9.99 per month"; a null price or a detached fragment leaves the button unchanged.
     */
    public final void setPlanPrice(View rootView, String SKU, Integer priceBtnId, Integer planLabelId) {
        Activity activity = getActivity();
        String price = BillingManager.getInstance().getPrice(SKU);
        Button priceButton = (Button) rootView.findViewById(priceBtnId);

        if (price != null && activity != null) {
            priceButton.setText(price + " " + activity.getString(planLabelId));
        }
    }

    public final void showFaxNumber(View rootView) {
        Activity activity = getActivity();

        if (rootView != null && activity != null) {
            TextView faxNumberView = (TextView) rootView.findViewById(R.id.fax_number);
            faxNumberView.setText(activity.getString(R.string.your_fax_number));
            // the number the server offers, once it is loaded
            if (!candidateNumber.equals("")) {
                // formatNumber parses without a region, so the stored number needs a leading plus
                // to parse; if parsing throws, the raw stored text is shown instead of the
                // international form.
                faxNumberView.setText(FaxNumberUtils.formatNumber(candidateNumber, null));
            }
        }
    }

    public final void updatePromotionCounter() {
        Activity activity = getActivity();

        // Returning here ends the tick chain, because the next tick is only posted further down.
        if (activity == null || !promotionActive || rootView == null) {
            return;
        }

        TextView promotionCounterView = (TextView) rootView.findViewById(R.id.clock_counter);
        Button buyAnnualPlanView = (Button) rootView.findViewById(R.id.buy_annual_plan);
        TextView descriptionView = (TextView) rootView.findViewById(R.id.fax_number_annual_plan_desc);

        String text = activity.getString(R.string.promotion_counter_desc);
        int promotionLeftSeconds = PreferenceStore.getInstance().preferences.getInt("faxNumberPromotionLeftSeconds", 0);
        // A stored 0 means no countdown has started yet, so it starts from
        // AppConfig.maxPreviewWidth. Trace: stored 3 shows 3 and stores 2, the next tick shows 2
        // and stores 1, and the tick after that finds 1 and hides the offer, so 1 itself is never
        // shown.
        int promotionLeftInt = promotionLeftSeconds == 0 ? AppConfig.maxPreviewWidth : promotionLeftSeconds;
        boolean continuePromoTimer = true;

        // A stored value of 1 means the promotion has run out
        if (promotionLeftSeconds != 0 && promotionLeftInt == 1) {
            // The counter, the annual button and its description hide together, and no further
            // tick is posted.
            promotionCounterView.setVisibility(View.INVISIBLE);
            buyAnnualPlanView.setVisibility(View.INVISIBLE);
            descriptionView.setVisibility(View.INVISIBLE);
            continuePromoTimer = false;
        } else {
            promotionCounterView.setText(Html.fromHtml("<b>" + text + " - <font color=\"red\">" +
                    CommonUtils.formatDuration(promotionLeftInt) + "</font></b>"));

            // apply writes in the background, and the count is kept in preferences, so it resumes
            // from the stored value the next time the screen is shown.
            SharedPreferences.Editor ss = PreferenceStore.getInstance().preferences.edit();
            ss.putInt("faxNumberPromotionLeftSeconds", promotionLeftInt - 1);
            ss.apply();
        }


        if (continuePromoTimer) {
            // The delay comes from AppConfig.thumbnailPreviewHeight in milliseconds; each tick
            // lowers the stored count by exactly one, whatever that delay is.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updatePromotionCounter();
                }
            }, AppConfig.thumbnailPreviewHeight.intValue());
        }
    }

    public final void buyAnnualPlan() {
        purchaseSku("fax_number_annual");
    }

    public final void buyWeeklyPlan() {
        purchaseSku("fax_number_weekly");
    }

    public final void buyMonthlyPlan() {
        purchaseSku("fax_number_month");
    }

    /**
     * Logs the attempt, then starts the billing flow for the SKU with this fragment as listener
     * and the current candidate number, which is still the empty string if none has been loaded.
     */
    public final void purchaseSku(String purchaseSku) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(22);
        tracker.logEvent2(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.tryBuyingFaxNumber,purchaseSku,1);
        CommonUtils.getPlanStringKey();
        SkuDetails skuDetails = BillingManager.getInstance().getSkuDetails(purchaseSku);
        BillingManager.getInstance().launchBillingFlow(getActivity(), purchaseSku, skuDetails, this, candidateNumber);
    }

    @Override
    public void onResume() {
        super.onResume();
        // get proposed fax number
        if (this.candidateNumber.equals("")) {
            String email = CommonUtils.getUserEmail();
            // The load runs only while candidateNumber is empty, so resuming after a number is
            // held does not start it again.
            new FaxNumberLoadTask(this, email, this).execute();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFaxEvent(String event) {
        Activity activity = getActivity();

        switch (event) {
            case "set_candidate_fax_number":
                this.showFaxNumber(rootView);
                break;
            case "purchase_failed":
                // The warning dialog is shown only while the host activity exists and is not
                // finishing.
                if (activity != null && !activity.isFinishing()) {
                    CommonUtils.showWarningDialog(activity, activity.getString(R.string.cannot_process_payment),
                            activity.getString(R.string.try_again_paypal),
                            activity.getString(R.string.okay), null, "");
                }
                break;
            case "purchased_fax_number":
                // The host activity is cast to MainTab, so hosting this fragment elsewhere throws
                // ClassCastException here; a detached fragment gets null and nothing happens.
                MainTab tabBar = (MainTab) getActivity();

                if (tabBar != null) {
                    tabBar.selectTab("Receive");
                }
                break;
        }
    }
}
