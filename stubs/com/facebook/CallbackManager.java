// Stand-in for the Facebook SDK (sign-in service, not rebuilt): routes the login activity result to the registered callback.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public class CallbackManager {
    FacebookCallback<com.facebook.login.LoginResult> loginCallback;

    private CallbackManager() {}

    public void setLoginCallback(FacebookCallback<com.facebook.login.LoginResult> callback) { loginCallback = callback; }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE) return false;
        LoginManager.getInstance().onLoginResult(loginCallback, resultCode, data);
        return true;
    }

    public static class Factory {
        public static CallbackManager create() { return new CallbackManager(); }
    }
}
