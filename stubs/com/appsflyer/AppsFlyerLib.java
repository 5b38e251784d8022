// Stand-in for the AppsFlyer SDK's AppsFlyerLib. AppsFlyer's server cannot be reached: init keeps the
// listeners, and no conversion data or deep link arrives unless a test calls sendConversionData or
// sendDeepLink.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.security.SecureRandom;
import java.util.Map;

public class AppsFlyerLib {
    static final AppsFlyerLib instance = new AppsFlyerLib();

    AppsFlyerConversionListener conversionListener;
    DeepLinkListener deepLinkListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        return this;
    }

    public void start(Context context) {
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public void setAppInviteOneLink(String oneLinkId) {
    }

    /** The install id, made on this device on first use: "<install time in ms>-<random number>". */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = preferences.getString("AF_INSTALLATION", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + (new SecureRandom().nextLong() & Long.MAX_VALUE);
            preferences.edit().putString("AF_INSTALLATION", uid).apply();
        }
        return uid;
    }

    /** For tests: the conversion listener receives this attribution data. */
    public static void sendConversionData(Map<String, Object> conversionData) {
        instance.conversionListener.onConversionDataSuccess(conversionData);
    }

    /** For tests: the deep link listener receives this result. */
    public static void sendDeepLink(DeepLinkResult result) {
        instance.deepLinkListener.onDeepLinking(result);
    }
}
