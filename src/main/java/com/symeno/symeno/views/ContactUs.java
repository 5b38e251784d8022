/*
 * Collects an email address and feedback text and sends them to the server. The send label gets a
 * ContactUsClickListener. contactUsSubmit validates both fields, queues the request with a
 * SendFeedbackCallback, and shows a thank-you dialog tagged "feedback_sent". onFaxEvent closes the
 * screen on that tag. On pause, the email text is saved to this activity's private preferences,
 * and the feedback text goes into the saved-state bundle.
 */
package com.symeno.symeno.views;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;
import com.google.android.material.textfield.TextInputLayout;

import app.api.AccountApi;
import app.api.FaxApi;
import app.api.SendFeedbackCallback;
import app.billing.FaxSendHelper;
import app.billing.UserProfile;
import app.fax.task.FaxEventListener;
import app.helpers.ContactUsClickListener;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;

import java.util.Map;

public class ContactUs extends AppCompatActivity implements FaxEventListener {

    @BindView(R.id.email_input_layout)
    public TextInputLayout editText_email;
    @BindView(R.id.feedbackContent)
    public EditText editText_feedback;
    @BindView(R.id.editEmailAddress)
    public EditTextAutoClear editEmailAddress;

    /**
     * Both errors are cleared first, so only the current failure shows. The email is checked
     * before the feedback, and the first failing check sets its error and returns without sending.
     * The email is trimmed but the feedback is not, so feedback made only of spaces passes the
     * empty check.
     */
    public void contactUsSubmit(View view) {
        String emailAddressStr, subjectStr;
        Editable emailAddressEditable = editEmailAddress.getText();
        Editable subjectEditable = editText_feedback.getText();

        emailAddressStr = emailAddressEditable != null ? emailAddressEditable.toString().trim() : "";
        subjectStr = subjectEditable != null ? subjectEditable.toString() : "";
        editText_email.setError(null);
        editText_feedback.setError(null);

        if (!FaxSendHelper.isValidEmail(emailAddressStr)) {
            editText_email.setError(getString(R.string.enter_correct_email));
            return;
        }
        if (subjectStr.equals("")) {
            editText_feedback.setError(getString(R.string.enter_feedback));
            return;
        }

        FaxApi api = AccountApi.api;

        // Only an exception thrown while building or queuing the request is caught and logged,
        // under screen 14. The thank-you dialog below is shown whether or not that happened and
        // does not wait for SendFeedbackCallback.
        try {
            String advertisingId = UserProfile.getInstance().getAdvertisingId();
            String version = AppConfig.getAppVersion(this);
            AccountApi.api.sendFeedback("YOUR_API_KEY", "android", advertisingId,
                    emailAddressStr, subjectStr, version, "android")
                    .enqueue(new SendFeedbackCallback(emailAddressStr));
        } catch (Exception exception) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
            tracker.logEvent2(tracker.screen,
                    AnalyticsTracker.AnalyticsEvent.reportException, "send_feed_back_to_server", 1);
        }

        CommonUtils.showDialogWithListener(this,
                getString(R.string.thank_you_feedback),
                getString(R.string.reply_soon),
                getString(R.string.okay),
                this, "feedback_sent");
    }

    /**
     * The name matches the tag given to the thank-you dialog, and onBackPressed then closes the
     * screen. Other names are ignored.
     */
    @Override
    public void onFaxEvent(String eventName) {
        if (eventName.equals("feedback_sent")) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();

        setContentView(R.layout.contact_us);

        // Must follow setContentView so the three @BindView fields find their views, and
        // editEmailAddress is used right after.
        ButterKnife.bind(this, getWindow().getDecorView());

        String emailHint = getString(R.string.enter_your_email_str);
        editEmailAddress.setHint(emailHint);

        TextView backLabel = (TextView) findViewById(R.id.toolbar_left);
        TextView sendLabel = (TextView) findViewById(R.id.toolbar_right);
        CommonUtils.setupTextLinks(this, R.id.toolbar_title, R.string.contact_us,
                R.id.toolbar_left, R.string.back, backLabel,
                R.id.toolbar_right, R.string.send, sendLabel);

        sendLabel.setOnClickListener(new ContactUsClickListener(this));
    }

    /**
     * The email is stored under "Email" through getPreferences, which belongs to this activity
     * alone and is separate from PreferenceStore.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        String emailAddressString;
        EditTextAutoClear emailAddressView = (EditTextAutoClear) findViewById(R.id.editEmailAddress);
        Editable emailAddressEditable = emailAddressView.getText();

        emailAddressString = emailAddressEditable != null ? emailAddressEditable.toString() : "";
        editor.putString("Email", emailAddressString);
        editor.apply();
    }

    /**
     * The feedback text is put under "feedbackContent" before super runs.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        EditText gunNumberView = (EditText) findViewById(R.id.feedbackContent);
        String gunNumberStr = gunNumberView.getText().toString();
        outState.putString("feedbackContent", gunNumberStr);
        super.onSaveInstanceState(outState);
    }
}
