/*
 * Shows a fax credits purchase screen. It labels plan buttons with store prices, shows or hides
 * offers by the saved faxNumberPlan, and launches purchases through BillingManager with itself as
 * the FaxEventListener. The credits line comes from UserProfile, or shows a plan message while a
 * subscription is sending. A countdown kept in the creditsPromotionLeftSeconds preference is
 * advanced by updatePromoCountdown on promoHandler while the static isVisible flag marks the
 * screen as shown. While the countdown runs the annual description is hidden; when it ends the
 * promo views are hidden and the annual button is recoloured. onResume restarts a stopped
 * countdown.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.util.CommonUtils;

import com.android.billingclient.api.SkuDetails;
import com.symeno.symeno.R;

import app.billing.BillingManager;
import app.billing.UserProfile;
import app.fax.task.FaxEventListener;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.PreferenceStore;

/**
 * Variant of the credits screen using the get_credits_version_b layout.
 */
public class GetCreditsVersionB extends AppCompatActivity implements FaxEventListener {

    /**
     * Static, so one value is shared by every instance of this class. onCreate, onStart, onResume
     * and the updated_credits event set it true; onPause, onStop and onDestroy set it false.
     * isInactive reads it.
     */
    public static boolean isVisible = false; // Whether the activity is currently shown

    /**
     * Drives the countdown loop. It becomes null when the loop stops, and onResume treats null as
     * the sign that a new loop must start. While it is non-null no second loop is started, so
     * ticks are not doubled.
     */
    public Handler promoHandler;

    public GetCreditsVersionB() {
        // A Handler built with no argument binds to the constructing thread's looper, which is the
        // main thread for an activity, so ticks may update views.
        promoHandler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();
        setContentView(R.layout.get_credits_version_b);
        // Fills the credits line directly and synchronously from UserProfile; the updated_credits
        // event repeats this after a purchase.
        showCurrentCredits();
        updatePromoVisibility();
        // Buttons keep their layout text when the store returns no price for their product.
        setPlanPriceLabel("fax_credits_week", R.id.buy_weekly_credits, R.string.buy_weekly_credits_label);
        setPlanPriceLabel("fax_credits_annual", R.id.buy_annual_credits, R.string.buy_annual_credits_label);

        // This must be set before the countdown call. isInactive reads this static flag, and a
        // false value left by an earlier pause or stop would end the loop at once.
        isVisible = true;
        updatePromoCountdown();

        // The value is empty when no plan is saved, and that empty value takes the default branch.
        String currentSubscription = PreferenceStore.getInstance().preferences.getString("faxNumberPlan", "");

        Button buyPromoCredits = (Button) findViewById(R.id.buy_promo_credits);
        Button buyWeeklyCredits = (Button) findViewById(R.id.buy_weekly_credits);
        Button buyAnnualCredits = (Button) findViewById(R.id.buy_annual_credits);

        TextView promoCounter = (TextView) findViewById(R.id.clock_counter);
        TextView promoExplainer = (TextView) findViewById(R.id.buy_promo_credits_explainer);
        TextView annualSub = (TextView) findViewById(R.id.buy_annual_credits_desc);

        switch (currentSubscription) {
            case "annual":
            case "month":
            case "premium":
            case "week":
            case "quarter":
            case "credits_annual":

                // The annual offer is shown only while isSubscriptionSending is false.
                if (CommonUtils.isSubscriptionSending()) {
                    buyAnnualCredits.setVisibility(View.INVISIBLE);
                    annualSub.setVisibility(View.INVISIBLE);
                } else {
                    buyAnnualCredits.setVisibility(View.VISIBLE);
                    annualSub.setVisibility(View.VISIBLE);
                }

                // updatePromoCountdown already ran above, so these calls override the promo views'
                // visibility. Later ticks set only the counter text and the annual description
                // until the countdown ends.
                buyPromoCredits.setVisibility(View.INVISIBLE);
                promoExplainer.setVisibility(View.INVISIBLE);
                promoCounter.setVisibility(View.INVISIBLE);
                buyWeeklyCredits.setVisibility(View.INVISIBLE);
                break;
            // Credit plans hide the promo and weekly offers and show the annual button and its
            // description.
            case "credits_week":
            case "credits_promotion":
            case "credits_month":
                buyPromoCredits.setVisibility(View.INVISIBLE);
                promoExplainer.setVisibility(View.INVISIBLE);
                promoCounter.setVisibility(View.INVISIBLE);
                buyWeeklyCredits.setVisibility(View.INVISIBLE);
                buyAnnualCredits.setVisibility(View.VISIBLE);
                annualSub.setVisibility(View.VISIBLE);
                break;
            // Any other plan, including none saved, hides only the weekly button. The promo and
            // annual views keep the visibility set by the calls above.
            default:
                buyWeeklyCredits.setVisibility(View.INVISIBLE);
                break;
        }

        TextView backButton = (TextView) findViewById(R.id.toolbar_left);
        CommonUtils.setupTextLinks(this, R.id.toolbar_title, R.string.add_credits,
                R.id.toolbar_left, R.string.back, backButton, null,null, null);
    }

