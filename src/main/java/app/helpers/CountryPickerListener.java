/*
 * Country picker callback that copies the picker's dial code, with its leading plus, and its
 * country name code into the SendFaxTab's fields each time the selection changes.
 */
package app.helpers;

import com.hbb20.CountryCodePicker;

public class CountryPickerListener implements CountryCodePicker.OnCountryChangeListener{
    public final SendFaxTab fragment;

    public CountryPickerListener(SendFaxTab tab) {
        this.fragment = tab;
    }

    @Override
    public void onCountrySelected() {
        this.fragment.countryCode = fragment.countryPicker.getSelectedCountryCodeWithPlus();
        this.fragment.countryNameCode = fragment.countryPicker.getSelectedCountryNameCode();
    }
}
