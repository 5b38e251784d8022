/*
 * Receives the result of a TapResearch placement load and stores a usable placement on the
 * provider. A placement code of -1 marks failure. When retryOnFailure is true, a new load starts
 * whose listener has retry turned off, so each initSurveyPlacement call makes at most two
 * attempts.
 */
package app.credits;

import android.util.Log;

import com.tapr.sdk.PlacementListener;
import com.tapr.sdk.TRPlacement;
import com.tapr.sdk.TapResearch;

import app.util2.AppConfig;

import java.util.Objects;

public class TapResearchPlacementListener implements PlacementListener {
    public final CreditsProvider provider;
    public final boolean retryOnFailure;

    public TapResearchPlacementListener(CreditsProvider provider, boolean retryOnFailure) {
        this.provider = provider;
        this.retryOnFailure = retryOnFailure;
    }

    public void onPlacementReady(TRPlacement placement) {
        // Any code other than -1 is stored even when the survey wall is not available;
        // SurveyWallRunnable checks availability again before showing.
        if (placement.getPlacementCode() != -1) {
            this.provider.tapResearchPlacement = placement;
            if (placement.isSurveyWallAvailable()) {
                Log.d(CreditsProvider.TAG, "tapresearch placement available");
            } else {
                Log.d(CreditsProvider.TAG, "tapresearch placement not available");
            }
        } else if (this.retryOnFailure) {
            Objects.requireNonNull(provider);
            // The retry listener gets false, so a second -1 only logs instead of starting another
            // load.
            TapResearch.getInstance().initPlacement(AppConfig.credentialPartG, new TapResearchPlacementListener(provider, false));
        } else {
            Log.d(CreditsProvider.TAG, "tapresearch sdk not ready ");
        }
    }
}
