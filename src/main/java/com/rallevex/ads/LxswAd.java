/*
 * Adapts the ad SDK reached through b_2 to the BaseAd contract, using the fixed placement strings
 * "reward" and "interstitial" for every load, readiness check and show. Show calls store the
 * caller's index in showAdIndex, fetch a token from b_2.b() and hand it to both b_2.d and b_2.j.
 * Listener objects registered through b_2.h send results back to the game through
 * AdsManage.callbackResult, queued on the Cocos2dx GL thread. Reward results depend on
 * setAdAfterLoadSuccess, the only place the reward listener is registered, and onDestroy passes
 * null for both placements.
 */
package com.rallevex.ads;

import a6.j_2;

import android.util.Log;

import b6.a_2;

import com.google.gson.Gson;
import com.rallevex.AdsManage;
import com.rallevex.JSReflection;

import i6.d_2;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import w5.b_2;

public class LxswAd extends BaseAd{
    private static final String TAG = "LxswAd";
    /**
     * The rewardPosition arguments never pick the placement; they are only passed alongside one of
     * these two fixed names.
     */
    private static final String rewardPlacement = "reward";
    private static final String interPlacement = "interstitial";

    //Interstitial
    @Override
    public void loadInterAd(String rewardPosition) {
        // rewardPosition is not forwarded, so every load targets the single interstitial placement
        // whatever position the game asks for.
        b_2.f(interPlacement);
    }

    @Override
    public void showInterAd(String rewardPosition, long index) {
        // Stored first because every queued callback reads showAdIndex when it runs, not when it
        // was registered; a newer show therefore changes the index that results of an earlier show
        // are reported under.
        showAdIndex = index;
        // The interstitial listener is registered again on every show, besides
        // setAdAfterLoadSuccess, so interstitial results reach the game even if that method has
        // not run.
        setInterstitialListener();

        String token = b_2.b();
        // b_2.j is reached only when b_2.d returns true for the same placement, position and token
        // obtained just above.
        if (b_2.d(interPlacement, rewardPosition, token)) {
            b_2.j(interPlacement, rewardPosition, token);
        }
    }

    @Override
    public boolean isInterReady(String rewardPosition) {
        return b_2.e(interPlacement, rewardPosition);
    }

    @Override
    public void initInterstitialListener() {

    }

    //RewardVideo
    @Override
    public void loadAd(String rewardPosition) {
        b_2.f(rewardPlacement);
    }

    @Override
    public boolean isReady(String rewardPosition) {
        return b_2.e(rewardPlacement, rewardPosition);
    }

    @Override
    public void showAd(String rewardPosition, long index) {
        // Unlike showInterAd, no listener is registered here, so reward results rely on
        // setRewardListener having already run from setAdAfterLoadSuccess.
        showAdIndex = index;
        String token = b_2.b();
        if (b_2.d(rewardPlacement, rewardPosition, token)) {
            b_2.j(rewardPlacement, rewardPosition, token);
        }
    }

    @Override
    public void initSdk() {

    }

    @Override
    public void initRewardedVideoListener() {

    }

    @Override
    public void initImpressionDataListener() {
        // Whatever object arrives in a is serialized with Gson and forwarded to
        // JSReflection.impressionDataCB.
        b_2.i(new d_2.c_2() {
            @Override
            public void a(i6.a_2 iImpressionData) {

                // Stays empty if Gson throws, and that empty string is still logged and forwarded
                // below.
                String jsonProductData = "";

                try {
                    Gson gson = new Gson();
                    jsonProductData = gson.toJson(iImpressionData);

                } catch (Exception e) {
                    Log.d(TAG, "Convert product data to JSON failed: " + e.getMessage());
                }

                Log.d(TAG, jsonProductData);
                JSReflection.impressionDataCB(jsonProductData);
            }
        });
    }

