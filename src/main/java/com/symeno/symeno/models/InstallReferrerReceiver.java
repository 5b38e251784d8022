/*
 * Handles the install referrer broadcast. On a background task it splits the "referrer" extra into
 * query pairs, stores and logs each key/value, logs the whole decoded map, then calls
 * AccountApi.updateInstallTracking(). Any exception is reported through AnalyticsTracker, and in
 * that case the tracking call is skipped.
 */
package com.symeno.symeno.models;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.util.CommonUtils;

import app.api.AccountApi;
import app.util2.AnalyticsTracker;

import app.text.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The tracker must be initialized before any logEvent2 call below.
                    AnalyticsTracker.getInstanceForActivity(context).init(context);

                    HashMap<String, String> queryPairs = new HashMap<>();

                    if (intent.hasExtra("referrer")) {
                        String referralString = intent.getStringExtra("referrer");

                        // Splits text such as "utm_source=a&utm_medium=b" into pairs. "k=v=w"
                        // keeps only k and v, and a bare "flag" becomes a key with an empty value.
                        String[] params = referralString.split("&");

                        for (String pair : params) {
                            String[] values = pair.split("=");

                            if (values.length > 1) {
                                queryPairs.put(
                                        java.net.URLDecoder.decode(values[0], "UTF-8"),
                                        java.net.URLDecoder.decode(values[1], "UTF-8"));

                                // Stores and logs the raw, still-encoded text, while the map holds
                                // the decoded forms.
                                CommonUtils.storeUtmParam(values[0], values[1]);

                                String utmParam = values[0] + "=" + values[1];

                                AnalyticsTracker.getInstanceForActivity(context).logEvent2(
                                        9,
                                        AnalyticsTracker.AnalyticsEvent.utmTracking, utmParam, 1);
                            } else if (values.length == 1) {
                                queryPairs.put(
                                        java.net.URLDecoder.decode(values[0], "UTF-8"),
                                        "");
                            } else {
                                // Reached when a pair is made only of "=" signs, because
                                // String.split drops trailing empty strings and returns an empty
                                // array.
                                AnalyticsTracker.getInstanceForActivity(context).logEvent2(
                                        9,
                                        AnalyticsTracker.AnalyticsEvent.reportException, "InstallReferrerReceiver.onReceive.empty_value", 1);
                            }
                        }
                    }

                    // Also runs when there is no referrer extra, and then logs "{}".
                    AnalyticsTracker.getInstanceForActivity(context).logEvent2(
                            9,
                            AnalyticsTracker.AnalyticsEvent.utmTracking, queryPairs.toString(), 1);

                    AccountApi.updateInstallTracking();
                } catch (Exception ex) {
                    // A malformed %-escape makes URLDecoder.decode throw, and a referrer extra
                    // that holds no string fails at split; both end here.
                    StringBuilder status = new StringBuilder("InstallReferrerReceiver_failed");
                    String err = StringUtils.formatException(ex, status);

                    AnalyticsTracker.getInstanceForActivity(context).logEvent2(
                            9,
                            AnalyticsTracker.AnalyticsEvent.reportException, err, 1);
                }
            }
        });
    }
}
