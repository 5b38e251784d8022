/*
 * Collects an e-mail address and routes the user to sign-in or sign-up. submitEmail validates the
 * input and passes it to AccountApi.checkUserEmail, with this activity as the listener. A
 * user_login event opens SignIn under request 110, and user_signup opens SignUp under request 109,
 * each given the stored address. When either returns RESULT_OK, this screen also closes with
 * RESULT_OK. The sourcePage intent extra picks the heading text.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;

import app.api.AccountApi;
import app.billing.FaxSendHelper;
import app.helpers.SetUpEmailClickListener;
import app.fax.task.FaxEventListener;
import app.util2.AnalyticsTracker;
import app.util.CommonUtils;

public class SetUpEmail extends AppCompatActivity implements FaxEventListener {
    /**
     * This field is set only after validation in submitEmail and is read by onFaxEvent, so it must
     * be stored before checkUserEmail is called.
     */
    public String userEmail = "";
    public static final int DEFAULT_VALUE = 0;
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();

        setContentView(R.layout.setup_email);

        TextView toolbarLeft = (TextView)findViewById(R.id.toolbar_left);
        CommonUtils.setupTextLinks(this,
                R.id.toolbar_title, R.string.setup_email,
                R.id.toolbar_left, R.string.back, toolbarLeft,
                null, null, null);

        Button submitEmailButton = (Button)findViewById(R.id.click_next_step);
        submitEmailButton.setOnClickListener(new SetUpEmailClickListener(SetUpEmail.this));

        Intent i = getIntent();
        if (i != null) {
            String sourcePage = i.getStringExtra("sourcePage");

            TextView welcome_text = (TextView) findViewById(R.id.setup_email_title);
            // A sourcePage of GetCredits or History swaps the heading; any other or missing value
            // keeps the layout's own text.
            if (welcome_text != null && sourcePage != null && sourcePage.equals("GetCredits")) {
                welcome_text.setText(getString(R.string.input_email_to_save_credits));
            }
            else if (welcome_text != null && sourcePage != null && sourcePage.equals("History")){
                welcome_text.setText(getString(R.string.input_email_to_get_notified));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success from either the sign-in or sign-up screen closes this one with an empty
        // RESULT_OK intent. Other results keep it open to try again.
        if (requestCode == 109 || requestCode == 110) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    public final void submitEmail() {
        EditTextAutoClear editText = (EditTextAutoClear) findViewById(R.id.email_address_edit);
        if (editText != null) {
            Editable userInput = editText.getText();
            // This local shadows the field. The address is trimmed, so surrounding spaces never
            // reach validation or the server.
            String userEmail = userInput != null ? userInput.toString().trim() : "";
            if (TextUtils.isEmpty(userEmail)) {
                //show error message
                editText.setError(getString(R.string.enter_your_email));
                return ;
            }
            else if (!FaxSendHelper.isValidEmail(userEmail)) {
                // An invalid format only marks the field with an error; no request is made.
                editText.setError(getString(R.string.input_valid_email));
            } else {
                // The address is copied to the field first because onFaxEvent reads this.userEmail
                // when the check answers.
                this.userEmail = userEmail;
                AccountApi.checkUserEmail(userEmail, this);
            }
        }
        else {
            // Without the input view, a warning dialog takes the place of the field error.
            CommonUtils.showWarningDialog(this, getString(R.string.enter_your_email), null, getString(R.string.okay), null, null);
        }
    }

    @Override
    public void onFaxEvent(String event) {
        if (event.equals("user_login")) {
            Intent intent = new Intent(this, SignIn.class);
            intent.putExtra("userEmail", this.userEmail);
            startActivityForResult(intent, 110);
        } else if (event.equals("user_signup")) {
            Intent intent = new Intent(this, SignUp.class);
            intent.putExtra("userEmail", this.userEmail);
            startActivityForResult(intent, 109);
        }
    }
}
