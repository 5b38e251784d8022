// Stand-in for the Tapjoy SDK's R, through which the code reaches an app string.
package com.tapjoy.sdk;

public final class R {
    public static final class string {
        public static final int settings = com.symeno.symeno.R.string.settings;
    }
}
