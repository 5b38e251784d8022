// Stand-in for Firebase's PendingDynamicLinkData: the deep link a dynamic link carried, if any.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    final String deepLink;

    public PendingDynamicLinkData(String deepLink) {
        this.deepLink = deepLink;
    }

    public Uri getLink() {
        return deepLink == null ? null : Uri.parse(deepLink);
    }
}
