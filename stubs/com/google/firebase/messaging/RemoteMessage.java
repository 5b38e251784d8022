// Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message as its bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public class RemoteMessage {
    /** The message bundle. */
    public final Bundle a;
    /** The data payload, built from the bundle on first use. */
    public Map<String, String> b;

    public RemoteMessage(Bundle bundle) {
        this.a = bundle;
    }
}
