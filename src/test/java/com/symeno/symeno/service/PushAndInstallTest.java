/*
 * Exercises the app's push and install entry points under Robolectric: the Firebase messaging
 * service's token and message callbacks, the install-referrer broadcast and AppsFlyer conversion
 * data. Each test starts or launches the app, calls one entry point directly and lets pending work
 * settle. It then checks the outcome where it lands: the test server's device or install records,
 * the Room database, the notification manager, the MainTab the notification opens, or stored
 * preferences.
 */
package com.symeno.symeno.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import app.billing.UserProfile;
import app.database.DatabaseHolder;
import app.util.CommonUtils;
import app.util2.PreferenceStore;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.symeno.symeno.AppTestSupport;
import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.views.History;
import com.symeno.symeno.views.MainTab;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushAndInstallTest {
    /**
     * Builds a RemoteMessage from arguments that must come in key/value pairs; for example ("id",
     * "fax-7", "status", "success") gives a bundle with id=fax-7 and status=success.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void pushTokensReachTheServer() {
        AppTestSupport.launch();
        // the start-up's token listener sends the token a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.settle();
        // The server keys devices by the profile's advertising id, so the same id finds the record
        // the app wrote.
        String deviceId = UserProfile.getInstance().getAdvertisingId();
        // The token sent by the start-up listener must equal the one FirebaseMessaging holds.
        assertEquals(FirebaseMessaging.getInstance().deviceToken, AppTestSupport.server().devices.get(deviceId).deviceToken);

        // setupService creates the service so that onNewToken runs as the messaging library would
        // call it, with no real push involved.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-from-test");
        AppTestSupport.settle();

        // The new token overwrites the one sent at start-up on the same device record.
        assertEquals("token-from-test", AppTestSupport.server().devices.get(deviceId).deviceToken);
    }

    @Test
    public void sentFaxMessageUpdatesTheStoredStatus() throws Exception {
        AppTestSupport.startApp();
        // Seeds a stored fax fax-7 in the processing state, which the push message below must
        // update.
        new FaxInfo().update("processing", "2024-05-01 10:00:00", "fax-7");
        AppTestSupport.settle();
        // a History screen of an earlier test may have left a refresh pending, which skips the update
        History.nextRefreshTime = "";

        // The message carries the fax id, the new status and its time; success and the new time
        // must replace processing and the seeded time.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                message("id", "fax-7", "status", "success", "time", "2024-05-01 10:02:00", "msg", "Fax sent"));
        AppTestSupport.settle();

        // Room refuses the main thread, which runs the test
        FaxInfo stored = Executors.newSingleThreadExecutor().submit(() -> DatabaseHolder.faxInfoDao.findByFaxId("fax-7")).get();
        assertEquals("success", stored.status);
        assertEquals("2024-05-01 10:02:00", stored.timestamp);
    }

    @Test
    public void receivedFaxMessageNotifiesAndOpensMainTabWithItsDialog() {
        Application app = AppTestSupport.startApp();
        // Mode receive marks an incoming fax, and its msg becomes the notification title checked
        // below.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                message("mode", "receive", "msg", "New fax", "content", "2 pages"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("New fax", shadowOf(notification).getContentTitle().toString());
        // The saved intent of the notification's PendingIntent is what tapping it would start.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainTab.class.getName(), opened.getComponent().getClassName());

        // MainTab is built from that very intent, so the dialog checked below comes from what the
        // notification carries.
        MainTab mainTab = Robolectric.buildActivity(MainTab.class, opened).setup().get();
        AppTestSupport.settle();

        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title_text);
        assertEquals(mainTab.getString(R.string.notification_received_fax), title.getText().toString());
    }

    @Test
    public void installReferrerStoresItsCampaignAndReachesTheServer() {
        Application app = AppTestSupport.startApp();
        // Counts earlier install records so the one this broadcast adds is read at index before,
        // whatever earlier tests left; with none before, it is index 0.
        int before = AppTestSupport.server().installs.size();

        // The referrer is a query-style string whose utm_source, utm_campaign and utm_medium
        // values must reach both the preferences and the server's install record.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=news&utm_campaign=spring&utm_medium=email"));
        AppTestSupport.settle();

        assertEquals("spring", CommonUtils.getPrefString("utm_campaign"));
        Map<String, String> install = AppTestSupport.server().installs.get(before);
        assertEquals(UserProfile.getInstance().getAdvertisingId(), install.get("device_id"));
        assertEquals("news", install.get("utm_source"));
        assertEquals("spring", install.get("utm_campaign"));
        assertEquals("email", install.get("utm_medium"));
    }

    @Test
    public void conversionDataStoresTheUserChannel() {
        AppTestSupport.startApp();

        // Calls the AppsFlyer conversion callback directly; the app must store the status
        // lower-cased as the user channel.
        AppsFlyerLib.sendConversionData(Collections.singletonMap("af_status", "Non-organic"));

        // The empty default makes a missing key fail the comparison.
        assertEquals("non-organic", PreferenceStore.getInstance().preferences.getString("user_channel", ""));
    }
}
