/*
 * Shows the offerwall for the EarnCredits placement when an availability flag says it is ready,
 * and otherwise shows the mission-not-loaded dialog. run first reads the flag from the object in
 * field f of the shared ironSourceAPI object under that object's lock. It then checks r(),
 * resolves a placement and passes it to f.e.
 */
package app.credits;

import android.app.Activity;
import android.util.Log;

import e.e.b.c.a_2;
import e.g.e.g0;
import e.g.e.r0;
import e.g.e.v1.d_2;
import e.g.e.w1.m_2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OfferwallShowRunnable implements Runnable {
    public final Activity activity;
    public final CreditsProvider provider;
    @Override
    public void run() {
        Objects.requireNonNull(provider);
        g0 ironSourceAPI = g0.c_2.a;
        Objects.requireNonNull(ironSourceAPI);
        // The flag stays false when f is null, when its AtomicBoolean is null, or when reading
        // throws; each of these leads to the not-loaded dialog.
        boolean flag = false;
        try {
            r0 offerwallManager = ironSourceAPI.f;
            if (offerwallManager != null) {
                // Read the offerwall availability flag under the manager's lock
                synchronized (offerwallManager) {
                    AtomicBoolean available = offerwallManager.f;
                    flag = available != null ? available.get() : false;
                }
            }
        } catch (Exception ignored) {
        }
        if (flag) {
            Objects.requireNonNull(ironSourceAPI);
            d_2.a_2 provider_apiType = d_2.a_2.API;
            ironSourceAPI.h.a(provider_apiType, "showOfferwall(EarnCredits)", 1);
            try {
                // When r() returns false, an error built from this message goes to i.l and nothing
                // is shown.
                if (!ironSourceAPI.r()) {
                    ironSourceAPI.i.l(a_2.j("showOfferwall can't be called before the Offerwall ad unit initialization completed successfully", "Offerwall"));
                    return;
                }
                // Looks up EarnCredits first and falls back to the placement from b(). If both are
                // null, the method logs at level 3 and returns without showing anything or telling
                // the user.
                m_2 placement = ironSourceAPI.m.c.c.d("EarnCredits");
                if (placement == null) {
                    ironSourceAPI.h.a(provider_apiType, "Placement is not valid, please make sure you are using the right placements, using the default placement.", 3);
                    placement = ironSourceAPI.m.c.c.b();
                    if (placement == null) {
                        ironSourceAPI.h.a(provider_apiType, "Default placement was not found, please make sure you are using the right placements.", 3);
                        return;
                    }
                }
                // Passes the chosen placement's field b to f.e. Any exception in this block is
                // logged and then reported with the same error as the not-initialised case.
                ironSourceAPI.f.e(placement.b);
            } catch (Exception e) {
                ironSourceAPI.h.b(provider_apiType, "showOfferwall(EarnCredits)", e);
                ironSourceAPI.i.l(a_2.j("showOfferwall can't be called before the Offerwall ad unit initialization completed successfully", "Offerwall"));
            }
        } else {
            Log.d(CreditsProvider.TAG, "IronSource isOfferwallAvailable() = false");
            provider.showMissionNotLoaded(activity);
        }
    }

    public OfferwallShowRunnable(CreditsProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }
}
