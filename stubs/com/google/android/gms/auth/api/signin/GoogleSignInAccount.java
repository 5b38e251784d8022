// Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }
}
