// Stand-in for Google Sign-In (Google account service, not rebuilt): signed-in account data.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id, displayName;
    private final Uri photoUrl;

    public GoogleSignInAccount(String id, String displayName, Uri photoUrl) {
        this.id = id; this.displayName = displayName; this.photoUrl = photoUrl;
    }
    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public Uri getPhotoUrl() { return photoUrl; }
}
