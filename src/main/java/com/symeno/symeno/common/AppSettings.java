package com.symeno.symeno.common;

import android.content.Context;

import app.util2.AppContext;

/**
 * The application's name for AppContext: AppSettings.instance is AppContext.instance.
 */
public class AppSettings extends AppContext {
    public AppSettings(Context context) {
        super(context);
    }
}
