// Stand-in for Play services' AdvertisingIdClient: the advertising id is made on this device on first
// use and kept.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
    /**
     * Unlike Play services, which queries its service and can throw, this stub keeps a random UUID
     * and never limits tracking.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("adid_settings", Context.MODE_PRIVATE);
        String id = preferences.getString("adid_key", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("adid_key", id).apply();
        }
        return new Info(id, false);
    }

    public static final class Info {
        final String id;
        final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
