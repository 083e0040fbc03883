// Stand-in for Google Sign-In (Google account service, not rebuilt): builds the sign-in intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {}

    public Intent getSignInIntent() { return new Intent(ACTION_SIGN_IN); }
}
