/*
 * Validates the address typed on the email setup screen. An empty or invalid address puts an error
 * on the field. A non-empty address that passes FaxSendHelper.isValidEmail is stored on the
 * fragment and given to AccountApi.checkUserEmail with the fragment as listener.
 */
package app.helpers;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.symeno.symeno.R;
import com.symeno.symeno.views.EditTextAutoClear;

import app.api.AccountApi;
import app.billing.FaxSendHelper;
import app.util.CommonUtils;

public class EmailNextClickListener implements View.OnClickListener {

    public final SetupEmailFragment fragment;
    public final View view;

    public EmailNextClickListener(SetupEmailFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        EditTextAutoClear emailAddress = view.findViewById(R.id.email_address_edit);
        if (null != emailAddress) {
            Editable emailText = emailAddress.getText();
            // Null text is treated as empty, so it gets the enter-your-email error.
            String enteredEmail = null != emailText ? emailText.toString().trim() : "";

            if (TextUtils.isEmpty(enteredEmail)) {
                emailAddress.setError(fragment.getString(R.string.enter_your_email));
            } else if (!FaxSendHelper.isValidEmail(enteredEmail)) {
                emailAddress.setError(fragment.getString(R.string.input_valid_email));
            } else {
                // Stored before the check so that onFaxEvent puts this address into the sign-in or
                // sign-up intent.
                fragment.emailAddress = enteredEmail;
                AccountApi.checkUserEmail(enteredEmail, fragment);
            }
        } else {
            // If the layout has no email field, a warning dialog is shown instead.
            CommonUtils.showWarningDialog(fragment.getActivity(), fragment.getString(R.string.enter_your_email), null, fragment.getString(R.string.okay), null, null);
        }
    }
}