    /**
     * Method to handle credit purchase/routine operation events.
     * @param eventType
     */
    @Override
    public void onFaxEvent(String eventType) {
        boolean isInactive;
        String dialogTitle;
        String goalText;
        String okText;

        // eventType is compared with equals, so a null event throws here. Unknown names reach no
        // branch and do nothing.
        if (eventType.equals("updated_credits")) {
            // Because the flag is set here, the isInactive check below in effect tests only
            // isFinishing.
            isVisible = true;
            showCurrentCredits();
            updatePromoVisibility();
            goalText = "";
            isInactive = isInactive();

            // Skip the dialog while the activity is finishing or not visible
            if (!isInactive) {
                dialogTitle = getString(R.string.update_credits_success);
                okText = getString(R.string.okay);

                // The dialog receives this listener together with the setup_email event name,
                // which the last branch below handles.
                CommonUtils.showDialogWithListener(this, dialogTitle, goalText, okText,
                        this, "setup_email");
            }
        }
        else {
            if (eventType.equals("purchase_failed")) {
                dialogTitle = getString(R.string.cannot_process_payment);
                goalText = getString(R.string.try_again_paypal);
                okText = getString(R.string.okay);
                isInactive = isInactive();

                // Skip the dialog while the activity is finishing or not visible
                if (!isInactive) {
                    CommonUtils.showWarningDialog(this, dialogTitle, goalText, okText,
                            null, "");
                }
            }
            else {
                if (eventType.equals("setup_email")) {
                    // Only users who are not logged in go to email setup. onActivityResult does
                    // not act on request code 112, so that result reaches only the superclass.
                    if (!CommonUtils.isUserLoggedIn()) {
                        Intent emailSetupDropIn = new Intent(this, SetUpEmail.class);

                        emailSetupDropIn.putExtra("sourcePage", "GetCredits");
                        startActivityForResult(emailSetupDropIn, 112);
                    }
                }
            }
        }
    }

