// Stand-in for the Facebook SDK (sign-in service, not rebuilt): access token of the signed-in account.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String token;

    public AccessToken(String token) { this.token = token; }

    public static AccessToken getCurrentAccessToken() { return current; }
    public static void setCurrentAccessToken(AccessToken token) { current = token; }
    public String getToken() { return token; }
    /** Tokens issued here don't expire; logOut clears them. */
    public boolean isExpired() { return false; }
}
