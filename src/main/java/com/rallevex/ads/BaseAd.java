/*
 * Base class for ad network adapters. Subclasses implement SDK setup, loading and showing of
 * rewarded and interstitial ads, readiness checks and impression listening. onCreate, onDestroy,
 * setEmail and setAdAfterLoadSuccess are empty hooks they may override.
 */
package com.rallevex.ads;

import android.app.Activity;

import org.json.JSONException;

abstract public class BaseAd {

    /**
     * These fields are static, so every adapter shares one Activity and one set of callback ids.
     * Calling setGameActivity on any instance changes the Activity for all of them.
     */
    protected static Activity gameActivity;
    protected static long loadAdIndex = 0L;
    protected static long showAdIndex = 0L;
    protected static long impressionDataIndex = 0L;

    public void onCreate(){

    }
    public void onDestroy() {

    }
    abstract public void initSdk();
    abstract public void initRewardedVideoListener();
    abstract public void initInterstitialListener();
    abstract public void loadAd(String name);
    abstract public void showAd(String name, long callbackId);
    abstract public boolean isReady(String name);
    abstract public void adTestSuit() throws JSONException;
    abstract public void loadInterAd(String name);
    abstract public boolean isInterReady(String name);
    abstract public void showInterAd(String name, long ad);
    abstract public void initImpressionDataListener();
    public void setEmail(String email){

    }

    public void setAdAfterLoadSuccess(){

    }

    public void setGameActivity(Activity activity){
        gameActivity = activity;
    }

}
