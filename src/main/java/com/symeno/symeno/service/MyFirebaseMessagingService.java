/*
 * Receives push messages, turns their data payload into a string map, and branches on its "mode"
 * value. A "notice" message updates the stored credits and the "credit_to_points" setting, then
 * either broadcasts a refresh to a resumed credits screen or posts a notification. A "purchase"
 * message only logs revenue to analytics, and any other non-null mode posts a notification unless
 * the history screen is resumed. showNotification reads its title and text from
 * PushMessageHandler.message and content, which onMessageReceived sets before it calls
 * showNotification. onNewToken subscribes to the "all" topic and reports the new token through
 * AccountApi.
 */
package com.symeno.symeno.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symeno.symeno.R;
import com.symeno.symeno.views.EarnCredits;
import com.symeno.symeno.views.History;
import com.symeno.symeno.views.MainTab;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.api.AccountApi;
import app.billing.UserProfile;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.AppContext;
import app.util2.PreferenceStore;
import app.util2.PushMessageHandler;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Callers must set PushMessageHandler.message and content first, because the title and text
     * come from those static fields rather than from observedData. Every mode except "notice" also
     * passes the map to PushMessageHandler.handlePushData before the notification is built.
     */
    public final void showNotification(String mode, Map<String, String> observedData) {

        if (!mode.equals("notice")) {
            PushMessageHandler.handlePushData(observedData);
        }

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent intent = new Intent(getApplicationContext(), MainTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("msg", "receive_notification");
        intent.putExtra("mode", mode);

        // Keeps only the low 28 bits of the clock, so the value is a non-negative int. For
        // example, 0x1F0000005 ms becomes 5. Request codes that differ keep one PendingIntent from
        // overwriting another's extras.
        int requestID = (int) (System.currentTimeMillis() & 0xfffffffL);

        // Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE. FLAG_UPDATE_CURRENT
        // replaces the extras if a PendingIntent with the same request code already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestID, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // create android channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. Creating channel "101" on every call is harmless
            // because the system keeps an existing channel and only updates its name and
            // description. The builder below must use the same ID.
            NotificationChannel notificationChannel = new NotificationChannel("101", "Notification",
                    NotificationManager.IMPORTANCE_MAX);
            notificationChannel.setDescription("Game Notifications");
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(this, "101");
        notBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
        notBuilder.setContentTitle(PushMessageHandler.message);
        notBuilder.setAutoCancel(true);
        notBuilder.setSound(uri);
        notBuilder.setContentText(PushMessageHandler.content);
        notBuilder.setContentIntent(pendingIntent);
        long currentTime = System.currentTimeMillis();
        notBuilder.setWhen(currentTime);
        // 2 equals NotificationCompat.PRIORITY_MAX, which takes effect on devices older than API
        // 26, where there are no channels.
        notBuilder.setPriority(2);

        // Using the same ID every time means each new notification replaces the previous one
        // instead of stacking.
        notificationManager.notify(1 /* ID of notification */, notBuilder.build());
    }


    /**
     * The mode defaults to "send" when the key is absent. message and content are stored before
     * branching so that showNotification can read them.
     */
    @Override
    public void onMessageReceived(RemoteMessage rm) {

        Map<String, String> observedData;

        super.onMessageReceived(rm);

        // Build the data map from the message bundle, skipping reserved keys
        if (rm.b == null) {
            Bundle bundle = rm.a;
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String str = (String) value;
                    // Only String values are copied, so non-string extras never reach the map.
                    // Keys with a "google." or "gcm." prefix, and the keys from, message_type and
                    // collapse_key, are also dropped.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        arrayMap.put(key, str);
                    }
                }
            }
            // The built map is stored in rm.b and read straight back on the next line, so both
            // paths end with observedData taken from rm.b.
            rm.b = arrayMap;
        }
        observedData = rm.b;

        String mode = "";
        if (observedData.containsKey("mode")) {
            mode = observedData.get("mode");
        } else {
            mode = "send";
        }

        PushMessageHandler.message = observedData.get("msg");
        PushMessageHandler.content = observedData.get("content");

        String modeString = observedData.get("mode");

        if (mode != null && mode.equals("notice")) {
            if (observedData.containsKey("credits")) {
                String credits = observedData.get("credits");

                // An empty string is skipped, so the stored credits keep their previous value.
                if (credits != null && !credits.equals("")) {
                    UserProfile userProfile = UserProfile.getInstance();

                    userProfile.credits = Double.parseDouble(credits);
                    userProfile.save();
                }
            }

            if (observedData.containsKey("credit_to_points")) {
                String pointStr = observedData.get("credit_to_points");

                if (pointStr != null) {
                    // A value that is not an integer is swallowed by the catch, which leaves the
                    // stored "credit_to_points" value unchanged.
                    try {
                        int pointValue = Integer.parseInt(pointStr);
                        SharedPreferences.Editor editor = PreferenceStore.getInstance().preferences.edit();
                        editor.putInt("credit_to_points", pointValue);
                        editor.apply();
                    } catch (Exception exception) {
                    }
                }
            }

            // A resumed credits screen gets a local broadcast instead of a system notification.
            // Otherwise the user is notified.
            if (EarnCredits.resumed) {
                Boolean debugMode = AppConfig.debugMode;
                Intent intent = new Intent("ACTION_REFRESH_CREDITS_PAGE");
                // Deliver the refresh broadcast to local receivers
                LocalBroadcastManager.getInstance(AppContext.instance.getContext()).sendBroadcast(intent);

            } else {
                showNotification(mode, observedData);
            }

        } else if (mode != null && mode.equals("purchase")) {

            // A missing or empty revenue logs 0. productName is null when the "product" key is
            // absent.
            String productName = observedData.get("product");
            String revenueStr = observedData.get("revenue");
            double revenue = 0;

            if (revenueStr != null && !revenueStr.equals("")) {
                revenue = Double.parseDouble(revenueStr);
            }

            AnalyticsTracker.getInstanceForScreen(34).logPurchase(AnalyticsTracker.AnalyticsEvent.buyCredits,
                    productName, revenue, Boolean.TRUE);

        } else if (mode != null && !History.isResumed) {
            // While the history screen is resumed, neither handlePushData nor the notification
            // runs for these modes, because both happen inside showNotification.
            showNotification(mode, observedData);
        }
    }


    /**
     * super runs first. The topic subscription and the token upload are then started in that
     * order, and neither waits on the other's result.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        AccountApi.updatePushNotificationToken(s);
    }
}
