/*
 * Shows fax-number plans and starts a billing purchase. The promo, monthly and weekly buttons get
 * three listener classes. buyMonthlyFaxNumber, buyAnnualFaxNumber and buyWeeklyFaxNumber each pass
 * a fixed product ID to startPurchase, which logs the attempt and hands the SkuDetails to
 * BillingManager with this activity as listener. A "purchased_fax_number" event, RESULT_OK for
 * request code 119, or a registered profile on resume each open MainTab and close this screen. A
 * promotion countdown stored in preferences drops by one per timed tick until it reaches 1, which
 * hides the promotion views.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;
import com.symeno.symeno.R;

import app.billing.BillingManager;
import app.billing.UserProfile;
import app.fax.task.FaxEventListener;
import app.helpers.BuyFaxNumberFirstClickListener;
import app.helpers.BuyFaxNumberSecondClickListener;
import app.helpers.BuyFaxNumberThirdClickListener;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.PreferenceStore;

public class BuyFaxNumber extends AppCompatActivity implements FaxEventListener {
    public static final int defaultValue = 0;

    /**
     * Created while the activity is constructed on the main thread, so the countdown repeats also
     * run on the main thread.
     */
    public final Handler handler = new Handler();

    /**
     * The attempt is logged under the product ID before the billing flow starts. This activity is
     * passed both as the launching activity and as the listener argument, so outcomes can reach
     * onFaxEvent.
     */
    public final void startPurchase(String sku) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(23);
        tracker.logEvent2(tracker.screen,
                AnalyticsTracker.AnalyticsEvent.tryBuyingFaxNumber, sku, 1);

        CommonUtils.getPlanStringKey();
        SkuDetails skuDetails = BillingManager.getInstance().getSkuDetails(sku);
        BillingManager.getInstance().launchBillingFlow(this, sku, skuDetails, this, "");
    }

    public final void buyMonthlyFaxNumber() {
        startPurchase("fax_number_month");
    }

    public final void buyAnnualFaxNumber() {
        startPurchase("fax_number_annual");
    }

    public final void buyWeeklyFaxNumber() {
        startPurchase("fax_number_weekly");
    }

    /**
     * NO_ANIMATION suppresses the transition. finish removes this screen, so Back from MainTab
     * does not return here.
     */
    public final void goToMainTab() {
        Intent i = new Intent(this, MainTab.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        finish();
    }

    /**
     * When BillingManager has no price for the plan, the button keeps its layout text. Otherwise
     * the price, a space and the label are joined, so a price "4.99" gives "4.99 " followed by the
     * label.
     */
    public final void setPlanPrice(String planName, Integer btnId, Integer labelStrID) {
        String price = BillingManager.getInstance().getPrice(planName);
        Button label = (Button) findViewById(btnId);
        String labelStr;
        if (price != null) {
            labelStr = " " + getString(labelStrID);
            label.setText(price + labelStr);
        }
    }

    /**
     * The count lives in "faxNumberPromotionLeftSeconds". An unset value (0) restarts it from
     * AppConfig.maxPreviewWidth, and 1 hides the three promotion views and stops. Any other value
     * is shown formatted, stored minus one, and the method reschedules itself. A stored 3 shows 3,
     * then 2, then hides.
     */
    public final void updatePromoCounter() {
        TextView counterLabel = (TextView) findViewById(R.id.clock_counter);
        Button promoLabel = (Button) findViewById(R.id.buy_promo_plan);
        TextView promoDesc = (TextView) findViewById(R.id.fax_number_promo_plan_desc);

        String descText = getString(R.string.promotion_counter_desc);
        SharedPreferences preferences = PreferenceStore.getInstance().preferences;
        Integer seconds = preferences.getInt("faxNumberPromotionLeftSeconds", defaultValue);
        boolean repeat = false;

        if (seconds == defaultValue) {
            seconds = AppConfig.maxPreviewWidth;
        } else if (seconds == 1) {
            counterLabel.setVisibility(View.INVISIBLE);
            promoLabel.setVisibility(View.INVISIBLE);
            promoDesc.setVisibility(View.INVISIBLE);
            return;
        }

        counterLabel.setText(Html.fromHtml("<b>" + descText + " - <font color=\"red\">" +
                CommonUtils.formatDuration(seconds) + "</font></b>"));
        SharedPreferences.Editor editor = PreferenceStore.getInstance().preferences.edit();
        editor.putInt("faxNumberPromotionLeftSeconds", seconds - 1);
        editor.apply();

        repeat = true;

        if (repeat) {
            // Posting from inside the Runnable creates the repeating tick, delayed by
            // AppConfig.thumbnailPreviewHeight milliseconds. The return on the value 1 is the only
            // way it stops.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updatePromoCounter();
                }
            }, AppConfig.thumbnailPreviewHeight.intValue());
        }
    }

    @Override
    public void onFaxEvent(String eventName) {
        // Other event names are ignored. A failed purchase shows a warning dialog and leaves the
        // user on this screen.
        switch (eventName) {
            case "purchased_fax_number":
                goToMainTab();
                break;
            case "purchase_failed":
                CommonUtils.showWarningDialog(this,
                        getString(R.string.cannot_process_payment),
                        getString(R.string.try_again_paypal),
                        getString(R.string.okay), null,
                        "");
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 119 with RESULT_OK opens MainTab just as the "purchased_fax_number" event
        // does, and any other result does nothing.
        if (requestCode == 119) {
            if (resultCode == RESULT_OK) {
                goToMainTab();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();

        setContentView(R.layout.buy_fax_number);

        TextView back = (TextView) findViewById(R.id.toolbar_left);
        CommonUtils.setupTextLinks(this, R.id.toolbar_title, R.string.buy_fax_number_title,
                R.id.toolbar_left, R.string.back, back,
                null, null, null);

        // Only the monthly and weekly buttons get store prices. The promo button keeps its layout
        // text.
        setPlanPrice("fax_number_month", R.id.buy_month_plan, R.string.fax_number_month_plan_label);
        setPlanPrice("fax_number_weekly", R.id.buy_week_plan, R.string.fax_number_week_plan_label);

        Button promoBtn = (Button) findViewById(R.id.buy_promo_plan);
        promoBtn.setOnClickListener(new BuyFaxNumberFirstClickListener(this));
        Button monthBtn = (Button) findViewById(R.id.buy_month_plan);
        monthBtn.setOnClickListener(new BuyFaxNumberSecondClickListener(this));
        Button weeklyBtn = (Button) findViewById(R.id.buy_week_plan);
        weeklyBtn.setOnClickListener(new BuyFaxNumberThirdClickListener(this));

        updatePromoCounter();
    }

    /**
     * Runs each time the screen returns to the foreground, so a user who is already registered is
     * sent straight to MainTab.
     */
    @Override
    public void onResume() {
        super.onResume();

        UserProfile userProfile = UserProfile.getInstance();
        if (userProfile.isRegistered()) {
            goToMainTab();
        }
    }
}
