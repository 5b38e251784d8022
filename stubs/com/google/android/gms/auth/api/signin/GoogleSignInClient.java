// Stand-in for Google Sign-In's GoogleSignInClient.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    /** The intent of Play services' sign-in screen, which is not on this device. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
