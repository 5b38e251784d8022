/*
 * Signs in an existing account for the address received from SetUpEmail. clickSignIn sends the
 * password, advertising id and device fax number to AccountApi's loginCheck, and LoginCallback
 * receives the reply with this activity. A success dialog fires login_and_back, which closes this
 * screen with RESULT_OK. clickForgetPassword requests a verification code; on sent_verify_code,
 * ResetPassword opens under request 111, and its success closes this screen the same way.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;

import app.api.AccountApi;
import app.api.FaxApi;
import app.api.LoginCallback;
import app.billing.UserProfile;
import app.fax.task.FaxEventListener;
import app.util2.AnalyticsTracker;
import app.util.CommonUtils;

public class SignIn extends AppCompatActivity implements FaxEventListener {
    /**
     * Taken from the userEmail extra in onCreate, it is used for login, the code request and
     * ResetPassword.
     */
    public String userEmail = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();

        setContentView(R.layout.signin);

        TextView toolbarLeft = (TextView)findViewById(R.id.toolbar_left);
        CommonUtils.setupTextLinks(this,
                R.id.toolbar_title, R.string.signin,
                R.id.toolbar_left, R.string.back, toolbarLeft,
                null, null, null);

        // A missing extra leaves userEmail null, and the address label shows empty.
        userEmail = getIntent().getStringExtra("userEmail");
        TextView user_email = (TextView)findViewById(R.id.user_email_address);
        user_email.setText(userEmail);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success from ResetPassword ends sign-in too, passing RESULT_OK up to SetUpEmail under
        // its request 110.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    public void clickForgetPassword(View view) {
        TextView forget_password = (TextView)findViewById(R.id.forget_password);
        // The link stays unclickable until sent_verify_code or forget_password_failed re-enables
        // it, so repeated taps cannot send duplicate requests.
        forget_password.setClickable(false);
        AccountApi.sendVerificationCode(userEmail, this);
    }

    public void clickSignIn(View view) {
        EditTextAutoClear editText = (EditTextAutoClear)findViewById(R.id.password_edit);

        if (editText != null) {
            Editable userInput = editText.getText();

            // Unlike the e-mail on the other screens, the password is not trimmed, so spaces count
            // as part of it.
            String password = userInput != null ? userInput.toString() : "";
            if (TextUtils.isEmpty(password)) {
                //show error message
                editText.setError(getString(R.string.enter_password));
            }
            else {
                String email = userEmail;
                FaxApi faxApi = AccountApi.api;

                try {
                    String sha1 = UserProfile.getInstance().getAdvertisingId();
                    String phoneNumber = CommonUtils.getFaxNumber();
                    // The request is queued, and LoginCallback gets the reply along with the same
                    // email and this activity.
                    AccountApi.api.loginCheck("YOUR_API_KEY", "android", sha1, email, password, phoneNumber)
                        .enqueue(new LoginCallback(email, SignIn.this));
                }
                catch (Exception ex) {
                    // An exception while building or queueing the call is shown as a general login
                    // failure.
                    onFaxEvent("user_login_failed");
                }
            }
        }
        else {
            CommonUtils.showWarningDialog(this, getString(R.string.enter_password), null, getString(R.string.okay), null, null);
        }
    }

    @Override
    public void onFaxEvent(String event){
        // On success the user must acknowledge a dialog; its button fires login_and_back, which
        // sets RESULT_OK and finishes.
        if (event.equals("user_login_success")) {
            String firstLine = getString(R.string.login_success);
            String secondLine = null;
            String okay = getString(R.string.okay);
            // The isFinishing check keeps a dialog from being attached to an activity that is
            // already closing.
            if (!isFinishing()) {
                CommonUtils.showDialogWithListener(this, firstLine, secondLine, okay, this, "login_and_back");
            }
        } else if (event.equals("login_and_back")) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else if (event.equals("user_login_invalid")) {
            // A wrong password only shows a warning, and the screen stays open for another try.
            String firstLine = getString(R.string.incorrect_password);
            String secondLine = null;
            String okayOrRetry = getString(R.string.okay_enter_again);
             if (!isFinishing()) {
                 CommonUtils.showWarningDialog(this, firstLine, secondLine, okayOrRetry, null, null);
            }
        } else if (event.equals("user_login_failed")) {
                String firstLine = getString(R.string.login_failed);
                String secondLine = getString(R.string.contact_support);
                String okayOrRetry = getString(R.string.okay);
                 if (!isFinishing()) {
                    CommonUtils.showWarningDialog(this, firstLine, secondLine, okayOrRetry, null, null);
                }
        } else if (event.equals("sent_verify_code")) {
            // The link is re-enabled and ResetPassword opens for the same address; its result
            // returns here as request 111.
            TextView forget_password = (TextView)findViewById(R.id.forget_password);
            forget_password.setClickable(true);

            Intent intent = new Intent(this, ResetPassword.class);
            intent.putExtra("userEmail", userEmail);
            startActivityForResult(intent, 111);
        } else if (event.equals("forget_password_failed")) {
            TextView forget_password = (TextView)findViewById(R.id.forget_password);
            forget_password.setClickable(true);

            String firstLine = getString(R.string.setup_account_failed);
            String secondLine = getString(R.string.contact_support);
            String okay = getString(R.string.okay);
             if (!isFinishing()) {
                 CommonUtils.showWarningDialog(this, firstLine, secondLine, okay, null, null);
            }
        }
    }
}
