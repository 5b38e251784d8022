/*
 * Shows the fax credits purchase screen. It labels the plan buttons with store prices from
 * BillingManager, hides offers that do not fit the saved faxNumberPlan, and starts purchases
 * through the billing flow with itself as the FaxEventListener. A promotion countdown stored in
 * the creditsPromotionLeftSeconds preference is advanced by updatePromoCountdown, which reposts
 * itself on promoHandler while the screen is active and drops the handler once it is inactive, so
 * onResume can restart it. The static isVisible flag, kept current by the lifecycle methods, gates
 * both the countdown and the dialogs raised in onFaxEvent.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.util.CommonUtils;

import com.android.billingclient.api.SkuDetails;
import com.symeno.symeno.R;

import app.billing.BillingManager;
import app.fax.task.FaxEventListener;
import app.helpers.CreditsLoaderRunnable;
import app.helpers.UpdateCreditsTask;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.PreferenceStore;

/**
 * Screen for buying fax credits and plans through in-app purchases.
 */
public class GetCredits extends AppCompatActivity implements FaxEventListener {

    /**
     * Static, so one value is shared by every instance of this class. onCreate, onStart, onResume
     * and the updated_credits event set it true; onPause, onStop and onDestroy set it false.
     * isInactive reads it.
     */
    public static boolean isVisible = false; // Whether the activity is currently shown

    /**
     * Drives the countdown loop. updatePromoCountdown sets it to null when the loop stops, and
     * onResume treats null as the sign that a new loop must start. While it is non-null no second
     * loop is started, so the stored value is not decremented twice per delay.
     */
    public Handler promoHandler;

    public GetCredits() {
        // A Handler built with no argument binds to the looper of the constructing thread.
        // Activities are constructed on the main thread, so the countdown ticks posted here run
        // there and may touch views.
        promoHandler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();
        setContentView(R.layout.get_credits);
        // The task is queued on the main looper, so the credits update runs after onCreate returns
        // and the layout set above exists.
        refreshCredits();
        // Runs before the plan switch below, which may change the promo views' visibility again.
        updatePromoVisibility();

        // A button keeps its layout text when the store returns no price for its product.
        setPlanPriceLabel("fax_credits_week", R.id.buy_weekly_credits, R.string.buy_weekly_credits_label);
        setPlanPriceLabel("fax_credits_month", R.id.buy_monthly_credits, R.string.buy_monthly_credits_label);

        // This must be set before the countdown call. isInactive reads this static flag, which a
        // pause or stop of any instance may have left false, and a false value would end the loop
        // at once and null promoHandler.
        isVisible = true;
        updatePromoCountdown();

        // The value is empty when no plan is saved. An empty value, or any value not listed in the
        // switch, matches no case, so every button keeps its layout visibility.
        String currentSubscription = PreferenceStore.getInstance().preferences.getString("faxNumberPlan", "");

        Button buyPromoCredits = (Button) findViewById(R.id.buy_promo_credits);
        Button buyMonthlyCredits = (Button) findViewById(R.id.buy_monthly_credits);
        Button buyWeeklyCredits = (Button) findViewById(R.id.buy_weekly_credits);
        Button earnFreeCredits = (Button) findViewById(R.id.earn_free_credits);

        TextView promoCounter = (TextView) findViewById(R.id.clock_counter);
        TextView promoExplainer = (TextView) findViewById(R.id.buy_promo_credits_explainer);

        // Any listed plan hides the weekly button, the counter and the free-credits button. The
        // promo offer stays visible only while isSubscriptionSending is false.
        switch (currentSubscription) {
            // For weekly and promotion credit plans, the monthly button is shown or hidden
            // together with the promo offer.
            case "credits_week":
            case "credits_promotion":

                if (CommonUtils.isSubscriptionSending()) {
                    buyPromoCredits.setVisibility(View.INVISIBLE);
                    promoExplainer.setVisibility(View.INVISIBLE);
                    buyMonthlyCredits.setVisibility(View.INVISIBLE);
                }
                else {
                    buyPromoCredits.setVisibility(View.VISIBLE);
                    promoExplainer.setVisibility(View.VISIBLE);
                    buyMonthlyCredits.setVisibility(View.VISIBLE);
                }

                // updatePromoCountdown already ran above, so this overrides the counter's
                // visibility. Later ticks only change the counter's text, or hide it when the
                // countdown ends.
                promoCounter.setVisibility(View.INVISIBLE);

                buyWeeklyCredits.setVisibility(View.INVISIBLE);

                earnFreeCredits.setVisibility(View.INVISIBLE);
                break;
            // For these plans the monthly button is hidden as well, which leaves at most the promo
            // offer.
            case "credits_annual":
            case "credits_month":
            case "annual":
            case "month":
            case "premium":
            case "week":
            case "quarter":

                if (CommonUtils.isSubscriptionSending()) {
                    buyPromoCredits.setVisibility(View.INVISIBLE);
                    promoExplainer.setVisibility(View.INVISIBLE);
                }
                else {
                    buyPromoCredits.setVisibility(View.VISIBLE);
                    promoExplainer.setVisibility(View.VISIBLE);
                }

                promoCounter.setVisibility(View.INVISIBLE);

                buyWeeklyCredits.setVisibility(View.INVISIBLE);
                buyMonthlyCredits.setVisibility(View.INVISIBLE);
                earnFreeCredits.setVisibility(View.INVISIBLE);
                break;
        }

        TextView backButton = (TextView) findViewById(R.id.toolbar_left);

        CommonUtils.setupTextLinks(this, R.id.toolbar_title, R.string.add_credits,
                R.id.toolbar_left, R.string.back, backButton, null,null, null);
    }

