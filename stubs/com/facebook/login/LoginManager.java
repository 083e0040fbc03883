// Stand-in for the Facebook SDK (sign-in service, not rebuilt): login via an activity result carrying the account.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;
    private static final String TAG = "LoginManager";
    private static LoginManager instance;
    private static Account account;

    /** The account remembered from the last successful login. */
    public static class Account {
        public final String id, name, token, picture;
        public final JSONArray friends;
        Account(String id, String name, String token, String picture, JSONArray friends) {
            this.id = id; this.name = name; this.token = token; this.picture = picture; this.friends = friends;
        }
    }

    public static Account signedInAccount() { return account; }

    public static LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    /**
     * This starts an activity for ACTION_LOGIN with a permissions extra instead of the SDK's login
     * screen, and the result extras carry the account.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", permissions == null ? new ArrayList<>() : new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        Log.d(TAG, "logOut");
        AccessToken.setCurrentAccessToken(null);
        account = null;
    }

    /**
     * Results are checked for cancel, then error, then success. An OK result still fails without
     * id and token extras, and a bad friends extra leaves the friends list empty.
     */
    public void onLoginResult(FacebookCallback<LoginResult> callback, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) callback.onCancel();
            return;
        }
        String error = data == null ? "no login data" : data.getStringExtra("error");
        if (resultCode != Activity.RESULT_OK && error == null) error = "login failed: " + resultCode;
        if (error == null && (data.getStringExtra("id") == null || data.getStringExtra("token") == null)) error = "missing account data";
        if (error != null) {
            if (callback != null) callback.onError(new FacebookException(error));
            return;
        }
        JSONArray friends = new JSONArray();
        String friendsJson = data.getStringExtra("friends");
        if (friendsJson != null) {
            try { friends = new JSONArray(friendsJson); } catch (JSONException e) { Log.w(TAG, "bad friends extra: " + e.getMessage()); }
        }
        account = new Account(data.getStringExtra("id"), data.getStringExtra("name"), data.getStringExtra("token"),
                data.getStringExtra("picture"), friends);
        AccessToken token = new AccessToken(account.token);
        AccessToken.setCurrentAccessToken(token);
        if (callback != null) callback.onSuccess(new LoginResult(token));
    }
}
