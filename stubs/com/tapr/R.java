// Stand-in for the TapResearch SDK's R, through which the code reaches app ids.
package com.tapr;

public final class R {
    public static final class id {
        public static final int title = com.symeno.symeno.R.id.title;
        public static final int icon = com.symeno.symeno.R.id.icon;
    }
}
