/*
 * Shows one fax from the sent history and offers resend, delete, send to another number, forward
 * by e-mail and a status explanation. onCreate hands a fresh FaxInfo and the list position to
 * LoadSentFaxInfoTask. The pager, page dots and labels are built only when "load_sent_fax_info"
 * reaches onFaxEvent, which also decides whether the fax has expired. onFaxEvent is the single
 * callback for the task, the dialogs and FaxSendHelper: named events drive delete, the two-step
 * resend confirmation and credits, and any other event string is treated as an entered e-mail
 * address. Results from the send screens under requests 107 and 108 close this viewer and report
 * the send to its caller.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import app.text.StringUtils;
import app.fax.adapter.FaxPagerAdapter;
import app.api.AccountApi;
import app.api.FaxApi;
import app.api.ForwardFaxCallback2;
import app.billing.FaxSendHelper;
import app.billing.UserProfile;
import app.helpers.SentFaxPageTouchListener;
import app.fax.task.FaxEventListener;
import app.fax.task.LoadSentFaxInfoTask;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.FaxNumberUtils;
import app.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SentFaxViewer extends AppCompatActivity implements View.OnClickListener, FaxEventListener, ViewPager.OnPageChangeListener {
    /**
     * This is the one instance given to LoadSentFaxInfoTask in onCreate. The event handler and all
     * button methods read it, and nothing here replaces it afterwards.
     */
    public FaxInfo faxInfo;
    // position of the fax in the history list, returned when the fax is deleted
    public Integer positionInt = null;

    public ViewPager viewPager;
    public LinearLayout viewPagerCountDots;
    /**
     * pageCount and dotImages are set when the fax has loaded; dotImages holds one dot per pager
     * page, with the same index as the pager position.
     */
    public int pageCount;
    public FaxPagerAdapter pagerAdapter;
    public ImageView[] dotImages;


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is cleared and then the selected one is marked, so exactly one dot is
        // highlighted at a time.
        for(int i = 0; i < pageCount; i++){
            dotImages[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }
        dotImages[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Request 108 comes from the send-to-another-number screen. A confirmed send from
            // either request closes this viewer and returns hasSentFax "yes" to its own caller.
            if (   requestCode == 107
                    || requestCode == 108) {
                if (data.getStringExtra("hasSentFax").equals("yes")) {
                    Intent intent = new Intent();
                    intent.putExtra("hasSentFax", "yes");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();

        setContentView(R.layout.sent_fax_view);

        Intent intent = getIntent();
        // A missing extra gives position 0. The same value goes to the load task and is returned
        // when the fax is deleted.
        positionInt = intent.getIntExtra("positionInt", 0);

        faxInfo = new FaxInfo();
        LoadSentFaxInfoTask task = new LoadSentFaxInfoTask(this, this, faxInfo, positionInt);
        task.execute();


        TextView toolbarLeft = (TextView)findViewById(R.id.toolbar_left);
        CommonUtils.setupTextLinks(this,
                R.id.toolbar_title, R.string.sent_fax_history,
                R.id.toolbar_left, R.string.close, toolbarLeft,
                null, null, null);
    }

    @Override
    public void onFaxEvent(String event) {
        // eventCount is the count passed with each analytics event logged below, and it is always
        // 1.
        Integer eventCount = 1;
        if (event.equals("load_sent_fax_info")) {
            // a fax counts as expired when its date is missing or unparsable, or it was sent more than 12 hours ago
            boolean isExpired;
            try {
                isExpired = faxInfo.timestamp.equals("");
                // Timestamps are parsed as yyyy-MM-dd HH:mm:ss in Los Angeles time, whatever the
                // device's time zone is.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                format.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
                Date sentDate = format.parse(faxInfo.timestamp);
                long elapsedMillis = new Date().getTime() - sentDate.getTime();
                long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis);
                Boolean debugMode = AppConfig.debugMode;
                // 43200 seconds is 12 hours. A fax sent 13 hours ago gives 46800 and expires; one
                // sent 11 hours ago gives 39600 and stays current.
                if (elapsedSeconds > 43200) {
                    isExpired = true;
                }
            } catch (Exception ex) {
                // An empty timestamp makes parse throw and ends here as expired, as does a null or
                // differently formatted timestamp.
                isExpired = true;
            }

            if (isExpired) {
                // For an expired fax each document's remoteId is blanked in the shared faxInfo,
                // which the resend and send-to-another paths later copy or pass on.
                for (SendFaxTableDoc doc : faxInfo.documents) {
                    doc.remoteId = "";
                }
            }

            // E-mail forwarding is hidden for expired, still-uploading or uuid-less faxes, and for
            // uuids containing current_sending_fax_. The uuid is what forwarding sends as the file
            // path.
            if (isExpired || faxInfo.isUploading()
                    || faxInfo.uuid.equals("") || faxInfo.uuid.contains("current_sending_fax_")) {
                TextView sendEmailButton = (TextView) findViewById(R.id.sendEmail);
                sendEmailButton.setVisibility(View.GONE);
            }

            viewPager = (ViewPager)findViewById(R.id.viewpager);
            viewPagerCountDots=(LinearLayout)findViewById(R.id.viewPagerCountDots);

            // The cover thumbnail is built first and given to the adapter along with faxInfo, and
            // the adapter's count then sets the number of dots.
            Bitmap coverBitmap = CommonUtils.createCoverPageThumbnail(this, faxInfo);

            // display phone-status at the phoneLabel
            TextView sentFaxPhoneNum = (TextView) findViewById(R.id.sentFaxPhoneNum);
            TextView sentFaxStatus = (TextView) findViewById(R.id.sentFaxStatus);

            // Example: company "+1" and memo holding the rest are joined before formatting, then "
            // - " and the status text are appended.
            String sendLabel = FaxNumberUtils.formatNumber(faxInfo.company + faxInfo.memo, null) + " - " + faxInfo.getStatusText(this);
            String sendStatus = faxInfo.getFormattedDate(this);

            sentFaxPhoneNum.setText(sendLabel);
            sentFaxStatus.setText(sendStatus);

            pagerAdapter = new FaxPagerAdapter(this, coverBitmap, faxInfo);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            viewPager.addOnPageChangeListener(this);

            pageCount = pagerAdapter.getCount();
            dotImages=new ImageView[pageCount];
            for(int i = 0; i < pageCount; i++){
                dotImages[i]=new ImageView(this);
                dotImages[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // The margins are in pixels: 15 on the left and 10 on the right of each dot.
                params.setMargins(15, 0, 10, 0);
                // Each dot's touch listener is bound to that dot's own page index.
                dotImages[i].setOnTouchListener(new SentFaxPageTouchListener(this, i));
                viewPagerCountDots.addView(dotImages[i], params);
            }
            // The page listener is added after setCurrentItem(0), so the first dot is marked by
            // hand here. The length check covers a pager with no pages.
            if (dotImages.length > 0) {
                dotImages[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
            }
        } else if (event.equals("delete_fax")) {
            Intent intent = new Intent();
            intent.putExtra("delete_fax", positionInt);
            setResult(RESULT_OK, intent);
            finish();
        } else if (event.equals("not_enough_credits")) {
            startActivity(AppConfig.getCreditsIntent(this));
        } else if (event.equals("confirm_fax_number_yes")) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForActivity(this);
            tracker.logEvent(tracker.screenName, AnalyticsTracker.AnalyticsEvent.selectFeedbackOptions, "correct fax number? yes", eventCount);
            int nEffective = FaxSendHelper.sendAttempts;
            CommonUtils.showCancelableDialogWithCancel(this, getString(R.string.confirm_whitelist), getString(R.string.confirm_recipient_to_accept), getString(R.string.confirm_whitelist_yes), getString(R.string.confirm_whitelist_no), this, "confirm_whitelist_yes", "confirm_whitelist_no");
        } else if (event.equals("confirm_fax_number_no")) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForActivity(this);
            tracker.logEvent(tracker.screenName, AnalyticsTracker.AnalyticsEvent.selectFeedbackOptions, "correct fax number? no", eventCount);
        } else if (event.equals("confirm_whitelist_yes")) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForActivity(this);
            tracker.logEvent(tracker.screenName, AnalyticsTracker.AnalyticsEvent.selectFeedbackOptions, "whitelist confirm? yes", eventCount);
            FaxInfo faxToSend = new FaxInfo();
            faxToSend.copyDetails(faxInfo);
            FaxSendHelper.sendFax(faxToSend, this, this, "SentFaxViewer");
        } else if (event.equals("confirm_whitelist_no")) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForActivity(this);
            tracker.logEvent(tracker.screenName, AnalyticsTracker.AnalyticsEvent.selectFeedbackOptions, "whitelist confirm? no", eventCount);
        } else {
            // any other event carries the e-mail address entered in the input dialog
            String userEmail = event.trim();
            if (FaxSendHelper.isValidEmail(userEmail)) {
                // The fax uuid is sent as the file path, together with the advertising id. The
                // call is queued, and ForwardFaxCallback2 receives the reply.
                String filePath = faxInfo.uuid;
                FaxApi faxApi = AccountApi.api;

                try {
                    String sha1 = UserProfile.getInstance().getAdvertisingId();
                    AccountApi.api.forwardFaxToEmail("YOUR_API_KEY", "android", sha1, userEmail, filePath)
                        .enqueue(new ForwardFaxCallback2(sha1));
                } catch (Exception ex) {
                    // An exception while building or queueing the request is logged to analytics
                    // with a message prefixed forward_fax_to_email_5_.
                    String errorMessage = StringUtils.buildErrorMessage(ex, StringUtils.newBuilder("forward_fax_to_email_5_"));
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, errorMessage, eventCount);
                }
                // The confirmation dialog follows the queueing of the request, not its reply. It
                // is skipped when the activity is already closing.
                if (!isFinishing()) {
                    String secondLine = "";
                    String okay = getString(R.string.okay);
                    CommonUtils.showErrorDialog(this, getString(R.string.sent_to_email), secondLine, okay);
                }
            } else {
                // Text that fails isValidEmail gets a warning, and no request is made.
                if (!isFinishing()) {
                    String secondLine = "";
                    String okay = getString(R.string.okay);
                    CommonUtils.showWarningDialog(this, getString(R.string.input_valid_email), secondLine, okay, null, "");
                }
            }
        }
    }

    ///-----------------------------------------------------------------------
    public void clickResendButton(final View view) {
        // A fax that is still recently in progress cannot be resent; a busy notice is shown
        // instead.
        if (faxInfo.isRecentlyInProgress()) {
            ///--------  toast recipient-busy --------
            FaxSendHelper.showRecipientBusyError(this);
        } else {
            // for these statuses the user confirms the number before the fax is sent again
            String[] connRestrictionStatuses = {"no-answer", "failed_call_dropped", "busy", "no-answer_call_dropped", "no-answer_time_out",
                    "failed_disconnected", "failed_no_response", "failed_no_response_to_dcs_tcf"};
            boolean isConnRestriction = false;
            for (String status : connRestrictionStatuses) {
                if (faxInfo.status.equals(status)) {
                    isConnRestriction = true;
                    break;
                }
            }
            // Example: status "busy" is in the list, so the user must confirm the formatted number
            // and then the whitelist before anything is sent. A status outside the list sends a
            // copy at once.
            if (isConnRestriction) {
                String faxNumber = FaxNumberUtils.formatNumber(faxInfo.company + faxInfo.memo, null);
                String firstLine = getString(R.string.confirm_fax_number);
                String secondLine = faxNumber;
                String primaryButton = getString(R.string.confirm_fax_number_yes);
                String secondaryButton = getString(R.string.confirm_fax_number_no);
                String b1EventName = "confirm_fax_number_yes";
                String b2EventName = "confirm_fax_number_no";

                int nEffective = FaxSendHelper.sendAttempts;
                CommonUtils.showCancelableDialogWithCancel(this, firstLine, secondLine, primaryButton, secondaryButton, this, b1EventName, b2EventName);
            } else {
                FaxInfo faxToSend = new FaxInfo();
                faxToSend.copyDetails(faxInfo);
                FaxSendHelper.sendFax(faxToSend, this, this, "SentFaxViewer");
            }
        }
    }

    public void clickDeleteButton(View view) {
        // The dialog reports its confirm choice back to onFaxEvent as delete_fax.
        CommonUtils.showCancelableDialog(this, getString(R.string.delete_fax), getString(R.string.confirm), getString(R.string.yes_delete), getString(R.string.no_cancel), this, "delete_fax");
    }

    public void clickSendToAnotherNumberButton(View view) {
        if (faxInfo.isRecentlyInProgress()) {
            ///---- toast recipient busy ----
            FaxSendHelper.showRecipientBusyError(this);
        } else {
            Intent i = new Intent(this, SendAnotherNum.class);
            // The key faxToSend matches the one SendAnotherNum reads. Request 108 is handled in
            // onActivityResult.
            i.putExtra("faxToSend", faxInfo);
            startActivityForResult(i, 108);
        }
    }

    public void clickSendEmailButton(View view) {
        // The entered address comes back to onFaxEvent as the event string itself and is handled
        // by its final branch.
        CommonUtils.showInputDialog(this, getString(R.string.enter_your_email), getString(R.string.okay), getString(R.string.cancel), this);
    }

    public void clickFaxStatusExplainerButton(View view) {
        Intent i = new Intent(this, FaxStatusExplainer.class);
        i.putExtra("faxStatus", faxInfo.status);
        startActivity(i);
    }
}
