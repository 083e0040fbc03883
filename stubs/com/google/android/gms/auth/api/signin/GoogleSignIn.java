// Stand-in for Google Sign-In (Google account service, not rebuilt): reads the account from the sign-in activity result.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** Status code of a cancelled sign-in. */
    public static final int SIGN_IN_CANCELLED = 12501;
    private static GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) { return new GoogleSignInClient(); }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) { return lastSignedIn; }

    /**
     * This builds the account from the status, id, name and photo extras instead of the SDK's
     * result. Null data or a missing id fails as cancelled.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return Tasks.forException(new ApiException(SIGN_IN_CANCELLED));
        int status = data.getIntExtra("status", 0);
        if (status != 0) return Tasks.forException(new ApiException(status));
        String id = data.getStringExtra("id");
        if (id == null) return Tasks.forException(new ApiException(SIGN_IN_CANCELLED));
        String photo = data.getStringExtra("photo");
        GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra("name"), photo == null ? null : Uri.parse(photo));
        lastSignedIn = account;
        return Tasks.forResult(account);
    }
}
