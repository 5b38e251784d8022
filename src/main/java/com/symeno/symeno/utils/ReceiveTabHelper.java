package com.symeno.symeno.utils;

import app.api.AccountApi;
import app.helpers.ReceiveFaxListFragment;
import app.util2.AnalyticsTracker;

import com.symeno.symeno.views.MainTab;

/**
 * What selecting the Receive tab does for its page: the sign-up page logs a view of its screen,
 * the fax list reloads the inbox from the server.
 */
public class ReceiveTabHelper {
    public static void onSignupTabSelected(MainTab mainTab) {
        AnalyticsTracker.getInstanceForScreen(31).logCurrentScreenView();
    }

    public static void onFaxTabSelected(ReceiveFaxListFragment fragment) {
        AccountApi.loadReceivedFaxes(fragment);
    }
}
