// Stand-in for Audience Network's AudienceNetworkAds. Its server cannot be reached, so no ad is ever
// loaded.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