    @Override
    public void adTestSuit() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes null to b_2.h in place of the j_2 objects registered by setRewardListener and
        // setInterstitialListener.
        b_2.h(rewardPlacement, null);
        b_2.h(interPlacement, null);
    }

    @Override
    public void setAdAfterLoadSuccess(){
        super.setAdAfterLoadSuccess();
        // The reward listener is attached nowhere else, so reward completion and close reach the
        // game only after this runs.
        setRewardListener();
        setInterstitialListener();
    }

    @Override
    public void setEmail(String email) {
        super.setEmail(email);
    }

    private void setRewardListener() {
        Log.d(TAG, "setRewardListener: ");

        // Result codes go to AdsManage.callbackResult for the current showAdIndex, 1 on completion
        // and 0 on close, while load, show and click events are only logged.
        b_2.h(rewardPlacement, new j_2() {
            //When the ad successfully loads, the method is called back.
            @Override
            public void c(String s) {
                super.c(s);
                Log.d(TAG, "onRewardADLoaded: " + s);
            }

            //Called when the advertisement reports an error, with placementId passed in
            @Override
            public void e(String s, a_2 adError) {
                Log.d(TAG, "onRewardAdError: " + adError.f());
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            //Called when an ad is displayed, the placementId is passed in
            @Override
            public void d(String placementId) {
                super.d(placementId);
                Log.d(TAG, "onADShow: " + placementId);
            }

            //Called when the advertisement is clicked and passes in the placementId.
            @Override
            public void a(String placementId) {
                super.a(placementId);
                Log.d(TAG, "onRewardADClick: " + placementId);
            }

            //When the user effectively views the advertisement
            @Override
            public void f(String placementId) {
                super.f(placementId);
                Log.d(TAG, "onRewardedVideoCompleted: " + placementId);
                // The result is queued onto the Cocos2dx GL surface view instead of being called
                // directly, so the game side receives it on its rendering thread.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // Code 1 marks an earned reward; the close handler below separately sends
                        // code 0 for the same index, so a watched ad produces two results.
                        AdsManage.callbackResult(showAdIndex, 1, "onRewardAdShow");
                    }
                });
            }

            //When the ad is closed, the method is called back.
            @Override
            public void b(String rewardPlacementId) {
                super.b(rewardPlacementId);
                Log.d(TAG, "onRewardADClose: " + rewardPlacementId);
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        AdsManage.callbackResult(showAdIndex, 0,"onRewardedVideoAdClosed");
                    }
                });
            }

        });
    }

    private void setInterstitialListener() {
        b_2.h(interPlacement, new j_2() {

            //When the ad successfully loads, the method is called back.
            @Override
            public void c(String placementId) {
                super.c(placementId);
                Log.d(TAG, "onInterstitialADLoaded: " + placementId);
            }

            // Called when the ad reports an error, and the placementId is passed in.
            @Override
            public void e(String placementId, a_2 adError) {
                Log.d(TAG, "onInterstitialAdError: " + adError.f());
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // An interstitial error is reported with code 0 under the index of the
                        // show in progress.
                        AdsManage.callbackResult(showAdIndex, 0, "onInterstitialAdShowFailed");
                    }
                });
            }

            // Called when an ad is displayed, the placementId is passed in
            @Override
            public void d(String placementId) {
                super.d(placementId);
                Log.d(TAG, "onInterstitialAdShow: " + placementId);
            }

            //Called when ads are clicked, placementId is passed in
            @Override
            public void a(String placementId) {
                super.a(placementId);
                Log.d(TAG, "onInterstitialClick: " + placementId);
            }

            // Called when the user effectively views the ad video, and the placementId is passed in.
            @Override
            public void f(String placementId) {
                super.f(placementId);
                Log.d(TAG, "onRewardedVideoCompleted: " + placementId);
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // Completion sends code 1, so a fully watched interstitial, like a reward
                        // ad, can yield 1 here and 0 from the close handler.
                        AdsManage.callbackResult(showAdIndex, 1, "onInterstitialCompleted");
                    }
                });
            }

            // Called when the ad is closed, the placementId is passed in.
            @Override
            public void b(String placementId) {
                super.b(placementId);
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // Close is not logged; it only queues the code 0 result.
                        AdsManage.callbackResult(showAdIndex, 0, "onInterstitialAdClosed");
                    }
                });
            }
        });
    }

}
