// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: no server is reachable, so the push token
// is made on this device.
package com.google.firebase.messaging;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.security.SecureRandom;
import java.util.concurrent.Executor;

import e.e.b.b.n.g_2;

public class FirebaseMessaging {
    static FirebaseMessaging instance;

    /** The instance-id service; there is none. */
    public final FirebaseInstanceIdInternal f = null;
    /** Runs the token request. */
    public final Executor l = Runnable::run;
    /** The topics subscriber. */
    public final g_2<FirebaseMessaging> o = new g_2<>(Tasks.forResult(this));
    /** The push token of this device. */
    public final String deviceToken;

    FirebaseMessaging() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        deviceToken = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** getInstance */
    public static synchronized FirebaseMessaging c() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public static FirebaseMessaging getInstance() {
        return c();
    }

    /** The push token, at once. */
    public Task<String> getToken() {
        return Tasks.forResult(deviceToken);
    }
}
