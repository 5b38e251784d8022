// Stand-in for Google Sign-In's GoogleSignIn. Nobody is signed in unless a test calls signIn.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    static GoogleSignInAccount account;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** For tests: signs the account with this email in, as after the sign-in screen. */
    public static GoogleSignInAccount signIn(String email) {
        account = new GoogleSignInAccount(email);
        return account;
    }
}
