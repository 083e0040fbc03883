/*
 * Runs Google Sign-In for the game activity and reports the outcome through
 * JSReflection.googleLoginCB. The order is setGameActivity, then initClient to build the client,
 * then login to open the sign-in screen. The host activity must pass its onActivityResult calls
 * here, where RC_SIGN_IN results are turned into result 1 with account data or 2 with an empty
 * string.
 */
package com.rallevex.googleApi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.rallevex.JSReflection;

import org.json.JSONObject;

import java.util.Objects;

public class GoogleLogin {

    /**
     * Null until initClient runs, so login needs initClient first.
     */
    public static GoogleSignInClient mGoogleSignInClient;

    /**
     * onActivityResult ignores every request code but this one.
     */
    private static final int RC_SIGN_IN = 7;
    private static Activity gameActivity;
    private static GoogleLogin instance = null;
    private static String TAG = GoogleLogin.class.getSimpleName();

    public static void callbackResult(int result, String jsonVal) {
        Log.i(TAG, "callbackResult:"+result+","+jsonVal);
        JSReflection.googleLoginCB(result, jsonVal);
    }

    public static GoogleLogin getInstance() {
        if (instance == null) {
            instance = new GoogleLogin();
        }
        return instance;
    }

    public static void login() {
        Log.d(TAG, "google login");
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        gameActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public boolean checkLogin() {
        // Reads the account stored by an earlier sign-in without opening any UI; null means none
        // is stored.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(gameActivity);
        return account != null;
    }

    public void initClient() {
        // Default options with no extra scopes, which give the id, display name and photo URL read
        // in onActivityResult.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        mGoogleSignInClient = GoogleSignIn.getClient(gameActivity, gso);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Throws ApiException when sign-in failed or was cancelled, handled below.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String account_Uid = account.getId();
                String account_name = account.getDisplayName();
                Uri account_url = account.getPhotoUrl();
                Log.d(TAG, "google login result:"+account_Uid+" "+account_name+" "+account_url);
                // Result 1 carries id,"name","photoUrl", with only the last two quoted and quotes
                // in the name escaped. For example, an account with no photo gives 123,"Player","null".
                callbackResult(1, String.format("%s,%s,\"%s\"", account_Uid, JSONObject.quote(String.valueOf(account_name)), account_url));
            } catch (ApiException e) {
                Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
                // The status code is only logged; JS receives 2 with an empty payload.
                callbackResult(2, "");
            }
        }
    }

    public void setGameActivity(Activity activity) {
        Objects.requireNonNull(activity, "main activity is null");
        // gameActivity is static, so this sets it for every instance and for login.
        this.gameActivity = activity;
    }

}
