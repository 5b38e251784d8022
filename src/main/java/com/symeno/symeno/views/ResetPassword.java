/*
 * Resets the account password using an emailed verification code. onCreate takes the email from
 * the "userEmail" extra and shows it. clickContinue checks the code and both password fields, then
 * queues FaxApi.resetPassword with a ResetPasswordCallback that is given this activity. onFaxEvent
 * turns named events into dialogs. Success leads through a dialog to "reset_and_back", which
 * returns RESULT_OK and finishes.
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

import app.billing.UserProfile;
import app.api.AccountApi;
import app.api.FaxApi;
import app.api.ResetPasswordCallback;
import app.fax.task.FaxEventListener;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;

/**
 * This class contains the Reset Password view, where the user resets the
 * password with a verification code.
 */

public class ResetPassword extends AppCompatActivity implements FaxEventListener {

	/**
	 * Address the reset is for. onCreate replaces it with the "userEmail" extra, and it is sent
	 * with both the reset request and the resend request.
	 */
	public String userEmail = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}

	// reset password
	public void clickContinue(View v){
		EditTextAutoClear verifyCodeEdit   = (EditTextAutoClear) this.findViewById(R.id.verify_code_edit);
		EditTextAutoClear newPwdEdit       = (EditTextAutoClear) this.findViewById(R.id.new_password_edit);
		EditTextAutoClear newPwdAgainEdit  = (EditTextAutoClear) this.findViewById(R.id.new_password_again_edit);

		// If any field is missing from the layout, the same failure dialog as a failed reset is
		// shown.
		if ((verifyCodeEdit == null) || (newPwdEdit == null) ||( newPwdAgainEdit == null)){
			String errorTitle = this.getString(R.string.setup_account_failed);
			String errorContact = this.getString(R.string.contact_support);
			String errorButton = this.getString(R.string.okay);

			CommonUtils.showWarningDialog(this, errorTitle , errorContact, errorButton, null, null);
			return;
		}

		Editable verifyCodeText   = verifyCodeEdit.getText();
		Editable newPwdText       = newPwdEdit.getText();
		Editable newPwdAgainText  = newPwdAgainEdit.getText();

		String verifyCode   = "";
		String newPwd       = "";
		String newPwdAgain  = "";

		// Null text counts as empty, so the checks below only see strings.
		if (verifyCodeText != null){
			verifyCode = verifyCodeText.toString();
		}

		if (newPwdText != null){
			newPwd = newPwdText.toString();
		}

		if (newPwdAgainText != null){
			newPwdAgain = newPwdAgainText.toString();
		}

		// Checks run in order and stop at the first failure, putting the error on that field: no
		// code, then no new password, then a mismatch. For example, "abc" and "abd" pass the first
		// two checks and fail the third on the repeat field. An empty repeat field under a filled
		// password fails the same way.
		if (TextUtils.isEmpty(verifyCode)) {
			verifyCodeEdit.setError(this.getString(R.string.enter_verify_code));
			return;
		}

		if (TextUtils.isEmpty(newPwd)) {
			newPwdEdit.setError(this.getString(R.string.enter_new_password));
			return;
		}

		if (!newPwd.equals(newPwdAgain)) {
			newPwdAgainEdit.setError(this.getString(R.string.enter_same_password));
			return;
		}

		String email  = this.userEmail;
		FaxApi appApi = AccountApi.api;

		try {
			String advertisingID = UserProfile.getInstance().getAdvertisingId();
			String accountID     = CommonUtils.getFaxNumber();
			String needVerify    = "yes";

			appApi.resetPassword("YOUR_API_TOKEN", "android",
					advertisingID, email, newPwd, accountID, needVerify, verifyCode)
					.enqueue(new ResetPasswordCallback(email,
					this));
		} catch (Exception e){
			// Any exception while building or queuing the request is handled as the
			// "reset_password_failed" event.
			this.onFaxEvent("reset_password_failed");
		}
	}

	public void clickResendVerifyCode(View v){
		TextView resendCodeBtn = (TextView) this.findViewById(R.id.resend_verify_code);
		// Disabled so repeated taps send no extra requests. In this class only the
		// "sent_verify_code" event makes it clickable again.
		resendCodeBtn.setClickable(false);

		AccountApi.sendVerificationCode(this.userEmail, this);
	}

	@Override
	public void onFaxEvent(String eventName){
		String  dialogTitle;
		String  dialogContent;
		String  positiveText;

		switch (eventName){
			case "sent_verify_code":
				TextView resendCodeBtn = (TextView) this.findViewById(R.id.resend_verify_code);
				resendCodeBtn.setClickable(true);

				dialogTitle = this.getString(R.string.sent_verify_code);
				dialogContent = null;
				positiveText = this.getString(R.string.okay);

				if (!this.isFinishing()){
					CommonUtils.showErrorDialog(this, dialogTitle, dialogContent, positiveText);
				}
				break;

			case "reset_password_success":
				String resetSuccess = this.getString(R.string.reset_password_success);
				positiveText = this.getString(R.string.okay);

				if (!this.isFinishing()){
					// The dialog gets this listener and "reset_and_back", the case that closes the
					// screen.
					CommonUtils.showDialogWithListener(this, resetSuccess, null, positiveText,
							this, "reset_and_back");
				}
				break;

			// verify code is invalid
			case "verify_code_invalid":
				dialogTitle   = this.getString(R.string.enter_correct_verify_code);
				dialogContent = null;
				positiveText  = this.getString(R.string.okay_enter_again);

				if (!this.isFinishing()){
					CommonUtils.showWarningDialog(this, dialogTitle, dialogContent, positiveText, null, null);
				}
				break;

			// reset and go back
			case "reset_and_back":
				// The caller gets RESULT_OK with an empty intent, marking a completed reset.
				this.setResult(RESULT_OK, new Intent());
				this.finish();
				break;

			// reset password failed
			case "reset_password_failed":
				dialogTitle   = this.getString(R.string.setup_account_failed);
				dialogContent = this.getString(R.string.contact_support);
				positiveText  = this.getString(R.string.okay);

				if (!this.isFinishing()){
					CommonUtils.showWarningDialog(this, dialogTitle, dialogContent, positiveText, null, null);
				}
				break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();
		setContentView(R.layout.reset_password);

		// Listeners
		TextView toolbarLeftText = (TextView) this.findViewById(R.id.toolbar_left);
		CommonUtils.setupTextLinks(this, R.id.toolbar_title, R.string.reset_password, R.id.toolbar_left,
				R.string.back, toolbarLeftText, null, null, null);

		Intent intent = getIntent();
		this.userEmail = intent.getStringExtra("userEmail");

		TextView userEmailText = (TextView) this.findViewById(R.id.user_email_address);
		userEmailText.setText(this.userEmail);
	}
}