    /**
     * Handles events from the billing flow and from the dialogs started here with this activity as
     * listener. Unknown event names match no case and do nothing.
     */
    @Override
    public void onFaxEvent(String eventType) {
        boolean isInactive;
        String dialogTitle;
        String goalText;
        String okText;

        switch (eventType) {
            // Only a warning is shown; no new purchase attempt starts here.
            case "purchase_failed":
                dialogTitle = getString(R.string.cannot_process_payment);
                goalText = getString(R.string.try_again_paypal);
                okText = getString(R.string.okay);
                isInactive = isInactive();

                // Skip the dialog while the activity is finishing or not visible
                if (!isInactive) {
                    CommonUtils.showWarningDialog(this, dialogTitle, goalText, okText, null, "");
                }
                break;
            case "updated_credits":
                // Because the flag is set just above, the isInactive check below in effect tests
                // only isFinishing.
                isVisible = true;
                refreshCredits();
                updatePromoVisibility();
                goalText = "";
                isInactive = isInactive();

                // Skip the dialog while the activity is finishing or not visible
                if (!isInactive) {
                    dialogTitle = getString(R.string.update_credits_success);
                    okText = getString(R.string.okay);

                    // The dialog receives this listener together with the setup_email event name,
                    // which is the event handled in the next case.
                    CommonUtils.showDialogWithListener(this, dialogTitle, goalText, okText,
                            this, "setup_email");
                }
                break;
            case "setup_email":
                // Only users who are not logged in go to email setup. onActivityResult does not
                // act on request code 112, so that result reaches only the superclass.
                if (!CommonUtils.isUserLoggedIn()) {
                    Intent emailSetupDropIn = new Intent(this, SetUpEmail.class);

                    emailSetupDropIn.putExtra("sourcePage", "GetCredits");
                    startActivityForResult(emailSetupDropIn, 112);
                }
                break;
        }
    }

    /**
     * @return true if the activity is finishing or not visible
     */
    public final boolean isInactive() {
        // Returns true while the activity is finishing, even if isVisible is true. Because
        // isVisible is static, another instance's lifecycle can also change the answer.
        return isFinishing() || !isVisible;
    }

