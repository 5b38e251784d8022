// Stand-in for IronSource's static calls that R8 merged into one class (obfuscated name): init, show
// rewarded video and the error builder. No ad server is reachable, so after init the listeners hear
// that nothing is available.
package e.e.b.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import e.g.e.c0;
import e.g.e.g0;
import e.g.e.v1.c_2;

public final class a_2 {
    /** IronSource.showRewardedVideo: no video is available to show. */
    public static void V0(String placementName) {
        g0.ListenersWrapper listeners = g0.c_2.a.i;
        if (listeners.a != null) {
            listeners.a.e(new c_2("Rewarded Video: no ads to show"));
        }
    }

    /** IronSource.init: the ad units report, on the main thread, that nothing is available. */
    public static void k0(Activity activity, String appKey, c0... adUnits) {
        g0.ListenersWrapper listeners = g0.c_2.a.i;
        for (c0 adUnit : adUnits) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (adUnit == c0.REWARDED_VIDEO && listeners.a != null) {
                    listeners.a.d(false);
                } else if (adUnit == c0.OFFERWALL && listeners.b != null) {
                    listeners.b.j(false);
                }
            });
        }
    }

    /** ErrorBuilder.buildInitFailedError */
    public static c_2 j(String message, String adUnit) {
        return new c_2(adUnit + " init failed: " + message);
    }
}
