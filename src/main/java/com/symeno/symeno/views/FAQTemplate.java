/*
 * Shows one FAQ answer chosen by the integer "FAQType" extra, which defaults to 0. One switch
 * fills the title and content from string resources, and a second switch sets the label and click
 * listener of the next-step button for that type. Types 4, 5 and 6 get a button that can end the
 * page with a "goToReceiveTab" result that FAQ forwards. The class also drives PayPal plan
 * cancellation as a FaxEventListener. cancelPaypalPlan either opens a web page or shows a confirm
 * dialog, and onFaxEvent reacts to the named events coming back from that dialog and from the
 * cancel outcome.
 */
package com.symeno.symeno.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.billing.CancelReasonClickListener;
import app.billing.FaxSendHelper;
import app.fax.task.FaxEventListener;
import app.helpers.FaqBackClickListener;
import app.helpers.FaqClickListener;
import app.helpers.FaqCollapseClickListener;
import app.helpers.FaqExpandClickListener;
import app.helpers.FaqStaticClickListener;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util.CommonUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;

// Types of FAQs:
// 4 - Remove Cover Page
// 5 - What is my fax number?
// 6 - How to receive a fax?
// 9 - Why is it not free?
// 10 - How to cancel Google Play plan?
// 11 - How to cancel Paypal plan?
// 12 - Why is my faxed PDF empty?

public class FAQTemplate extends AppCompatActivity implements FaxEventListener {

