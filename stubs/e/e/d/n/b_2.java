// Stand-in for Firebase's PendingDynamicLinkData (obfuscated name).
package e.e.d.n;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

public class b_2 {
    public DynamicLinkData a;
}