    /**
     * Display promotion counter and button + explanation alternative view depending on
     * availability.
     */
    public final void updatePromoCountdown() {
        if (!isInactive()) {
            TextView promoCounter = (TextView) findViewById(R.id.clock_counter);
            TextView promoExplainer = (TextView) findViewById(R.id.buy_promo_credits_explainer);
            Button promoButton = (Button) findViewById(R.id.buy_promo_credits);
            String updateCounterHtml = getString(R.string.promotion_counter_desc);
            // The stored value is a tick count. 0 means no countdown has run yet, 1 means the
            // countdown has ended, and larger values are the ticks left.
            int timeLeft = Integer.valueOf(PreferenceStore.getInstance().preferences.getInt("creditsPromotionLeftSeconds", 0));

            // A stored value of 0 starts a new countdown
            if (timeLeft == 0) {
                // A fresh countdown starts here. This tick shows AppConfig.promotionSeconds and
                // stores that value minus one, so the next tick shows one less.
                timeLeft = AppConfig.promotionSeconds;
            }
            else if (timeLeft == 1) {

                // No more promo at this point, hide promo button and counter
                promoCounter.setVisibility(View.INVISIBLE);
                promoButton.setVisibility(View.INVISIBLE);
                promoExplainer.setVisibility(View.INVISIBLE);
                // Clearing the handler without posting ends the loop. onResume will not restart
                // it, because it restarts only when more than one tick is left.
                promoHandler = null;
                return;
            }

            // Create a HTML string with formatted timer
            String timerFragment = " - <font color=\"red\">"  +
                    CommonUtils.formatDuration(timeLeft) + "</font>";

            String timerText = "<b>" + updateCounterHtml + "</b>" + timerFragment;

            Spanned spannedText = Html.fromHtml(timerText);

            promoCounter.setText(spannedText);

            SharedPreferences.Editor preferencesEditor = PreferenceStore.getInstance().preferences.edit();

            // Example: a stored 3 makes this tick show 3 through formatDuration and store 2. The
            // next tick shows 2 and stores 1. The tick after that sees 1 and hides the promotion.
            preferencesEditor.putInt("creditsPromotionLeftSeconds", timeLeft - 1);
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // new value when the next tick reads it.
            preferencesEditor.apply();

            // Call counter update again with small delay
            promoHandler.postDelayed(new Runnable() {
                public void run() {
                    // Each run checks isInactive first, so a tick queued before a pause stops the
                    // loop instead of decrementing the stored value.
                    updatePromoCountdown();
                }}, AppConfig.minDelayMs);
        }
        else {
            // Setting the handler to null marks the loop as stopped, which onResume checks.
            promoHandler = null;
        }
    }

    /**
     * Hide the promotion while a subscription is sending faxes, otherwise label the
     * promo button with the plan price.
     */
    public final void updatePromoVisibility() {
        // While a subscription is sending, the counter, promo button and explainer are hidden.
        // Otherwise the promo button is labelled with the fax_credits_annual price, which is the
        // product buyPromoCredits buys.
        TextView promoExplainer = (TextView) findViewById(R.id.buy_promo_credits_explainer);

        if (CommonUtils.isSubscriptionSending()) {
            TextView promoCounter = (TextView) findViewById(R.id.clock_counter);
            Button promoButton = (Button) findViewById(R.id.buy_promo_credits);

            promoCounter.setVisibility(View.INVISIBLE);
            promoButton.setVisibility(View.INVISIBLE);
            promoExplainer.setVisibility(View.INVISIBLE);
        }
        else if (CommonUtils.canSendFaxWithoutPlan()) {
            setPlanPriceLabel("fax_credits_annual",
                    R.id.buy_promo_credits,
                    R.string.buy_promo_credits_plan_label);
        }
        else {
            setPlanPriceLabel("fax_credits_annual",
                    R.id.buy_promo_credits,
                    R.string.buy_promo_credits_plan_label);
        }
    }