    /**
     * Set once in onCreate from the intent; both switches read it.
     */
    public int faqType;
    /**
     * Used when the intent has no "FAQType" extra, so the page then shows the type 0 entry.
     */
    public static final int DEFAULT_FAQ_TYPE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_template);

        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();

        Intent intent = getIntent();
        // Example: FAQ.clickMyFaxNumber passes 5, which gives the str_my_fax_number title and
        // content and a get_fax_number_btn button handled by FaqClickListener.
        faqType = intent.getIntExtra("FAQType", DEFAULT_FAQ_TYPE);

        TextView leftTextView = (TextView) findViewById(R.id.toolbar_left);
        CommonUtils.setupTextLinks(this, null, null, R.id.toolbar_left, R.string.back, leftTextView, null, null, null);

        TextView faqTitleView = (TextView) findViewById(R.id.faq_title);
        TextView faqContentView = (TextView) findViewById(R.id.faq_content);
        Button faqNextStepButton = (Button) findViewById(R.id.next_step_button);

        // A type outside 0–12 matches no case, so the title and content views keep whatever the
        // layout gives them.
        switch (faqType) {
            case 0:
                faqTitleView.setText(R.string.str_mfinr);
                faqContentView.setText(R.string.str_mfinr_content);
                break;

            case 1:
                faqTitleView.setText(R.string.str_fsis);
                faqContentView.setText(R.string.str_fsis_content);
                break;

            case 2:
                faqTitleView.setText(R.string.str_pq);
                faqContentView.setText(R.string.str_pq_content);
                break;

            case 3:
                faqTitleView.setText(R.string.str_war);
                faqContentView.setText(R.string.str_war_content);
                break;

            case 4:
                faqTitleView.setText(R.string.str_remove_cover_page);
                faqContentView.setText(R.string.str_remove_cover_page_content);
                break;

            case 5:
                faqTitleView.setText(R.string.str_my_fax_number);
                faqContentView.setText(R.string.str_my_fax_number_content);
                break;

            case 6:
                faqTitleView.setText(R.string.str_how_to_receive);
                faqContentView.setText(R.string.str_how_to_receive_content);
                break;

            // Types 7 and 8 show the same title and content.
            case 7:
                faqTitleView.setText(R.string.str_oq);
                faqContentView.setText(R.string.str_oq_content);
                break;

            case 8:
                faqTitleView.setText(R.string.str_oq);
                faqContentView.setText(R.string.str_oq_content);
                break;

            case 9:
                faqTitleView.setText(R.string.str_why_not_free);
                faqContentView.setText(R.string.str_why_not_free_content);
                break;

            // The Google Play entry uses its own title with the content resource
            // str_how_to_cancel_plan_content; the PayPal entry below has separate title and
            // content resources.
            case 10:
                faqTitleView.setText(R.string.str_how_to_cancel_plan_google);
                faqContentView.setText(R.string.str_how_to_cancel_plan_content);
                break;

            case 11:
                faqTitleView.setText(R.string.str_how_to_cancel_plan_paypal);
                faqContentView.setText(R.string.str_how_to_cancel_plan_paypal_content);
                break;

            case 12:
                faqTitleView.setText(R.string.faq_why_pdf_empty);
                faqContentView.setText(R.string.faq_why_pdf_empty_answer);
                break;
        }

        // Only types 4–6 and 9–11 get a special button. All others, including 0–3, 7, 8, 12 and
        // any unknown value, fall to default, so the button always has a label and a listener.
        switch (faqType) {
            case 4:
            case 5:
            case 6:
                String getFaxNumberBtnTxt = getString(R.string.get_fax_number_btn);
                TextView getFaxNumberBtn = (TextView) findViewById(R.id.next_step_button);
                getFaxNumberBtn.setText(getFaxNumberBtnTxt);
                getFaxNumberBtn.setOnClickListener(new FaqClickListener(this));
                break;

            case 9:
                String getMoreCreditTxt = getString(R.string.get_more_credit);
                TextView getMoreCreditBtn = (TextView) findViewById(R.id.next_step_button);
                getMoreCreditBtn.setText(getMoreCreditTxt);
                // Type 9 relabels the button as get_more_credit but hands clicks to
                // FaqBackClickListener.
                getMoreCreditBtn.setOnClickListener(new FaqBackClickListener(this));
                break;

            case 10:
                String showPlaystoreInstructionsText = getString(R.string.str_see_instructions);
                TextView showPlaystoreInstructionsBtn = (TextView) findViewById(R.id.next_step_button);
                showPlaystoreInstructionsBtn.setText(showPlaystoreInstructionsText);
                // Types 10 and 11 share the see-instructions label but get different listeners:
                // Expand for Google Play, Collapse for PayPal.
                showPlaystoreInstructionsBtn.setOnClickListener(new FaqExpandClickListener(this));
                break;

            case 11:
                String showPaypalInstructionsText = getString(R.string.str_see_instructions);
                TextView showPaypalInstructionsBtn = (TextView) findViewById(R.id.next_step_button);
                showPaypalInstructionsBtn.setText(showPaypalInstructionsText);
                showPaypalInstructionsBtn.setOnClickListener(new FaqCollapseClickListener(this));
                break;

            default:
                String sendUsAMessageText = getString(R.string.send_us_a_message);
                TextView sendUsAMessageButton = (TextView) findViewById(R.id.next_step_button);
                sendUsAMessageButton.setText(sendUsAMessageText);
                sendUsAMessageButton.setOnClickListener(new FaqStaticClickListener(this));
                break;
        }
    }

    /**
     * Static entry that lets other classes trigger the private sendUsAMessage on a given page; the
     * view is passed through unused.
     */
    public static void clickSendUsAMessage (FAQTemplate faqTemplate, View view) {
        faqTemplate.sendUsAMessage(view);
    }

    /**
     * Opens ContactUs on top of this page, so going back returns here.
     */
    private void sendUsAMessage(View view) {
        Intent i = new Intent(this, ContactUs.class);
        startActivity(i);
    }

    /**
     * FAQ.onActivityResult reads this RESULT_OK reply with "goToReceiveTab" = "yes" under request
     * 115, forwards it and finishes, so both screens close in turn.
     */
    public final void returnToReceiveTab() {
        Intent intent = new Intent();
        intent.putExtra("goToReceiveTab", "yes");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void openCancelPlanUrl() {
        // Hands the Play Store help URL from AppConfig to whatever app handles ACTION_VIEW for it.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.playStoreHelpUrl));
        startActivity(i);
    }

    public final void cancelPaypalPlan() {
        String subscriptionId = CommonUtils.getSubscriptionId();
        // With a stored subscription ID the user confirms in-app. A null or empty ID opens the
        // PayPal cancel URL in a viewer app instead.
        if(subscriptionId != null && !subscriptionId.equals("")) {
            int mask = FaxSendHelper.sendAttempts;
            String title = getString(R.string.confirm_cancel_paypal_plan);
            String message = getString(R.string.confirm_cancel_paypal_plan_msg);
            String positiveBtnText = getString(R.string.confirm_cancel_paypal_plan_yes);
            String negativeBtnText = getString(R.string.confirm_cancal_paypal_plan_no);
            // The negative text is passed before the positive one. The two event names that follow
            // are what the dialog reports back through this page's onFaxEvent. onFaxEvent has no
            // branch for the "no" name, so choosing it does nothing further here.
            CommonUtils.showCancelableDialogWithCancel(this, title, message, negativeBtnText, positiveBtnText, this, "confirm_cancal_paypal_plan_no", "confirm_cancel_paypal_plan_yes");
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.paypalCancelUrl));
            startActivity(i);
        }
    }

    @Override
    public void onFaxEvent(String event) {
        // Event names are matched exactly, so the spellings here, such as "cancal", must agree
        // with the sender.
        if(event.equals("confirm_cancel_paypal_plan_yes")) {
            int mask = FaxSendHelper.sendAttempts;
            String cancelPaypalReason1 = getString(R.string.reason_not_enough_str);
            String cancelPaypalReason2 = getString(R.string.reason_technical_issue_str);
            String cancelPaypalReason3 = getString(R.string.reason_cost_related_str);
            String cancelPaypalReason4 = getString(R.string.reason_better_app_str);
            String cancelPaypalReason5 = getString(R.string.reason_other_str);
            String chooseCancalPaypalReason = getString(R.string.choose_cancal_paypal_reason);

            // The order of this array is the order of the dialog rows; CancelReasonClickListener
            // gets both the array and each reason string separately.
            final CharSequence[] cancelReasons = new CharSequence[] {cancelPaypalReason1, cancelPaypalReason2,
                    cancelPaypalReason3,cancelPaypalReason4,cancelPaypalReason5};
            AlertDialog.Builder
                    builder = new AlertDialog.Builder
                    (this);
            // A custom title view replaces the plain dialog title: padding is 10, 40, 10, 0 in
            // pixels, text centered in gray at 16sp.
            TextView titleView = new TextView(this);
            titleView.setText(chooseCancalPaypalReason);
            titleView.setPadding(10,40,10,0);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.GRAY);
            titleView.setTextSize(16);
            builder.setCustomTitle(titleView);
            DialogInterface.OnClickListener onClickListener = new CancelReasonClickListener(cancelReasons,
                    cancelPaypalReason1, this, cancelPaypalReason2, cancelPaypalReason3,
                    cancelPaypalReason4, cancelPaypalReason5);
            // Tapping a row calls the listener with that row's index; the dialog has no buttons of
            // its own.
            builder.setItems(cancelReasons, onClickListener);
            builder.show();
        } else if (event.equals("cancal_paypal_account_failed")) {
            int mask = FaxSendHelper.sendAttempts;
            String title = getString(R.string.confirm_cancel_paypal_failed);
            String msg = getString(R.string.confirm_cancel_paypal_support);
            String okStr = getString(R.string.okay);
            CommonUtils.showWarningDialog(this, title, msg, okStr, null, "");
        } else if (event.equals("cancal_paypal_account_success")) {
            int mask = FaxSendHelper.sendAttempts;
            String title = getString(R.string.confirm_cancel_paypal_success);
            String msg = getString(R.string.confirm_cancel_paypal_success_msg);
            String okStr = getString(R.string.okay);
            CommonUtils.showErrorDialog(this, title, msg, okStr);
        }
    }

}
