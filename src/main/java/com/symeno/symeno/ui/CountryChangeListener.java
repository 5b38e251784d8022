package com.symeno.symeno.ui;

import app.helpers.CountryPickerListener;
import app.helpers.SendFaxTab;

/**
 * The start screen's name for CountryPickerListener.
 */
public class CountryChangeListener extends CountryPickerListener {
    public CountryChangeListener(SendFaxTab tab) {
        super(tab);
    }
}