    /**
     * @return true if the activity is finishing or not visible
     */
    public final boolean isInactive() {
        // Returns true while the activity is finishing, even if isVisible is true. Because
        // isVisible is static, another instance's lifecycle can change the answer.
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
            TextView annualCreditsDesc = (TextView) findViewById(R.id.buy_annual_credits_desc);
            Button promoButton = (Button) findViewById(R.id.buy_promo_credits);
            String updateCounterHtml = getString(R.string.promotion_counter_desc);
            // The stored value is a tick count. 0 means no countdown has run yet, 1 means the
            // countdown has ended, and larger values are the ticks left.
            int timeLeft = Integer.valueOf(PreferenceStore.getInstance().preferences.getInt("creditsPromotionLeftSeconds", 0));

            // A stored value of 0 starts a new countdown
            if (timeLeft == 0) {
                // A fresh countdown shows AppConfig.promotionSeconds on this tick and stores that
                // value minus one.
                timeLeft = AppConfig.promotionSeconds;
            }
            else if (timeLeft == 1) {

                // No more promo at this point, hide promo button and counter
                promoCounter.setVisibility(View.INVISIBLE);
                promoButton.setVisibility(View.INVISIBLE);
                promoExplainer.setVisibility(View.INVISIBLE);

                // When the promotion ends, the annual button is recoloured with R.color.moss and
                // its description is shown again, reversing the hiding that each running tick
                // does.
                int mossColour = getResources().getColor(R.color.moss);

                ((Button) findViewById(R.id.buy_annual_credits)).setBackgroundColor(mossColour);
                annualCreditsDesc.setVisibility(View.VISIBLE);
                // Ending the loop without posting. onResume will not restart it, because it
                // restarts only when more than one tick is left.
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

            // Example: a stored 3 makes this tick show 3 and store 2. The next tick shows 2 and
            // stores 1. The tick after that sees 1 and takes the end branch. apply updates the
            // in-memory value at once, so the next read sees it.
            preferencesEditor.putInt("creditsPromotionLeftSeconds", timeLeft - 1);
            preferencesEditor.apply();

            // Each running tick hides the annual description, including when the plan switch in
            // onCreate made it visible. Only the end of the countdown shows it again.
            annualCreditsDesc.setVisibility(View.INVISIBLE);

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
     * promo button and hide its explainer.
     */
    public final void updatePromoVisibility() {
        TextView promoExplainer = (TextView) findViewById(R.id.buy_promo_credits_explainer);

        // While a subscription is sending, the counter, promo button and explainer are hidden.
        // Otherwise the promo button gets the buy_weekly_promotion_label text plus any price
        // found, and the explainer is hidden.
        if (CommonUtils.isSubscriptionSending()) {
            TextView promoCounter = (TextView) findViewById(R.id.clock_counter);
            Button promoButton = (Button) findViewById(R.id.buy_promo_credits);

            promoCounter.setVisibility(View.INVISIBLE);
            promoButton.setVisibility(View.INVISIBLE);
            promoExplainer.setVisibility(View.INVISIBLE);
        }
        else if (CommonUtils.canSendFaxWithoutPlan()) {
            setPlanPriceLabel("",
                    R.id.buy_promo_credits,
                    R.string.buy_weekly_promotion_label);

            promoExplainer.setVisibility(View.INVISIBLE);
        }
        else {
            setPlanPriceLabel("",
                    R.id.buy_promo_credits,
                    R.string.buy_weekly_promotion_label);

            promoExplainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Display remaining credits count.
     */
    public final void showCurrentCredits() {
        String currentCreditsLabel = getString(R.string.my_current_credits);

        TextView myCredits = (TextView) findViewById(R.id.my_current_credits);

        // While a subscription is sending, the my_credits_plan text replaces the count.
        if (CommonUtils.isSubscriptionSending()) {
            myCredits.setText(getString(R.string.my_credits_plan));
        }
        else {

            // Else show how many credits are left
            String profileCreditsValue = UserProfile.getInstance().getCreditsText();

            // Example: the label "Credits:" and the profile text "5" give "Credits: 5".
            myCredits.setText(currentCreditsLabel + " " + profileCreditsValue);
        }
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
            // Example: a label "Buy annual" and a price "19.99 EUR" give the button text "Buy
            // annual 19.99 EUR".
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
        // Buys fax_credits_promotion, a different product id from the one buyAnnualCredits uses.
        purchaseCredits("fax_credits_promotion");
    }

    /**
     * Start purchase workflow for annual plan.
     */
    public void buyAnnualCredits(View view) {
        purchaseCredits("fax_credits_annual");
    }

    public void buyTenCredits(View view) {
        purchaseCredits("fax_ten_credits");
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

    public void clickWhyNotFree(View view) {
        Intent whyNotFreeFAQPage = new Intent(this, FAQTemplate.class);

        whyNotFreeFAQPage.putExtra("FAQType", 9);
        startActivity(whyNotFreeFAQPage);
    }
}
