package com.symeno.symeno.ui;

import app.helpers.AppsFlyerListener;

import com.symeno.symeno.views.MyApplication;

/**
 * The application's name for AppsFlyerListener.
 */
public class ConversionListener extends AppsFlyerListener {
    public ConversionListener(MyApplication application) {
        super(application);
    }
}
