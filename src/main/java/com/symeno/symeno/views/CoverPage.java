/*
 * Collects the sender name, phone number, subject and message for a fax cover page, prefills them
 * from the shared UserProfile and PreferenceStore singletons, and writes them back on save. Name
 * and phone go onto UserProfile and are uploaded, while subject and message go to preferences
 * under coverPageSubject and coverPageMessage, the keys CoverPagePreview reads. saveCoverPage
 * takes a direction: 0 opens the preview and 1 closes this screen, but only once validation
 * passes. A "goToReceiveTab" answer from the FAQ screen is passed up to this activity's caller.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.util.CommonUtils;
import app.billing.UserProfile;
import app.helpers.CoverPageClickListener;
import app.util2.AnalyticsTracker;
import app.util2.PreferenceStore;

import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;

public class CoverPage extends AppCompatActivity {
    /**
     * These four fields are assigned from the layout in onCreate, so saveCoverPage must not run
     * before onCreate has finished.
     */
    public EditTextAutoClear senderNameField;
    public EditTextAutoClear messageField;
    public EditTextAutoClear phoneNumberField;
    public EditTextAutoClear subjectField;

    // Validates and saves the user data of the cover page
    public void saveCoverPage(int direction) {
        // getText can return null, and a null Editable leaves its string as "", so missing and
        // empty fields reach the checks below the same way.
        Editable senderName = this.senderNameField.getText();
        Editable message = this.messageField.getText();
        Editable phoneNumber = this.phoneNumberField.getText();
        Editable subject = this.subjectField.getText();
        String senderNameString = "";
        String messageString = "";
        String phoneNumberString = "";
        String subjectString = "";

        if (senderName != null) {
            senderNameString = senderName.toString();
        }
        if (message != null) {
            messageString = message.toString();
        }
        if (phoneNumber != null) {
            phoneNumberString = phoneNumber.toString();
        }
        if (subject != null) {
            subjectString = subject.toString();
        }

        // Only one error shows per attempt, with the name checked before the phone. If both are
        // blank, only the name field gets an error, and the phone is flagged on the next try.
        // Subject and message may be empty.
        if (TextUtils.isEmpty(senderNameString)) {
            this.senderNameField.setError(getString(R.string.sender_name_empty));
        } else if (TextUtils.isEmpty(phoneNumberString)) {
            this.phoneNumberField.setError(getString(R.string.phone_number_empty));
        } else {
            // Save the user input to SharedPreferences
            PreferenceStore.getInstance().preferences.edit().putString("coverPageSubject", subjectString).apply();
            PreferenceStore.getInstance().preferences.edit().putString("coverPageMessage", messageString).apply();

            // Name and phone are kept on the UserProfile singleton, not in preferences, and both
            // onCreate and CoverPagePreview read them from there.
            UserProfile.getInstance().name = senderNameString;
            UserProfile.getInstance().phone = phoneNumberString;
            UserProfile.getInstance().uploadUserInfo();

            // If the direction is 1, go back to activity, if 0, go to preview
            if (direction == 0) {
                Intent intent = new Intent(this, CoverPagePreview.class);
                // The sourcePage value "CoverPage" makes the preview show only its back button,
                // without the edit button.
                intent.putExtra("sourcePage", "CoverPage");
                startActivity(intent);
            } else if (direction == 1) {
                // Any other direction value still saves and uploads, but neither navigates nor
                // finishes.
                finish();
            }
        }
    }

    /**
     * Layout click handler: saves with direction 0, so a validation error keeps the user on this
     * page instead of opening the preview.
     */
    public void goToPreview(View view) {
        saveCoverPage(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Result of the FAQ page started from showRemoveCoverPageFAQ
        if (requestCode == 115) {
            if (resultCode == RESULT_OK) {
                String goToReceiveTab = intent.getStringExtra("goToReceiveTab");
                // Only "yes" is forwarded to this activity's caller as the same extra before
                // closing. Any other value leaves the page open.
                if (goToReceiveTab.equals("yes")) {
                    Intent upIntent = new Intent();
                    upIntent.putExtra("goToReceiveTab", "yes");
                    setResult(RESULT_OK, upIntent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();

        setContentView(R.layout.cover_page);
        TextView leftButton = this.findViewById(R.id.toolbar_left);
        TextView rightButton = this.findViewById(R.id.toolbar_right);

        // Sets the toolbar title plus a back link on the left and a save link on the right.
        CommonUtils.setupTextLinks(this, R.id.toolbar_title, R.string.coverpage,
                R.id.toolbar_left, R.string.back, leftButton,
                R.id.toolbar_right, R.string.action_save, rightButton);

        TextView previewText = this.findViewById(R.id.cp_preview);
        // This is the same view as rightButton, looked up again to attach the save listener.
        TextView saveButton = this.findViewById(R.id.toolbar_right);

        this.senderNameField = this.findViewById(R.id.enterSenderName_2);
        this.messageField = this.findViewById(R.id.enterMessage);
        this.phoneNumberField = this.findViewById(R.id.enterPhoneNumber);
        this.subjectField = this.findViewById(R.id.enterSubject);

        // If the user information variable is not blank, assign its value to the user
        // input fields
        String senderName = UserProfile.getInstance().name;
        String phoneNumber = UserProfile.getInstance().phone;
        String subjectText = PreferenceStore.getInstance().preferences.getString("coverPageSubject", "");
        String messageText = PreferenceStore.getInstance().preferences.getString("coverPageMessage", "");

        // A stored value replaces the field's text only when it is non-empty, so a blank profile
        // or preference keeps the layout's own text or hint.
        if (!senderName.equals("")) {
            this.senderNameField.setText(senderName);
        }
        if (!phoneNumber.equals("")) {
            this.phoneNumberField.setText(phoneNumber);
        }
        if (!messageText.equals("")) {
            this.messageField.setText(messageText);
        }
        if (!subjectText.equals("")) {
            this.subjectField.setText(subjectText);
        }

        saveButton.setOnClickListener(new CoverPageClickListener(this));
    }

    /**
     * Request code 115 is what onActivityResult matches, and FAQType 4 picks which FAQ the
     * template shows.
     */
    public void showRemoveCoverPageFAQ(View view) {
        Intent intent = new Intent(this, FAQTemplate.class);
        intent.putExtra("FAQType", 4);
        startActivityForResult(intent, 115);
    }
}
