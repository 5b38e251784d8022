/*
 * Receives attribution callbacks from the AppsFlyer SDK and forwards each map entry to
 * AnalyticsTracker as one "key = value" event for screen 9. Open-attribution entries are logged as
 * openApp and conversion entries as utmTracking, while the two failure callbacks only write to the
 * debug log. Conversion data also fills the stored user_channel preference from the af_status
 * value.
 */
package app.helpers;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.symeno.symeno.views.MyApplication;

import app.util2.AnalyticsTracker;
import app.util2.PreferenceStore;

import java.util.Map;

public class AppsFlyerListener implements AppsFlyerConversionListener {

    public AppsFlyerListener(MyApplication application){}

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        for (String attrName : attributionData.keySet()) {
            String msg = attrName + " = " + attributionData.get(attrName);
            Log.d("LOG_TAG", "onAppOpenAttribution, attribute: " + msg);
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(9);
            tracker.logEvent(tracker.screen, AnalyticsTracker.AnalyticsEvent.openApp, msg, 1);
        }
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        Log.d("LOG_TAG", "error getting conversion data: "
                + errorMessage);
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        for (String attrName : conversionData.keySet()) {
            Object value = conversionData.get(attrName);
            String msg = attrName + " = " + value;
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(9);
            tracker.logEvent(tracker.screen, AnalyticsTracker.AnalyticsEvent.utmTracking, msg, 1);
            // Only the first af_status is kept, because the channel is written only while
            // user_channel is missing or empty; an af_status of "Organic" stores "organic", and
            // later conversion callbacks leave it alone.
            if (attrName.equals("af_status")) {
                String status = (String) value;
                String channelProp = PreferenceStore.getInstance().preferences.getString("user_channel", "");
                if (status != null && (channelProp == null || channelProp.equals(""))) {
                    String channel = status.toLowerCase();
                    Log.d("track", "channel is " + channel);
                    PreferenceStore.getInstance().preferences.edit().putString("user_channel", channel).apply();
                }
            }
        }
    }
}
