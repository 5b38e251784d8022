// Stand-in for the Tapjoy SDK's Tapjoy. Tapjoy's server cannot be reached: connecting succeeds, but no
// placement ever has content, and no reward arrives unless a test calls sendReward.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class Tapjoy {
    static boolean connected;
    static final List<TJPlacement> placements = new ArrayList<>();
    static final TJPrivacyPolicy privacyPolicy = new TJPrivacyPolicy();

    /** Connects on the main thread, as the SDK reports back there. */
    public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            listener.onConnectSuccess();
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setActivity(Activity activity) {
    }

    public static void setDebugEnabled(boolean enabled) {
    }

    /** The id goes to Tapjoy's server, which cannot be reached. */
    public static void setUserID(String id) {
    }

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        TJPlacement placement = new TJPlacement(placementName, listener);
        placements.add(placement);
        return placement;
    }

    /** For tests: every placement's listener is asked to grant the reward. */
    public static void sendReward(String itemId, int quantity) {
        for (TJPlacement placement : placements) {
            placement.listener.onRewardRequest(placement, new TJActionRequest(), itemId, quantity);
        }
    }
}
