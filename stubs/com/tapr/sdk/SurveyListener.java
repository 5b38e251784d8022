// Stand-in for the TapResearch SDK's SurveyListener.
package com.tapr.sdk;

public interface SurveyListener {
    void onSurveyWallOpened();

    void onSurveyWallDismissed();
}
