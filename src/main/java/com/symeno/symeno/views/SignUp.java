/*
 * Creates an account for the address chosen on SetUpEmail. clickCreateNewAccount makes the user
 * type the address again and checks it and the password. It then sends both, with the advertising
 * id and device fax number, to AccountApi's createUser, and CreateUserCallback gets the reply. On
 * user_created a dialog fires setup_and_back, which closes this screen with RESULT_OK, so
 * SetUpEmail, which started it under request 109, closes as well.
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
import app.api.CreateUserCallback;
import app.api.FaxApi;
import app.billing.FaxSendHelper;
import app.billing.UserProfile;
import app.fax.task.FaxEventListener;
import app.util2.AnalyticsTracker;
import app.util.CommonUtils;

public class SignUp extends AppCompatActivity implements FaxEventListener {
    /**
     * Holds the address from the previous screen; the typed address must match it exactly.
     */
    public String userEmail = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();

        setContentView(R.layout.signup);

        TextView toolbarLeft = (TextView)findViewById(R.id.toolbar_left);
        CommonUtils.setupTextLinks(this,
                R.id.toolbar_title, R.string.signup,
                R.id.toolbar_left, R.string.back, toolbarLeft,
                null, null, null);

        Intent intent = getIntent();
        userEmail = intent.getStringExtra("userEmail");
        TextView user_email = (TextView)findViewById(R.id.user_email_address);
        user_email.setText(userEmail);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void clickCreateNewAccount(View view) {
        EditTextAutoClear editText_email = (EditTextAutoClear) findViewById(R.id.email_address_edit);
        EditTextAutoClear editText_password = (EditTextAutoClear) findViewById(R.id.password_edit);

        if (editText_email != null && editText_password != null) {
            Editable userInput_email = editText_email.getText();
            Editable userInput_password = editText_password.getText();

            // The checks run in order and only the first failure marks its field: empty e-mail,
            // invalid format, mismatch with userEmail, then empty password. The e-mail is trimmed,
            // but the password is not.
            String email = userInput_email != null ? userInput_email.toString().trim() : "";
            String password = userInput_password != null ? userInput_password.toString() : "";
            if (TextUtils.isEmpty(email)) {
                //show error message
                editText_email.setError(getString(R.string.enter_your_email));
                return ;
            } else if (!FaxSendHelper.isValidEmail(email)) {
                editText_email.setError(getString(R.string.input_valid_email));
            } else if (!userEmail.equals(email)) {
                editText_email.setError(getString(R.string.confirm_email_address));
            } else if (TextUtils.isEmpty(password)) {
                //show error message
                editText_password.setError(getString(R.string.enter_password));
            } else {
                FaxApi faxApi = AccountApi.api;
                try {
                    String sha1 = UserProfile.getInstance().getAdvertisingId();
                    String phoneNumber = CommonUtils.getFaxNumber();
                    // The request is queued, and CreateUserCallback gets the reply along with the
                    // email and this activity.
                    AccountApi.api.createUser("YOUR_API_KEY", "android", sha1, email, password, phoneNumber)
                        .enqueue(new CreateUserCallback(email, SignUp.this));
                }
                catch (Exception ex) {
                    // An exception while building or queueing the request shows the same failure
                    // dialog as a failed creation.
                    onFaxEvent("create_user_failed");
                }
            }
        }
        else {
            // Without both input views the user only gets a warning dialog.
            CommonUtils.showWarningDialog(this, getString(R.string.confirm_email_address), null, getString(R.string.okay), null, null);
        }
    }

    @Override
    public void onFaxEvent(String event){
        if (event.equals("user_created")) {
            String firstLine = getString(R.string.setup_account);
            String secondLine = null;
            String okay = getString(R.string.okay);
            if (!isFinishing()) {
                CommonUtils.showDialogWithListener(this, firstLine, secondLine, okay, this, "setup_and_back");
            }
        } else if (event.equals("setup_and_back")) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else if (event.equals("create_user_failed")) {
            // A failure keeps the screen open and shows a hint to contact support.
            String firstLine = getString(R.string.setup_account_failed);
            String secondLine = getString(R.string.contact_support);
            String okay = getString(R.string.okay);
            if (!isFinishing()) {
                CommonUtils.showWarningDialog(this, firstLine, secondLine, okay, null, null);
            }
        }
    }
}
