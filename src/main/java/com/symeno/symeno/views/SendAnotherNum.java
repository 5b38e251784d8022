/*
 * Lets a user send an existing fax to a different number. previewAndSend reads the fax passed in
 * under "faxToSend" and builds a number from the country picker and the typed digits. It hands a
 * new FaxInfo carrying that number to FaxSendHelper, with this activity as the listener.
 * FaxSendHelper's events come back through onFaxEvent: a number error refocuses the input, and
 * missing credits open the credits screen. A confirmed send reported under request 107 is passed
 * back to the caller; SentFaxViewer starts this screen under request 108 and closes on that result
 * too.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.hbb20.CountryCodePicker;

import app.text.StringUtils;
import app.billing.FaxSendHelper;
import app.fax.task.FaxEventListener;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.FaxNumberUtils;
import app.util.CommonUtils;

public class SendAnotherNum extends AppCompatActivity implements FaxEventListener {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();

        setContentView(R.layout.send_another_num);

        TextView toolbarLeft = (TextView)findViewById(R.id.toolbar_left);
        CommonUtils.setupTextLinks(this,
                R.id.toolbar_title, R.string.send_2_another_num,
                R.id.toolbar_left, R.string.back, toolbarLeft,
                null, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 107 with RESULT_OK and hasSentFax "yes" is passed up; any other result
        // keeps this screen open on the entered number.
        if (requestCode == 107) {
            if (resultCode == RESULT_OK) {
                if (data.getStringExtra("hasSentFax").equals("yes")) {
                    Intent intent = new Intent();
                    intent.putExtra("hasSentFax", "yes");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    public void previewAndSend(View view) {
        final Button sendFaxButton = (Button)findViewById(R.id.send_another_fax);
        sendFaxButton.setEnabled(false);

        // With no extras the fax stays an empty FaxInfo, so the number entered here is the only
        // detail set on it.
        FaxInfo faxInfo = new FaxInfo();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            faxInfo = extras.getParcelable("faxToSend");
        }

        // 获取输入的 phone 号
        EditTextAutoClear editText = (EditTextAutoClear)findViewById(R.id.phone_number_edt);
        Editable userInput = editText.getText();

        String phoneNumber = "";
        if (userInput != null) {
            phoneNumber = userInput.toString();
        }

        CountryCodePicker countryCodePicker = (CountryCodePicker)findViewById(R.id.countryCodePicker);
        // Without a picker view the calling code falls back to "+1".
        String userCountryCode = countryCodePicker == null ? "+1" : countryCodePicker.getSelectedCountryCodeWithPlus();
        String combinedNumber = StringUtils.combinePhone(userCountryCode, phoneNumber);
        // a valid number is split again into its calling code and the rest, which is shown in the input
        if (FaxNumberUtils.isValidNumber(combinedNumber, null)) {
            userCountryCode = StringUtils.newBuilder("+").append(FaxNumberUtils.getCallingCode(combinedNumber, null)).toString();
            phoneNumber = FaxNumberUtils.getRegionCode(combinedNumber, null);
            // A number that fails validation skips this block, and the picker code and typed text
            // are sent as entered.
            editText.setText(phoneNumber);
        }

        //最终发送的 faxinfo (新生成的)
        FaxInfo faxToSend = new FaxInfo();
        faxToSend.copyDetails(faxInfo);
        // company holds the calling code with its plus sign and memo holds the rest; SentFaxViewer
        // joins them as company + memo when it formats the number.
        faxToSend.company = userCountryCode;
        faxToSend.memo = phoneNumber;

        FaxSendHelper.sendFax(faxToSend, this, this, "SendAnotherNum");

        sendFaxButton.setEnabled(true);
    }

    @Override
    public void onFaxEvent(String event) {
        // On a number error the field gets focus, the cursor moves to the end of the text and the
        // soft keyboard is forced open so the number can be corrected right away.
        if (event.equals("fax_number_error")) {
            EditTextAutoClear editText = (EditTextAutoClear)findViewById(R.id.phone_number_edt);
            editText.requestFocus();
            editText.setSelection(editText.length());

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY );
        } else if (event.equals("not_enough_credits")) {
            startActivity(AppConfig.getCreditsIntent(this));
        }
    }
}
