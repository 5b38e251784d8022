/*
 * Survey wall callbacks that ask CreditsProvider for a new TapResearch placement both when the
 * wall opens and when it is dismissed.
 */
package app.credits;

import com.tapr.sdk.SurveyListener;

public class SurveyWallListener implements SurveyListener {
    public final CreditsProvider provider;

    public SurveyWallListener(CreditsProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSurveyWallOpened() {
        this.provider.initSurveyPlacement();
    }

    @Override
    public void onSurveyWallDismissed() {
        this.provider.initSurveyPlacement();
    }
}
