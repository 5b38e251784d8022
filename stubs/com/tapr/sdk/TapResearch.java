// Stand-in for the TapResearch SDK's TapResearch. TapResearch's server cannot be reached: a placement
// is ready at once but never has a survey wall.
package com.tapr.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class TapResearch {
    static TapResearch instance;

    public static void configure(String apiToken, Application application) {
        instance = new TapResearch();
    }

    public static TapResearch getInstance() {
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    /** The id goes to TapResearch's server, which cannot be reached. */
    public void setUniqueUserIdentifier(String userId) {
    }

    /** Reports the placement on the main thread, as the SDK does. */
    public void initPlacement(String placementIdentifier, PlacementListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onPlacementReady(new TRPlacement(placementIdentifier)));
    }
}