    /**
     * Treat a successful result of request 119 as a credits update.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK for request 119 runs the same refresh and success dialog as an
        // updated_credits event from billing.
        if (requestCode == 119 && resultCode == RESULT_OK) {
            onFaxEvent("updated_credits");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;

        Log.d("GetCredits", "refresh credits");
        // Reloads credits in the background on AsyncTask's shared executor each time the screen
        // resumes, passing this activity as both constructor arguments.
        AsyncTask.execute(new CreditsLoaderRunnable(this, this));

        int timeLeft = Integer.valueOf(PreferenceStore.getInstance().preferences.getInt("creditsPromotionLeftSeconds", 0));

        // Restart the countdown if it was stopped while the promotion is still running
        if (promoHandler == null && timeLeft > 1) {
            // The timeLeft > 1 check skips a countdown that has ended (1) or never started (0);
            // onCreate starts the first loop itself.
            promoHandler = new Handler();
            updatePromoCountdown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so that a pending countdown tick stops the loop and events that arrive
        // in the background skip their dialogs.
        isVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isVisible = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * Post a credits refresh to the main thread.
     */
    public final void refreshCredits() {
        // A handler on the main looper lets this method be called from any thread, while
        // UpdateCreditsTask still runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new UpdateCreditsTask(this));
    }

    /**
     * Set text based on in-app purchase plan title and its price.
     */
    public final void setPlanPriceLabel(String purchaseGoogleId, Integer viewId, Integer labelTextId) {
        // The price is looked up by store product id. A null price leaves the button text
        // unchanged.
        String price = BillingManager.getInstance().getPrice(purchaseGoogleId);
        String monthlyLabel = getString(labelTextId);

        if (price != null) {
            // Example: a label "Buy weekly" and a price "2.99 EUR" give the button text "Buy
            // weekly 2.99 EUR".
            String monthlyLabelWithPrice = monthlyLabel + " " + price;

            Button monthlySubButton = (Button) findViewById(viewId);

            monthlySubButton.setText(monthlyLabelWithPrice);
        }
    }

    /**
     * Log the purchase attempt and launch the billing flow for the given product.
     * @param purchaseID product id to buy
     */
    public final void purchaseCredits(String purchaseID) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstanceForActivity(this);

        // The attempt is logged before any store call, so it is recorded even when the billing
        // flow does not open.
        analyticsTracker.logEvent2(analyticsTracker.currentScreen,
                AnalyticsTracker.AnalyticsEvent.tryBuyingCredits,
                purchaseID, 1);

        CommonUtils.getPlanStringKey();
        SkuDetails skuDetails = BillingManager.getInstance().getSkuDetails(purchaseID);

        // This activity is passed as both the host and the FaxEventListener, whose onFaxEvent
        // handles purchase_failed and updated_credits.
        BillingManager.getInstance().launchBillingFlow(this, purchaseID, skuDetails,
                this, "");
    }

    /**
     * Start purchase workflow for the promotion plan.
     */
    public void buyPromoCredits(View view) {
        // Buys the same fax_credits_annual product as buyAnnualCredits, which matches the price
        // that updatePromoVisibility puts on the promo button.
        purchaseCredits("fax_credits_annual");
    }

    /**
     * Start purchase workflow for annual plan.
     */
    public void buyAnnualCredits(View view) {
        purchaseCredits("fax_credits_annual");
    }

    /**
     * Start purchase workflow for monthly plan.
     */
    public void buyMonthlyCredits(View view) {
        purchaseCredits("fax_credits_month");
    }

    /**
     * Start purchase workflow for weekly plan.
     */
    public void buyWeeklyCredits(View view) {
        purchaseCredits("fax_credits_week");
    }

    public void buyTenCredits(View view) {
        purchaseCredits("fax_ten_credits");
    }

    public void earnFreeCredits(View view) {
        Intent giveAndGetCredits = new Intent(this, EarnCredits.class);

        // Opens EarnCredits without asking for a result, so onActivityResult is not involved.
        startActivity(giveAndGetCredits);
    }

    public void clickWhyNotFree(View view) {
        Intent whyNotFreeFAQPage = new Intent(this, FAQTemplate.class);

        whyNotFreeFAQPage.putExtra("FAQType", 9);
        startActivity(whyNotFreeFAQPage);
    }
}
