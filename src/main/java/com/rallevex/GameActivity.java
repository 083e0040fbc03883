/*
 * Hosts the Cocos2d-x game view and forwards each Android lifecycle callback to SDKWrapper and the
 * other SDK helpers. onCreate sets up the helpers one after another and sends a Firebase event
 * after each step, recording the milliseconds elapsed since its start. onStart registers two
 * network broadcast receivers and onStop unregisters them, so those two calls must stay paired.
 * createAlbumIntent opens a multi-select image chooser whose result comes back through
 * onActivityResult.
 */
package com.rallevex;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.games.PlayGamesSdk;
import com.google.gson.JsonObject;
import com.ironsource.mediationsdk.IronSource;
import com.rallevex.facebook.MFacebookUtil;
import com.rallevex.googleApi.AchievementManage;
import com.rallevex.googleApi.GoogleLogin;
import com.rallevex.iap.IapMgr;
import com.rallevex.notification.NotificationManage;
import com.rallevex.utils.NetStateListener;

import java.util.Date;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends Cocos2dxActivity {
    private static final String TAG = "GameActivity";
    /**
     * Static handle to the running activity, set only in onCreate and only when this instance is
     * the task root; otherwise it stays null.
     */
    public static GameActivity m_GameActivity = null;
    /**
     * Wall-clock milliseconds at the start of setup in onCreate; every later timing event
     * subtracts it to get an elapsed time.
     */
    private long startTime = 0;
    @Override
    public void createAlbumIntent() {
        //GET_CONTENT
        Intent intent_content = new Intent(Intent.ACTION_GET_CONTENT);
        intent_content.addCategory(Intent.CATEGORY_OPENABLE);
        intent_content.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent_content.setType("image/*");
        //CHOOSER
        Intent intent_chooser = new Intent(Intent.ACTION_CHOOSER);
        intent_chooser.putExtra(Intent.EXTRA_INTENT, intent_content);
        intent_chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        Intent intent = Intent.createChooser(intent_chooser, "Select images");
        // Request code 1 identifies the chooser; the picked images arrive in onActivityResult.
        this.startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass on the activity result to the helper for handling

        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to all three helpers in this order, whatever its request
        // code, so each helper must ignore codes that are not its own.
        MFacebookUtil.getInstance().onActivityResult(requestCode, resultCode, data);
        GoogleLogin.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Log.d("GameActivity", "onBackPressed");
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "debug onCreate");
        super.onCreate(savedInstanceState);

        // Only the task root activity sets up the SDKs
        if (!isTaskRoot()) {
            return;
        }

        m_GameActivity = this;
        startTime = new Date().getTime();

        JsonObject firebaseData = new JsonObject();
        firebaseData.addProperty("eventName", "GameTrackManagerInit");
        // Only this first event carries the absolute start time; each later event sends an elapsed
        // time, e.g. setup started at 1000 ms and SdkManager finished at 1250 ms gives "250".
        firebaseData.addProperty("time",String.valueOf(startTime));
        // The tracking manager is given the activity before the first firebaseEvent call is made.
        GameTrackManage.getInstance().setGameActivity(m_GameActivity);
        GameTrackManage.firebaseEvent(firebaseData.toString());

        //SDK
        SDKWrapper.getInstance().init(this);
        // SdkManager reads the activity from this static field rather than from an init call.
        SdkManager.activity = this;

        firebaseData = new JsonObject();
        firebaseData.addProperty("eventName", "SdkManagerInit");
        firebaseData.addProperty("time",String.valueOf(new Date().getTime()-startTime));
        GameTrackManage.firebaseEvent(firebaseData.toString());

        //google play games
        PlayGamesSdk.initialize(this);

        //Facebook
        MFacebookUtil.getInstance().setGameActivity(this);

        firebaseData = new JsonObject();
        firebaseData.addProperty("eventName", "MFacebookUtilInit");
        firebaseData.addProperty("time",String.valueOf(new Date().getTime()-startTime));
        GameTrackManage.firebaseEvent(firebaseData.toString());

        //Google
        GoogleLogin.getInstance().setGameActivity(this);
        // initClient runs after setGameActivity, so the client is built with this activity.
        GoogleLogin.getInstance().initClient();

        firebaseData = new JsonObject();
        firebaseData.addProperty("eventName", "GoogleLoginInit");
        firebaseData.addProperty("time",String.valueOf(new Date().getTime()-startTime));
        GameTrackManage.firebaseEvent(firebaseData.toString());

        //AdsManage
        AdsManage.getInstance().setGameActivity(m_GameActivity);
        // FacebookManage rejects a null activity, and its logEvent depends on the activity stored
        // here.
        FacebookManage.getInstance().setGameActivity(m_GameActivity);

        firebaseData = new JsonObject();
        firebaseData.addProperty("eventName", "AdsManageInit");
        firebaseData.addProperty("time",String.valueOf(new Date().getTime()-startTime));
        GameTrackManage.firebaseEvent(firebaseData.toString());

        //iap
        IapMgr.Init(m_GameActivity);

        firebaseData = new JsonObject();
        firebaseData.addProperty("eventName", "IapMgrInit");
        firebaseData.addProperty("time",String.valueOf(new Date().getTime()-startTime));
        GameTrackManage.firebaseEvent(firebaseData.toString());

        //NetState
        NetStateListener.getInstance().onCreate(m_GameActivity,getIntent());

        firebaseData = new JsonObject();
        firebaseData.addProperty("eventName", "NetStateInit");
        firebaseData.addProperty("time",String.valueOf(new Date().getTime()-startTime));
        GameTrackManage.firebaseEvent(firebaseData.toString());

        //AchievementManage
        AchievementManage.getInstance().setGameActivity(m_GameActivity);

        NotificationManage.getInstance().setGameActivity(m_GameActivity);


        firebaseData = new JsonObject();
        firebaseData.addProperty("eventName", "NotificationInit");
        firebaseData.addProperty("time",String.valueOf(new Date().getTime()-startTime));
        GameTrackManage.firebaseEvent(firebaseData.toString());
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for a 16-bit RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the task root activity set up the SDKs
        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
        Log.d(TAG, "debug onNewIntent:" + intent.getData());
        GameTrackManage.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        // Paired with IronSource.onResume in onResume so the ad SDK tracks whether the activity is
        // in the foreground.
        IronSource.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    int storageAccepted = grantResults[0];
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        // Purchases are queried again on every resume, so purchases completed while the game was
        // in the background are picked up.
        IapMgr.queryPurchase();
        IronSource.onResume(this);

        // A silent sign-in is attempted on every resume.
        AchievementManage.getInstance().signInSilently();

        Log.d(TAG, "debug onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();

        IntentFilter wifiFileter = new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED");
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        // Registering here and unregistering in onStop keeps the receivers live only while the
        // activity is visible; unregisterReceiver throws IllegalArgumentException for a receiver
        // that is not registered, so both calls must stay balanced.
        registerReceiver(NetStateListener.getInstance().wifiStateReceiver,wifiFileter);
        registerReceiver(NetStateListener.getInstance().connectivityReceiver,filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(NetStateListener.getInstance().wifiStateReceiver);
        unregisterReceiver(NetStateListener.getInstance().connectivityReceiver);

        SDKWrapper.getInstance().onStop();
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    public final static int PERMISSION_REQUEST_CODE = 101;
}
