// Stand-in for Firebase's DynamicLinkData.
package com.google.firebase.dynamiclinks.internal;

public class DynamicLinkData {
    /** The deep link. */
    public String b;
}
