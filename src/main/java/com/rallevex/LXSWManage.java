/*
 * Sets up LearningsKit and offers a few static helpers for the game. setGameActivity stores the
 * Activity in a static field that every other method reads, so it must run before onCreate.
 * onCreate builds a LearningsConfig from that Activity, the debug flag and the first-open time,
 * and enables the ad, A/B test, AF callback and GRT features. It also registers a callback that
 * mostly logs. The static helpers pass the user id, events, UUID lookups and debug screens on to
 * the kit, each using the stored Activity.
 */
package com.rallevex;

import T4.EventTracker;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import b6.AdError;

import com.drarania.purchase.PurchaseData;
import com.drarania.purchase.PurchaseError;
import com.minovex.abtest.AbTestManager;
import com.rallevex.utils.MyboUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v5.LearningsKit;
import x5.LearningsCallback;
import x5.LearningsConfig;
import w5.AdDebugView;
import w5.GrtDebugView;
import w5.UserTagDebugView;
import w5.UuidProvider;

public class LXSWManage {
    private static String TAG = "LXSWManage";
    /**
     * Read by onCreate when it builds the config and logged by setGameActivity, so it must be
     * assigned before onCreate for the setting to take effect.
     */
    public static boolean debug;
    /**
     * Lazily created single instance. Only onCreate and setGameActivity need it, because every
     * other member is static.
     */
    private static LXSWManage lxswManage;
    private static Activity gameActivity;

    public static LXSWManage getInstance(){
        if(lxswManage == null){
            lxswManage = new LXSWManage();
        }
        return lxswManage;
    }

    public void onCreate(){
        // gameActivity is handed to the config builder below, so setGameActivity has to have been
        // called before this method.
        long firstOpenTime = MyboUtils.getFirstOpenTime();
        // 设置你的主要appId
        LearningsConfig config = new LearningsConfig.Builder("YOUR_LEARNINGS_APP_ID", gameActivity)
                // 设置事件签名的密钥 A
                .setSecretA("YOUR_SECRET_A")
                // 测试 可以设置为 BuildConfig.DEBUG
                .setDebug(debug)
                // 首次打开游戏的时间
                .setFirstOpenTime(firstOpenTime)
                // 设置事件签名的密钥 B、C
                .setSecretB("YOUR_SECRET_B")
                .setSecretC("YOUR_SECRET_C")
                // 是否启用 AB Test 相关功能
                .setAbTestEnable(true)
                // 是否启用 AdLearnings 相关功能
                .setAdEnable(true)
                // 是否启用 AF Callback 相关功能
                .setAfCallbackEnable(true)
                // 是否启用 购买GRT 相关功能
                .setGrtEnable(true)
                // 传入监听器对象，来接收研发中心的SDK事件回调
                .setCallback(new LearningsCallback() {

                    @Override
                    public void onAdInitSuccess() {
                        // Ad initialization success is the one callback that does more than log:
                        // it tells AdsManage to continue through setAdAfterLoadSuccess.
                        Log.d(TAG, "onAdInitSuccess: Initialization successful");
                        AdsManage.setAdAfterLoadSuccess();
                    }

                    @Override
                    public void onAdInitError(AdError adError) {
                        Log.d(TAG, "onAdInitError: " + adError);
                    }

                    @Override
                    public void onAnalyzeAfCallbackSuccess(Map map) {
                        Log.d(TAG, "onAnalyzeAfCallbackSuccess: " + map);
                    }

                    @Override
                    public void onAnalyzeAfCallbackFail(String error) {
                        Log.d(TAG, "onAnalyzeAfCallbackFail: " + error);
                    }

                    @Override
                    public void onPurchaseInitSuccess() {
                        Log.d(TAG, "onPurchaseInitSuccess: Initialization successful");
                    }

                    @Override
                    public void onPurchaseInitFail(PurchaseError error) {
                        Log.d(TAG, "onPurchaseInitFail: " + error);
                    }

                    @Override
                    public void onPurchaseRestored(PurchaseData data) {
                        Log.d(TAG, "onPurchaseRestored: " + data);
                    }

                    @Override
                    public void onAbTestInit(Map map) {
                        Log.d(TAG, "onAbTestInit: Initialization successful");
                    }

                    @Override
                    public void onAbTestRemoteConfigResult() {
                        Log.d(TAG, "onAbTestRemoteConfigResult: Initialization successful");
                    }

                    @Override
                    public void onAbTestResultUpdate(AbTestManager.UpdateType updateType, Map map) {
                        Log.d(TAG, "onAbTestResultUpdate: " + updateType);
                    }
                })
                .build();

        LearningsKit.init(config);

    }

    /**
     * Debug screens for ads, user tags and GRT, each shown over the stored Activity. They are
     * package-private, so only code in com.rallevex can open them.
     */
    static void learningsAdDebugView(){
        AdDebugView.show(gameActivity);
    }

    static void learningsUserTagDebugView(){
        UserTagDebugView.show(gameActivity);
    }

    static void learningsGRTDebugView(){
        GrtDebugView.show(gameActivity);
    }

    public static void setUserId(String UserId){
        Log.d(TAG, "LearningsKit setUserId: " + UserId);
        LearningsKit.setUserId(gameActivity, UserId);
    }
    /**
     * Copies a flat JSON object string into a Bundle of string values and sends it as an event
     * with the given name. For example, eventName "level_end" with params {"mode":"hard"} sends a
     * Bundle holding mode = "hard".
     */
    public static void sendEvent(String eventName, String params) {
        Bundle eventParams = new Bundle();
        // 解析key/value
        try {
            JSONObject jsonObject = new JSONObject(params);
            JSONArray keyNames = jsonObject.names();
            // names() returns null for an empty object, so "{}" sends the event with an empty
            // Bundle.
            if (keyNames != null) {
                for (int i = 0; i < keyNames.length(); i++) {
                    String key = keyNames.getString(i);
                    String value = jsonObject.getString(key);
                    eventParams.putString(key, value);
                }
            }
        } catch (JSONException e) {
            // A parse error stops the copying, but the event is still sent. It carries only the
            // keys copied before the failure, or none if the string was not valid JSON.
            Log.e(TAG, "Error parsing JSON string: " + e.getMessage());
        }
        EventTracker.Builder builder = new EventTracker.Builder(eventName)
                .setParams(eventParams);
        builder.build().send();
    }

    public static String getUUID(){
        String uuid = UuidProvider.getUuid(gameActivity);
        Log.d(TAG, "getUUID: " + uuid);
        return uuid;
    }


    public void setGameActivity(Activity activity){
        // A null Activity is rejected here with an explicit NullPointerException, so the failure
        // shows up now rather than in a later call that reads gameActivity.
        if (activity != null) {
            gameActivity = activity;
        } else {
            throw new NullPointerException("main activity is null");
        }
        Log.d(TAG, "BuildConfig.BUILD_TYPE: debug " + debug);
    }
}
