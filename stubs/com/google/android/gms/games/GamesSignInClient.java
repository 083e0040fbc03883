// Stand-in for Play Games Services v2 (Google games service, not rebuilt): signed in when a Google account is.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    GamesSignInClient() {}

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(GoogleSignIn.getLastSignedInAccount(null) != null));
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        if (account == null) return Tasks.forException(new ApiException(4, "SIGN_IN_REQUIRED"));
        // Ignores both arguments here; Play Games Services obtains a real server auth code from
        // Google instead.
        return Tasks.forResult("authcode-" + account.getId());
    }
}
