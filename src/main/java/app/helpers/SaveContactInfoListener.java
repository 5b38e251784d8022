/*
 * Saves the sender name and phone number typed into the settings view. On click it copies both
 * fields into the UserProfile singleton, uploads them with uploadUserInfo, and shows a success
 * dialog with the fragment as its listener. Nothing happens while the fragment has no activity.
 */
package app.helpers;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.symeno.symeno.R;
import com.symeno.symeno.views.EditTextAutoClear;

import app.billing.UserProfile;
import app.util.CommonUtils;

public class SaveContactInfoListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final View view;

    public SaveContactInfoListener(SettingsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // Both inputs are looked up in the view given at construction, not in the clicked
            // view.
            AppCompatEditText phoneNumberInput = (EditTextAutoClear) view.findViewById(R.id.enterPhoneNumber);
            Editable senderNameText = ((EditTextAutoClear) view.findViewById(R.id.enterSenderName_2)).getText();
            Editable phoneNumberText = phoneNumberInput.getText();
            // A null Editable becomes an empty string, so neither profile field is set to null
            // here.
            String senderName = senderNameText != null ? senderNameText.toString() : "";
            String phoneNumber = phoneNumberText != null ? phoneNumberText.toString() : "";
            UserProfile.getInstance().name = senderName;
            UserProfile.getInstance().phone = phoneNumber;
            UserProfile.getInstance().uploadUserInfo();
            String okay = activity.getString(R.string.okay);
            CommonUtils.showDialogWithListener(activity, activity.getString(R.string.update_successfully), "", okay, fragment, "");
        }
    }
}
