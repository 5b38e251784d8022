// Stand-in for the TapResearch SDK's PlacementListener.
package com.tapr.sdk;

public interface PlacementListener {
    void onPlacementReady(TRPlacement placement);
}
