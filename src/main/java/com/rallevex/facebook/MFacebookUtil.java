/*
 * Bridges the game's native layer to the Facebook Android SDK for login, profile and friend
 * lookups through Graph requests, app-event logging, and sharing through system intents. A single
 * instance owns the CallbackManager, and the host activity must pass its results in through
 * onActivityResult. setGameActivity must run before login, sharing or event logging, because all
 * of them use the static activity. Each operation stores the caller's index in a static field, and
 * the later asynchronous callback reads that index back to report through callbackResult. Most
 * results are first queued onto the Cocos2dx GL thread with queueEvent. Each index field holds one
 * value, so a second call of the same kind before the first finishes makes the pending result
 * report under the newer index.
 */
package com.rallevex.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.rallevex.AdsManage;
import com.rallevex.JSReflection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MFacebookUtil {
    private static String TAG = "merge MFacebookUtil";
    /**
     * Created on the first getInstance call, together with its CallbackManager.
     */
    private static MFacebookUtil mFacebookUtil;
    /**
     * Registered as the login callback target in loginFacebook and fed every activity result in
     * onActivityResult, so both must use this same object.
     */
    private CallbackManager callbackManager;
    /**
     * Static so the static helpers (fetchUserInfo, logEvent, the share methods) can reach it; it
     * stays null until setGameActivity runs.
     */
    private static Activity gameActivity;
    /**
     * Handle passed back with the login result; callbackResult treats the value 1 as the built-in
     * login flow and forwards any other value to AdsManage.
     */
    private static long loginIndex = 0;
    private static long userInfoIndex = 0;
    private static long inviteFBIndex = 0;
    private static long friendsIndex = 0;
    private static long friendIDsIndex = 0;
    /**
     * Written by shareSheetFB before the UI-thread hop and read by shareResultFB, so these four
     * fields carry the share text across threads.
     */
    private static String shareLinkUrl = "";
    private static String sharePictureUrl = "";
    private static String shareContentTitle  = "";
    private static String shareContentDescription  = "";
    /**
     * Read when request 30003 returns; a result is only reported while this is above zero, so the
     * initial 0 means nothing is sent.
     */
    private static long shareSheetIndex = 0;
    /**
     * Read when request 30005 returns, with the same above-zero rule as shareSheetIndex.
     */
    private static long sharePhotoIndex = 0;
    /**
     * Returns the one shared instance so that the callback registered at login and the manager fed
     * by onActivityResult are the same object.
     */
    public static MFacebookUtil getInstance(){
        if(mFacebookUtil == null){
            mFacebookUtil = new MFacebookUtil();
            mFacebookUtil.callbackManager = CallbackManager.Factory.create();
        }
        return mFacebookUtil;
    }
    /**
     * A stored but expired token counts as not connected, so logout and getFacebookToken treat it
     * the same as no session.
     */
    public static boolean isFacebookConnected() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return (accessToken != null) && !(accessToken.isExpired());
    }
    private void shareResultFB(final int code) {
        // The picker answers with the send intent aimed at the picked app; request code 30002 is
        // matched in onActivityResult.
        Intent send_intent = new Intent();
        send_intent.setAction(Intent.ACTION_SEND);
        send_intent.setType("text/plain");
        send_intent.putExtra(Intent.EXTRA_SUBJECT, shareContentTitle);
        // Body is the description, a space, then the link; description "Play now" with url "u"
        // gives "Play now u".
        send_intent.putExtra(Intent.EXTRA_TEXT, shareContentDescription + " " + shareLinkUrl);
        Intent pick_intent = new Intent(Intent.ACTION_PICK_ACTIVITY);
        pick_intent.putExtra(Intent.EXTRA_INTENT, send_intent);
        gameActivity.startActivityForResult(pick_intent, 30002);
    }
    public static void callbackResult(final long index, final int code, final String description) {
        Log.i(TAG, "callbackResult:" + index + "," +code + "," +description);
        // Index 1 is a login result: success chains into fetchUserInfo(2), so a later user-info
        // failure arrives as index 2 and is also reported as a login failure. Codes are 1 success,
        // -1 cancel, 0 error; any other index is the caller's handle and goes to native code.
        if(index == 1){
            if(code == 1){
                // Index 2 tags the profile request; if it succeeds, fetchUserInfo hands the user
                // string straight to JSReflection.facebookLoginSuccess rather than coming back
                // here.
                MFacebookUtil.fetchUserInfo(2);
            }
            else{
                JSReflection.facebookLoginFail(code);
            }
        }
        else if(index == 2){
            JSReflection.facebookLoginFail(code);
        }
        else{
            AdsManage.callbackResult(index, code, description);
        }
    }
    /**
     * Stores the index, registers the result callback, then starts the SDK login; the outcome
     * arrives later once onActivityResult feeds callbackManager. Returns true even when no
     * activity is set and no login is started.
     */
    public boolean loginFacebook(final long index) {
        MFacebookUtil.loginIndex = index;
        Log.d(TAG, "loginFacebook");
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "loginFacebook onSuccess");
                        // Delivered on the GL thread; the token is sent as the description, and
                        // when loginIndex is 1 callbackResult ignores it and fetches the profile.
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                MFacebookUtil.callbackResult(MFacebookUtil.loginIndex, 1, MFacebookUtil.getFacebookToken());
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "loginFacebook onCancel");
                        // If a valid session existed, it is cleared and login restarts with the
                        // same index. A second cancel after that retry finds no session and is
                        // reported with code -1.
                        if(MFacebookUtil.getInstance().logout()){
                            MFacebookUtil.getInstance().loginFacebook(MFacebookUtil.loginIndex);
                        }
                        else{
                            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    MFacebookUtil.callbackResult(MFacebookUtil.loginIndex, -1, "Login Cancel");
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.d(TAG, "loginFacebook onError:" + exception.getMessage());
                        // Same retry rule as onCancel, but a failure with no active session is
                        // reported with code 0.
                        if(MFacebookUtil.getInstance().logout()){
                            MFacebookUtil.getInstance().loginFacebook(MFacebookUtil.loginIndex);
                        }
                        else{
                            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    MFacebookUtil.callbackResult(MFacebookUtil.loginIndex, 0, "Login Error");
                                }
                            });
                        }
                    }
                });
        // Without an activity no login starts, so the registered callback never fires for this
        // call.
        if(gameActivity != null){
            permissions = Arrays.asList("public_profile", "gaming_user_picture");
            LoginManager.getInstance().logInWithReadPermissions(gameActivity, permissions);
        }
        return true;
    }
    /**
     * Set just before each login request to the read permissions being asked for.
     */
    private List<String> permissions;
    public void inviteFB(String message, String title, long index) {
        inviteFBIndex = index;
    }
    /**
     * Asks for the signed-in user's profile with the current token. A Graph error or a thrown
     * exception is reported through callbackResult with code 0 and the message. A response with no
     * error and status 200 goes to JSReflection. Any other status reports nothing.
     */
    public static  void fetchUserInfo(final long index){
        userInfoIndex = index;
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try{
                            if (response.getError() != null) {
                                Log.d(TAG, "onCompleted: " + response.getError().getErrorMessage());
                                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        MFacebookUtil.callbackResult(userInfoIndex, 0, response.getError().getErrorMessage());
                                    }
                                });
                            }
                            else if(response.getConnection().getResponseCode() == 200){
                                Log.d(TAG, "onCompleted: loinSuccess: " + object.toString());
                                // Built from the raw profile object; its id, name and picture URI
                                // feed the string sent to the game.
                                final MFacebookUser user = new MFacebookUser(object);
                                Log.d(TAG, "onCompleted: user:" + user.toJsonString());
                                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Sends the id, the name as a JSON-quoted string, then the
                                        // URI in plain quotes; id 42, name Ann and uri p give
                                        // 42,"Ann","p". Only the name has its quotes and
                                        // backslashes escaped.
                                        String str = String.format("%s,%s,\"%s\"", user.getUserId(), JSONObject.quote(user.getUserName()), user.getProfilePictureUri());
                                        Log.i(TAG, str);
                                        JSReflection.facebookLoginSuccess(str);
                                    }
                                });

                            }
                        }
                        catch (Exception e) {
                            Log.d(TAG, "onCompleted: Exception:" + e.getMessage());
                            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs later on the GL thread, so it reads userInfoIndex at
                                    // that moment, not at request time.
                                    MFacebookUtil.callbackResult(userInfoIndex, 0, e.getMessage());
                                }
                            });
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // The picture is requested at 100 by 100; email and the name parts are also asked for.
        parameters.putString("fields", "id,name,email,first_name,last_name,picture.height(100).width(100)");
        request.setParameters(parameters);
        request.executeAsync();
    }
    /**
     * Returns null when there is no token or it has expired, so callers get null rather than a
     * stale token string.
     */
    public static String getFacebookToken() {
        if (MFacebookUtil.isFacebookConnected()) {
            return AccessToken.getCurrentAccessToken().getToken();
        } else {
            return null;
        }
    }

    /**
     * Unlike the other requests, the result is passed to callbackResult straight from the request
     * callback, without queueEvent.
     */
    public static void getFBFriendInfoByIds(final String ids, final long index){
        friendIDsIndex = index;
        // The comma-separated ids go in the "ids" parameter of a root-path request, and each
        // top-level key of the response is an id whose value is appended to the list.
        GraphRequest request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(), "",
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        JSONObject mailFriends = response.getJSONObject();
                        if (mailFriends != null) {
                            // Builds a JSON-array-shaped string by hand; values {"name":"A"} and
                            // {"name":"B"} under two id keys give [{"name":"A"},{"name":"B"}].
                            String inviteList = "[";
                            Iterator<String> keysItr = mailFriends.keys();
                            while(keysItr.hasNext()) {
                                String key = keysItr.next();
                                try {
                                    String value = mailFriends.getString(key);
                                    // True only while inviteList is still the initial literal, so
                                    // only the first value is added without a leading comma.
                                    if(inviteList == "["){
                                        inviteList += value;
                                    }
                                    else{
                                        inviteList += "," + value;
                                    }
                                } catch (JSONException e) {
                                    // A value that cannot be read as a string is skipped, and the
                                    // remaining values are still joined.
                                    e.printStackTrace();
                                }
                            }
                            inviteList += "]";
                            MFacebookUtil.callbackResult(friendIDsIndex, 1, inviteList);
                        }
                        else{
                            // A response with no JSON body, such as a failed request, reports code
                            // 0 with "{}".
                            MFacebookUtil.callbackResult(friendIDsIndex, 0, "{}");
                        }
                    }

                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "name,picture.height(100).width(100)");
        parameters.putString("ids", ids);
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Returns a status string at once; the friend list itself comes later through callbackResult.
     * When not connected, no request is sent, friendsIndex is unchanged and no callback follows.
     */
    public static String getFriends(long index) {
        if (!isFacebookConnected()) {
            return "GetFriends No Facebook Connected";
        }
        friendsIndex = index;
        GraphRequest request = GraphRequest.newMyFriendsRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(JSONArray friends, GraphResponse response) {
                        // Reads the "data" array from the raw response body rather than the
                        // friends argument; a missing body or missing array both lead to code 0.
                        JSONObject mailFriends = response.getJSONObject();
                        JSONArray data = null;
                        if (mailFriends != null) {
                            data = mailFriends.optJSONArray("data");
                        }
                        if (data != null){
                            final JSONArray data2 = data;
                            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    // Success sends the data array as JSON text, each entry
                                    // holding the id, name and picture fields requested below.
                                    MFacebookUtil.callbackResult(friendsIndex, 1, data2.toString());
                                }
                            });
                        }
                        else{
                            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    MFacebookUtil.callbackResult(friendsIndex, 0, "{}");
                                }
                            });
                        }
                    }

                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,picture.height(100).width(100)");
        request.setParameters(parameters);
        request.executeAsync();
        return "GetFriends Request Send";
    }

    /**
     * Logs out of Facebook if a session is active.
     * @return true if a logout was performed
     */
    public boolean logout() {
        Log.d(TAG, "logout: LoginManager");
        // Returns false for no token or an expired one; loginFacebook uses that false to report a
        // cancel or error instead of retrying again.
        if (isFacebookConnected()) {
            Log.d(TAG, "logout isFacebookConnected");
            LoginManager.getInstance().logOut();
            return true;
        }
        return false;
    }

    public void sendFacebookNotification(String destination, String title, String message) {
        Log.d(TAG, "sendFacebookNotification");
        if (destination == null) {
            return;
        }

        destination.split(",");
    }

    /**
     * Stores the share text first, then launches the app picker on the UI thread. The chosen app
     * is started from onActivityResult, and success is reported under request 30003.
     */
    public void shareSheetFB(String url, String picture, String contentTitle, String contentDescription, final long index, final int resultCode) {
        shareSheetIndex = index;
        shareLinkUrl = url;
        sharePictureUrl = picture;
        shareContentTitle  = contentTitle;
        shareContentDescription  = contentDescription;

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareResultFB(resultCode);
            }
        });
    }
    public static void logEvent(final String event, final  String value)
    {
        // Needs gameActivity set first; a new logger is made for every event.
        AppEventsLogger logger = AppEventsLogger.newLogger(gameActivity);
        if (event.equals("purchaseEvent"))                          //购买
        {
            try {
                JSONObject logEvent = new JSONObject(value);
                // Defaults used for any key that is absent from the JSON; only the five listed
                // keys are read, and others are ignored.
                int NumItems = 1;
                String ContentType = "1";
                String ContentID = "1";
                String Currency = "TTT";
                double purchaseAmount = 0;
                Iterator<String> keysItr = logEvent.keys();
                while(keysItr.hasNext()) {
                    String key = keysItr.next();
                    if(key.equals("NumItems"))
                    {
                        // A non-numeric NumItems throws JSONException, which abandons the whole
                        // event at the outer catch. A bad purchaseAmount instead falls back to 0
                        // and the event is still logged.
                        NumItems = logEvent.getInt(key);
                    }
                    else if(key.equals("ContentType"))
                    {
                        ContentType = logEvent.getString(key);
                    }
                    else if(key.equals("ContentID"))
                    {
                        ContentID = logEvent.getString(key);
                    }
                    else if(key.equals("Currency"))
                    {
                        Currency = logEvent.getString(key);
                    }
                    else if(key.equals("purchaseAmount"))
                    {
                        try {
                            purchaseAmount = logEvent.getDouble(key);
                        }
                        catch (JSONException e)
                        {
                            purchaseAmount = 0;
                        }

                    }
                }
                logEVENT_NAME_PURCHASEDEvent(NumItems, ContentType, ContentID, Currency, purchaseAmount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (event.equals("level"))
        {
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_LEVEL, value);
            logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params);
            Log.d(TAG,"facebook level...");
        }
        else if (event.equals("registration"))
        {
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, value);
            logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
            Log.d(TAG,"facebook registration...");
        }
        else if (event.equals("Invite"))
        {
            Bundle params = new Bundle();
            params.putString("Number Invite", value);
            logger.logEvent("Invite", params);
            Log.d(TAG,"facebook invite...");
        }
        else
        {
            // Any other event name is logged as given, with the value under the key "value".
            Bundle params = new Bundle();
            params.putString("value", value);
            logger.logEvent(event, params);
        }
    }
    public static  void logEVENT_NAME_PURCHASEDEvent(int numItems, String contentType, String contentID, String currency, double amount) {
        AppEventsLogger logger = AppEventsLogger.newLogger(gameActivity);
        // Logs a purchase; skipped unless the currency is a three-letter code
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentID);
        // The check runs after the bundle is built. "USD" passes, while "US" or null returns
        // without logging anything.
        if (currency == null || currency.length() != 3) {
            return;
        }

        try{
            // BigDecimal.valueOf uses the double's string form, so 0.99 is sent as exactly 0.99
            // rather than its binary expansion.
            logger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currency), params);
        }
        catch (Exception e) {
            // Catches the exception from Currency.getInstance when a three-letter code is not a
            // known currency, and any failure from the logger.
            e.printStackTrace();
        }
    }


    public void setGameActivity(Activity gameActivity) {
        // Rejects null at once, so a missing activity fails here rather than later inside login or
        // share.
        if (gameActivity == null) {
            throw new NullPointerException("main activity is null");
        }
        MFacebookUtil.gameActivity = gameActivity;
    }

    /**
     * Copies a file from internal storage to the external cache and offers it as a PNG through a share chooser.
     */
    public void sendFacebookSharePhoto(String strUrl, long index)
    {
        Log.d(TAG, "sendFacebookSharePhoto");
        sharePhotoIndex = index;
        // strUrl is a path relative to both roots; "shot.png" is copied from the internal files
        // directory to the same name under the external cache.
        String path = gameActivity.getFilesDir() + "/" + strUrl;
        String cachePath = gameActivity.getExternalCacheDir() + "/" + strUrl;
        Log.d("Environment", "uri:" + cachePath);
        Uri shareUri = null;
        // If the copy fails, shareUri stays null and no chooser is shown, so no share callback ever
        // fires.
        if (copy(path, cachePath) == 0) {
            Log.d("share", "成功");
            shareUri = Uri.fromFile(new File(cachePath));
            Log.d("share", "uri:" + shareUri);
        }
        else {
            Log.d("share", "失败");
        }
        if (shareUri != null) {
            // From API level N a file URI may not leave the app, so a FileProvider content URI is
            // used; the authority is the package name plus ".fileprovider" and must match a
            // provider declared in the manifest, or getUriForFile throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.d(TAG, "sendFacebookSharePhoto: true");
                File cacheFile = new File(cachePath);
                Log.d(TAG, "sendFacebookSharePhoto: file 1 " + gameActivity.getPackageName());
                shareUri = FileProvider.getUriForFile(gameActivity, gameActivity.getPackageName() + ".fileprovider", cacheFile);
            } else {
                Log.d(TAG, "sendFacebookSharePhoto: false");
            }
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.putExtra(Intent.EXTRA_STREAM, shareUri);//添加分享内容
            share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share_intent.setType("image/png");
            Intent chooser = Intent.createChooser(share_intent, "Share to");
            // The chooser's return comes back as 30005, and onActivityResult then reports success
            // whenever sharePhotoIndex is above zero.
            gameActivity.startActivityForResult(chooser, 30005);
        }
    }

    /**
     * Returns 0 after a full copy, and -1 when the source is missing or any read or write throws.
     * An existing destination is overwritten.
     */
    public int copy(String srcPath, String desPath) {
        File srcFile = new File(srcPath);

        if (srcFile.exists()) {
            // 复制文件
            File desFile = new File(desPath);
            // try-with-resources closes both streams on success and on exception.
            try (FileInputStream fi = new FileInputStream(srcPath);
                 FileOutputStream fo = new FileOutputStream(desPath)) {

                byte[] buf = new byte[2048];
                int length = 0;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // bytes actually read.
                while ((length = fi.read(buf)) > 0) {
                    fo.write(buf, 0, length);
                }

                return 0;
            } catch (Exception e) {
                Log.d("share", e.getMessage().toString());
                return -1;
            }
        }
        else {
            Log.d("share", "不存在");
            return -1;
        }
    }

    /**
     * The host activity must forward every result here. The CallbackManager gets each one first so
     * the login flow can finish, then the share request codes are handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: start");
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 30002) {
            // A cancelled picker returns no intent, so the share stops here and nothing is
            // reported.
            if (data == null) {
                return;
            }

            // The intent's string form includes the chosen target component, so the check below
            // matches on the target package name.
            String pachageString = data.toString();
            try {
                if (pachageString.toLowerCase().contains("facebook")) {
                    gameActivity.startActivityForResult(data, 30003);
                } else {
                    // Request 30004 has no branch below, so sharing to a non-Facebook app reports
                    // nothing.
                    gameActivity.startActivityForResult(data, 30004);
                }
            } catch (SecurityException e) {
                System.err.println("Launch failed! , " + e.getMessage());
            }
        }
        else if (requestCode == 30003) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (MFacebookUtil.shareSheetIndex > 0) {
                        // Reported as success without checking resultCode, so a share that is
                        // backed out of still counts.
                        MFacebookUtil.callbackResult(shareSheetIndex, 1, "invite success");
                    }
                }
            });
        }
        else if (requestCode == 30005) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (MFacebookUtil.sharePhotoIndex > 0) {
                        MFacebookUtil.callbackResult(sharePhotoIndex, 1, "share success");
                    }
                }
            });
        }
    }
}
