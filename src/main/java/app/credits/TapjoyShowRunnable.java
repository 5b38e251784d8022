/*
 * Shows the provider's Tapjoy placement when one exists and reports content ready; otherwise it
 * logs and shows the mission-not-loaded dialog.
 */
package app.credits;

import android.app.Activity;
import android.util.Log;

import com.tapjoy.TJPlacement;

public final class TapjoyShowRunnable implements Runnable {
    public final Activity activity;
    public final CreditsProvider provider;
    @Override
    public void run() {
        final TJPlacement tapjoyPlacement = this.provider.tapjoyPlacement;
        // The null check comes first because only TapjoyConnectListener.onConnectSuccess sets the
        // placement, so a tap before a connection takes the not-loaded path.
        if (tapjoyPlacement != null && this.provider.tapjoyPlacement.isContentReady()) {
            this.provider.tapjoyPlacement.showContent();
        } else {
            Log.d(CreditsProvider.TAG, "Tapjoy isContentReady() = false " + this.provider.tapjoyPlacement);
            this.provider.showMissionNotLoaded(this.activity);
        }
    }

    public TapjoyShowRunnable(CreditsProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }
}
