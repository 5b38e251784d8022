// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: no server is reachable, so the push token
// is made on this device, and topics, which live on the server, change nothing.
package com.google.firebase.messaging;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseMessaging {
    static FirebaseMessaging instance;

    /** The push token of this device. */
    public final String deviceToken;

    FirebaseMessaging() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        deviceToken = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The push token, at once. */
    public Task<String> getToken() {
        return Tasks.forResult(deviceToken);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }
}
