// Stand-in for Play Games Services v2 (Google games service, not rebuilt): authentication check result.
package com.google.android.gms.games;

public class AuthenticationResult {
    private final boolean authenticated;

    public AuthenticationResult(boolean authenticated) { this.authenticated = authenticated; }
    public boolean isAuthenticated() { return authenticated; }
}
