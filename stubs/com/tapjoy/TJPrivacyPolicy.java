// Stand-in for the Tapjoy SDK's TJPrivacyPolicy.
package com.tapjoy;

public class TJPrivacyPolicy {
    /** The consent goes to Tapjoy's server, which cannot be reached. */
    public void setUserConsent(String consent) {
    }
}
