// Stand-in for the TapResearch SDK's TRPlacement: a placement without a survey wall.
package com.tapr.sdk;

public class TRPlacement {
    final String placementIdentifier;

    TRPlacement(String placementIdentifier) {
        this.placementIdentifier = placementIdentifier;
    }

    /** 0: the placement was loaded; -1 would mean the SDK is not ready. */
    public int getPlacementCode() {
        return 0;
    }

    public boolean isSurveyWallAvailable() {
        return false;
    }

    /** There is no survey wall to show. */
    public void showSurveyWall(SurveyListener listener) {
    }

    @Override
    public String toString() {
        return "TRPlacement(" + placementIdentifier + ")";
    }
}
