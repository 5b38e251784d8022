/*
 * Fetches the device advertising id, saves it under "advertising_id" in the shared preferences,
 * reloads the user profile and then runs the callback. The callback runs after both success and
 * failure, so callers can chain work on it without checking the outcome.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.text.StringUtils;
import app.util2.AnalyticsTracker;
import app.util2.PreferenceStore;

public final class AdvertisingIdTask implements Runnable {
    public final Context context;
    public final Runnable callback;

    public AdvertisingIdTask(Context context, Runnable callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Stays empty when limit-ad-tracking is on, and that empty value is what gets saved; when
        // the lookup throws, nothing is saved at all.
        String advertisingId = "";
        try {
            // The client blocks while it queries the platform and throws when called on the main
            // thread, so this task has to run on a worker thread; any throw lands in the catch
            // below.
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (!advertisingIdInfo.isLimitAdTrackingEnabled()) {
                advertisingId = advertisingIdInfo.getId();
            }
            SharedPreferences.Editor edit = PreferenceStore.getInstance().preferences.edit();
            edit.putString("advertising_id", advertisingId);
            edit.apply();
        } catch (Exception e) {
            String describeException = StringUtils.describeException(e, StringUtils.newBuilder("UserInfo.setAdvertisingIdentifier."));
            AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.reportException;
            AnalyticsTracker instanceForScreen = AnalyticsTracker.getInstanceForScreen(16);
            instanceForScreen.logEvent2(instanceForScreen.currentScreen, analyticsEvent, describeException, 1);
        }
        // Runs whether or not the lookup succeeded, before the debug log reads the profile and
        // before the callback.
        UserProfile.getInstance().loadFromDb();
        StringBuilder append = StringUtils.newBuilder("user device id ").append(UserProfile.getInstance().getAdvertisingId());
        append.append(" ads id ");
        append.append(advertisingId);
        Log.d("jjj", append.toString());
        callback.run();
    }
}
