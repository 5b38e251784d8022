/*
 * Shows a read-only preview of the fax cover page built from the data CoverPage saves. The name
 * and phone come from UserProfile, the subject and message from the coverPageSubject and
 * coverPageMessage preferences, the page count from draftFaxTotalPages, and a timestamp from the
 * clock. The "sourcePage" extra controls the toolbar: opened from CoverPage it has only a back
 * link, otherwise it also gets an edit link handled by CoverPagePreviewClickListener. A result for
 * request 116 carrying goToReceiveTab "yes" is passed up to the caller, and the preview then
 * closes.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.util.CommonUtils;
import app.billing.UserProfile;
import app.helpers.CoverPagePreviewClickListener;
import app.util2.AnalyticsTracker;
import app.util2.PreferenceStore;

import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoverPagePreview extends AppCompatActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 116) {
            if (resultCode == RESULT_OK) {
                String goToReceiveTab = data.getStringExtra("goToReceiveTab");
                // Only "yes" is forwarded as the same extra before finishing. Other values leave
                // the preview open.
                if (goToReceiveTab.equals("yes")) {
                    Intent intent = new Intent();
                    intent.putExtra("goToReceiveTab", "yes");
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

        setContentView(R.layout.cover_page_preview);

        TextView faxFromNumber = this.findViewById(R.id.faxFrom);
        TextView phoneNumber = this.findViewById(R.id.phone_display);
        TextView subject = this.findViewById(R.id.cp_subject);
        TextView message = this.findViewById(R.id.cp_content);
        TextView totalPage = this.findViewById(R.id.total_page);
        TextView timeAndDate = this.findViewById(R.id.time_and_date);

        // Get current dateTime, build dateTime string in the format of MMMM d, yyyy hh:mm:ss a
        Calendar cal = Calendar.getInstance();
        // Uses the device's default locale for the month name and AM/PM marker. The pattern gives
        // a full month name, a day without zero padding, a four-digit year and a 12-hour clock (hh
        // runs 01 to 12) with seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy hh:mm:ss a", Locale.getDefault());

        String nameToShow = UserProfile.getInstance().name;
        String phoneToShow = UserProfile.getInstance().phone;
        String subjectToShow = PreferenceStore.getInstance().preferences.getString("coverPageSubject", "");
        String messageToShow = PreferenceStore.getInstance().preferences.getString("coverPageMessage", "");

        // Defaults to 0 when no draft page count has been stored, so the label then ends in ": 0".
        int totalPagesInt = PreferenceStore.getInstance().preferences.getInt("draftFaxTotalPages", 0);

        // Each label is its string resource, then ": ", then the value. An empty stored value
        // leaves nothing after the colon.
        String faxFromText = getString(R.string.fax_from) + ": " + nameToShow;
        String phoneNumberText = getString(R.string.phone_number) + ": " + phoneToShow;
        String totalPagesText = getString(R.string.total_pages) + ": " + totalPagesInt;
        // The time is taken once, when the activity is created, and the preview does not update it
        // afterwards.
        String timeAndDateText = sdf.format(cal.getTime());

        String subjectText = getString(R.string.subject) + ": " + subjectToShow;
        String contentText = getString(R.string.message) + ": " + messageToShow;

        faxFromNumber.setText(faxFromText);
        phoneNumber.setText(phoneNumberText);
        subject.setText(subjectText);
        message.setText(contentText);
        totalPage.setText(totalPagesText);
        timeAndDate.setText(timeAndDateText);

        TextView leftButton = this.findViewById(R.id.toolbar_left);
        TextView rightButton = this.findViewById(R.id.toolbar_right);

        // If opened from the cover page, only show the back button, otherwise show
        // back and edit buttons
        Intent getIntent = getIntent();
        // getStringExtra returns null when the extra is absent, so the check below tests for null
        // as well as for "".
        String sourcePage = "";
        if (getIntent != null) {
            sourcePage = getIntent.getStringExtra("sourcePage");
        }

        if (sourcePage != null && sourcePage.equals("CoverPage")) {
            // The three nulls leave the right toolbar link unconfigured, so no edit action is
            // offered.
            CommonUtils.setupTextLinks(this, R.id.toolbar_title, R.string.coverpage_preview,
                    R.id.toolbar_left, R.string.back, leftButton,
                    null, null, null);
        } else {
            CommonUtils.setupTextLinks(this, R.id.toolbar_title, R.string.coverpage_preview,
                    R.id.toolbar_left, R.string.back, leftButton,
                    R.id.toolbar_right, R.string.edit, rightButton);

            // The activity is passed in both constructor arguments.
            rightButton.setOnClickListener(new CoverPagePreviewClickListener(this, this));
        }
    }
}
