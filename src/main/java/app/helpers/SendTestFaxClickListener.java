/*
 * Handles the send-test-fax button. It switches the host MainTab to the Send tab and, when that
 * tab's fragment already has a view, fills the fragment's country picker and recipient field from
 * the account's own fax number. Nothing happens if the fragment is detached from its activity.
 */
package app.helpers;

import android.view.View;

import com.symeno.symeno.R;
import com.symeno.symeno.views.EditTextAutoClear;
import com.symeno.symeno.views.MainTab;
import com.hbb20.CountryCodePicker;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import app.util.CommonUtils;
import app.util2.FaxNumberUtils;

public class SendTestFaxClickListener implements View.OnClickListener {
    public final ReceiveFaxEmptyFragment fragment;

    public SendTestFaxClickListener(ReceiveFaxEmptyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainTab mainTab = (MainTab) fragment.getActivity();
        String recipientNumber = CommonUtils.getFaxNumber();
        if (mainTab != null) {
            mainTab.selectTab("Send");

            // The Send fragment or its root view may not exist yet, in which case the click only
            // changes the tab.
            SendFaxTab sendFragment = mainTab.pagerAdapter.sendFaxTab;
            if (sendFragment != null && sendFragment.rootView != null) {
                PhoneNumberUtil phoneNumberUtil = FaxNumberUtils.faxClient;
                int phoneNumberCountryCode = 1;
                try {
                    // Parsing with no default region succeeds only for numbers in international
                    // form, so "+44 ..." gives 44, while a number without a leading plus throws
                    // and leaves 1.
                    phoneNumberCountryCode = phoneNumberUtil.parse(recipientNumber, null).getCountryCode();
                } catch (Exception ex) {
                    // Fall back to the US country code when the number cannot be parsed.
                }
                String recipientNumberFormatted = FaxNumberUtils.getRegionCode(recipientNumber, null);

                CountryCodePicker countryPicker = sendFragment.rootView.findViewById(R.id.countryCodePicker);
                sendFragment.countryPicker = countryPicker;
                if (phoneNumberCountryCode != 1) {
                    countryPicker.setCountryForPhoneCode(phoneNumberCountryCode);
                } else {
                    countryPicker.setCountryForNameCode("US");
                }

                EditTextAutoClear sendTestView = sendFragment.rootView.findViewById(R.id.recipient_num);
                sendTestView.setText(recipientNumberFormatted);

            }
        }
    }
}
