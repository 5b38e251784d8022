/*
 * Shows the TapResearch survey wall when the provider already holds a placement that reports
 * availability. Otherwise it logs, shows the survey-not-loaded dialog and starts a new placement
 * load, so a later tap can succeed.
 */
package app.credits;

import android.app.Activity;
import android.util.Log;

import com.symeno.symeno.R;
import com.tapr.sdk.TRPlacement;

import app.util.CommonUtils;

public final class SurveyWallRunnable implements Runnable {
    public final Activity activity;
    public final CreditsProvider provider;
    public void run() {
        TRPlacement tapResearchPlacement = provider.tapResearchPlacement;
        if (tapResearchPlacement != null && tapResearchPlacement.isSurveyWallAvailable()) {
            provider.tapResearchPlacement.showSurveyWall(new SurveyWallListener(provider));
        } else {
            Log.d(CreditsProvider.TAG, "TapResearch: not ready " + provider.tapResearchPlacement);
            CommonUtils.showDialog(activity, activity.getString(R.string.survey_not_loaded_title), activity.getString(R.string.survey_not_loaded_content), activity.getString(R.string.dialog_ok));
            // The reload is needed because only TapResearchPlacementListener sets the placement;
            // without this call a null placement would stay null.
            provider.initSurveyPlacement();
        }
    }

    public SurveyWallRunnable(CreditsProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }
}
