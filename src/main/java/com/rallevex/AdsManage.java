package com.rallevex;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.SegmentListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the IronSource mediation SDK to the Cocos2d-x native side. All state is static. Results
 * reach native code through callbackResult with the handle the caller passed in: result 1 when the
 * ad completed or rewarded, 0 otherwise.
 */
public class AdsManage {
    private static AdsManage adsManage = null;

    private static String TAG = "PVPTag\u00a0AdsManage";
    private static Activity gameActivity;


    /**
     * Each *Showing flag is set when its ad opens and cleared by its success event (show
     * succeeded, credited or rewarded), and the close handler reads it to choose result 0 or 1.
     * The isInit* flags are set only by initAdSDK and gate loadAd and isReady.
     */
    private static boolean isRewardedVideoShowing, isInterstitialShowing,isOfferwallShowing, isInitRewardedVideo, isInitInterstitial,isInitOfferwall;
    private static String ISAppKey = "YOUR_IRONSOURCE_APP_KEY";

    /**
     * Each map is keyed by the ad name and maps it to the placement ID passed to loadAd. The
     * interstitial and offerwall maps only ever hold one key each. Every other name goes to
     * rewardedAdMap, so several rewarded names can coexist.
     */
    static Map<String,String> interstitialAdMap = new HashMap<String,String>();
    static Map<String,String> rewardedAdMap = new HashMap<String,String>();
    static Map<String,String> offerwallAdMap = new HashMap<String,String>();
    private static long loadAdIndex = 0;
    /**
     * Handle of the latest showAd call. Every ad callback reports against this one value, so a
     * showAd issued before the previous ad closes takes over that ad's remaining callbacks.
     */
    private static long showAdIndex = 0;
    private static long segmentIndex = 0;
    private static long impressionDataIndex = 0;


    /**
     * Returns the placement ID stored by loadAd, or null if loadAd was never called for this name.
     * Any name other than the two fixed ones is looked up as rewarded video, and a null name
     * throws.
     */
    private static String getISADByName(String name) {
        if(name.equals("InterstitialAD")) {
            return interstitialAdMap.get(name);
        } else if(name.equals("OfferwallAD")) {
            return offerwallAdMap.get(name);
        } else return rewardedAdMap.get(name);
    }

    /**
     * Created on the first call and kept for the life of the process.
     */
    public static AdsManage getInstance() {
        if (adsManage == null) {
            adsManage = new AdsManage();
        }
        return adsManage;
    }

    /**
     * Reads the static instance, so call this on the object returned by getInstance. It must run
     * before initAdSDK, which passes gameActivity to IronSource.init. Each call registers all
     * listeners again.
     */
    public void setGameActivity(Activity ma) {
        gameActivity = ma;
        adsManage.initInterstitialListener();
        adsManage.initRewardedVideoListener();
        adsManage.initOfferwallListener();
        adsManage.initImpressionDataListener();
    }


    /**
     * Chooses ad units by the length of unitID. Under 5 characters initializes all three units,
     * over 10 checks for the substrings "offerwall" and "interstitial", and 5 to 10 initializes
     * rewarded video only. For example "" gets all units, "offerwall" (9 characters) gets only
     * rewarded video, and "offerwall_interstitial" (22) gets all three. A null unitID throws.
     */
    public static void initAdSDK(String unitID) {

        Log.d(TAG, "initAdSDK:" + unitID);
        if(unitID.length()<5) {
            IronSource.init(gameActivity, ISAppKey);
            isInitRewardedVideo = true;
            isInitInterstitial = true;
            isInitOfferwall = true;
        }
        else if (unitID.length()>10) {
            // Offerwall gets its own init call ahead of the rewarded-video init below. Rewarded
            // video is always initialized in this branch.
            if (unitID.contains("offerwall")) {
                IronSource.init(gameActivity, ISAppKey, IronSource.AD_UNIT.OFFERWALL);
                isInitOfferwall = true;
            }
            if (unitID.contains("interstitial")) {
                IronSource.init(gameActivity, ISAppKey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL);
                isInitInterstitial = true;
            } else {
                IronSource.init(gameActivity, ISAppKey, IronSource.AD_UNIT.REWARDED_VIDEO);
            }
            isInitRewardedVideo = true;
        }else {
            IronSource.init(gameActivity, ISAppKey, IronSource.AD_UNIT.REWARDED_VIDEO);
            isInitRewardedVideo = true;
        }

        IntegrationHelper.validateIntegration(gameActivity);
        // Forwards SDK log lines to logcat under the SDK's own tag, with the integer argument
        // appended.
        IronSource.setLogListener(new LogListener() {
            @Override
            public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String s, int i) {
                Log.d(ironSourceTag.toString(), s+"  "+i);
            }
        });

    }

    private void initInterstitialListener() {

        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onInterstitialAdReady() {
                Log.d(TAG, "onInterstitialAdReady: ");
            }

            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                Log.d(TAG, "onInterstitialAdLoadFailed: ");
            }

            /**
             * Invoked when the Interstitial Ad Unit has opened. This is the impression indication.
             */
            @Override
            public void onInterstitialAdOpened() {
                Log.d(TAG, "onInterstitialAdOpened: ");
                // Cleared only by onInterstitialAdShowSucceeded, so the close handler reports 1
                // only if that event arrived between open and close.
                isInterstitialShowing = true;
            }

            /**
             * Invoked when the ad was opened and is about to be closed.
             */
            @Override
            public void onInterstitialAdClosed() {
                Log.d(TAG, "onInterstitialAdClosed: ");
                if(isInterstitialShowing) {
                // Native callbacks run on the GL thread through queueEvent, not on the SDK's
                // callback thread.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
                    public void run(){
                        callbackResult(showAdIndex, 0, "onInterstitialAdClosed");
                    }
                });
                }else {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        public void run() {
                            callbackResult(showAdIndex, 1, "onInterstitialAdClosed");
                        }
                    });
                }
            }

            /**
             * Invoked when the Interstitial is Shown.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
                Log.d(TAG, "onInterstitialAdShowSucceeded: ");
                isInterstitialShowing = false;
            }

            /**
             * invoked when the Interstitial Ad Unit has failed to show.
             * error - will hold the exact reason.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                Log.d(TAG, "onInterstitialAdShowFailed: ");
                // Reports 0 against the same handle a close would use. isInterstitialShowing is
                // left unchanged here.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
                    public void run(){
                        callbackResult(showAdIndex, 0, "onInterstitialAdShowFailed");
                    }
                });
            }

            /**
             * Invoked when end user clicked on the Interstitial Ad Unit.
             */
            @Override
            public void onInterstitialAdClicked() {
                Log.d(TAG, "onInterstitialAdClicked: ");
            }
        });
    }

    private void initOfferwallListener() {

        IronSource.setOfferwallListener(new OfferwallListener() {
            /**
             * Invoked after  calling the showOfferwall function and the Offerwall ad unit has opened.
             */
            @Override
            public void onOfferwallOpened() {
                Log.d(TAG, "onOfferwallOpened: ");
                // Cleared in onOfferwallAdCredited. With no credit between open and close, the
                // close reports 0.
                isOfferwallShowing = true;
            }

            /**
             * Invoked when Offerwall ad unit failed to show. description - will hold the exact reason.
             */
            @Override
            public void onOfferwallShowFailed(IronSourceError error) {
                Log.d(TAG, "onOfferwallShowFailed: ");
            }

            /**
             * Invoked when the user is credited by the Offerwall.
             */
            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {

                Log.d(TAG, "onOfferwallAdCredited: ");
                isOfferwallShowing = false;
                // Returns false whatever the credits, and the credit amounts are not passed on to
                // native code.
                return false;
            }

            /**
             * Invoked when there is a problem in getting the credit balance from the user. description - will hold the exact reason.
             */
            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError error) {
                Log.d(TAG, "onGetOfferwallCreditsFailed: ");
            }

            /**
             * Invoked when the Offerwall ad unit has closed.
             */
            @Override
            public void onOfferwallClosed() {
                Log.d(TAG, "onOfferwallClosed: ");
                if(isOfferwallShowing) {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
                        public void run(){
                            callbackResult(showAdIndex, 0, "onOfferwallClosed");
                        }
                    });
                }else {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        public void run() {
                            callbackResult(showAdIndex, 1, "onOfferwallClosed");
                        }
                    });
                }
            }

            /**
             * Invoked when the Offerwall availability changes.
             */
            @Override
            public void onOfferwallAvailable(boolean available) {
                Log.d(TAG, "onOfferwallAvailable: ");
            }
        });
    }

    private void initRewardedVideoListener() {

        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {

            /**
             * Called when a rewarded video ad has been successfully loaded.
             *
             * @param adInfo Additional information about the ad.
             */
            @Override
            public void onAdAvailable(AdInfo adInfo) {
            }

            /**
             * Called when a rewarded video ad was loaded unsuccessfully.
             */
            @Override
            public void onAdUnavailable() {
            }

            /**
             * Invoked when the RewardedVideo ad view has opened.
             *
             * @param adInfo Additional information about the ad.
             */
            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdOpened: ");
                isRewardedVideoShowing = true;

            }

            /**
             * Invoked when the user is about to return to the application after closing the RewardedVideo ad.
             *
             * @param adInfo Additional information about the ad.
             */
            @Override
            public void onAdClosed(AdInfo adInfo) {

                Log.d(TAG, "onRewardedVideoAdClosed: "+isRewardedVideoShowing);
                // If the reward arrives before close, native code gets two result-1 calls for one
                // handle: "onAdRewarded", then "onRewardedVideoAdClosed". If close comes first, it
                // reports 0 and the later reward reports 1.
                if(isRewardedVideoShowing) {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
                        public void run(){
                            callbackResult(showAdIndex, 0, "onRewardedVideoAdClosed");
                        }
                    });
                }else {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        public void run() {
                            callbackResult(showAdIndex, 1, "onRewardedVideoAdClosed");
                        }
                    });
                }
            }

            /**
             * Invoked when the user has earned the reward of the RewardedVideo ad.
             *
             * @param placement Placement for which rewarded video ad has been rewarded.
             * @param adInfo    Additional information about the ad.
             */
            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdRewarded: ");
                isRewardedVideoShowing = false;
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    public void run() {
                        callbackResult(showAdIndex, 1, "onAdRewarded");
                    }
                });
            }


            /**
             * Invoked when RewardedVideo failed to show.
             *
             * @param ironSourceError       An object which represents the reason of showFailed.
             * @param rewardedVideoAdInfo   Additional information about the ad.
             */
            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo rewardedVideoAdInfo) {
                Log.d(TAG, "onRewardedVideoAdShowFailed: ");
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    public void run() {
                        callbackResult(showAdIndex, 0, "onRewardedVideoAdShowFailed");
                    }
                });
            }

            /**
             * Called after a rewarded video ad has been clicked.
             *
             * @param placement Placement of the clicked rewarded video ad.
             * @param adInfo    Additional information about the ad.
             */
            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                Log.d(TAG, "onAdClicked: ");
            }
        });
    }

    /**
     * Implemented in the native library. lp is the handle supplied by showAd or initSegmentByJson
     * and is passed back unchanged, and msg names the event.
     */
    public native static void callbackResult(long lp, int result, String msg);

    /**
     * Builds an IronSource segment from a flat JSON object. Known keys map to segment fields,
     * "gender" 1 becomes "male" and any other integer "female", and unknown keys become custom
     * string parameters. For example {"age":25,"gender":1,"vip":"gold"} sets age 25, gender "male"
     * and custom vip=gold. Malformed JSON or a value of the wrong type aborts the whole segment:
     * setSegment is not called and lp gets result 0 with an empty message.
     */
    public static void initSegmentByJson(String jsonString,long lp) {
        // The listener reads this field when the SDK answers, so a later call redirects any
        // pending answer to the newer handle.
        segmentIndex = lp;
        regSegmentListener();
        IronSourceSegment segment = new IronSourceSegment();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            Iterator<String> it = jsonObj.keys();
            while (it.hasNext()) {
                String key = it.next().toString();

                if(key.equals("age")) {
                    segment.setAge(jsonObj.getInt(key));
                }else if(key.equals("level")) {
                    segment.setLevel(jsonObj.getInt(key));
                }else if(key.equals("iapTotal")) {
                    segment.setIAPTotal(jsonObj.getDouble(key));
                }else if(key.equals("paying")) {
                    segment.setIsPaying(jsonObj.getBoolean(key));
                }else if(key.equals("gender")) {
                    segment.setGender(jsonObj.getInt(key) == 1 ? "male":"female");
                }else if(key.equals("createDate")) {
                    segment.setUserCreationDate(jsonObj.getLong(key));
                }else if(key.equals("segmentName")) {
                    segment.setSegmentName(jsonObj.getString(key));
                }else {
                    segment.setCustom(key,jsonObj.getString(key));
                }
            }
            IronSource.setSegment(segment);

        } catch (JSONException e) {
            e.printStackTrace();
            callbackResult(lp,0,"");
        }


    }

    public static void regSegmentListener() {
        IronSource.setSegmentListener(new SegmentListener() {
            @Override
            public void onSegmentReceived(String s) {
                // An empty segment name reports 0 with an empty message, otherwise 1 with the
                // name. Unlike the ad callbacks, this runs on the listener's thread, not through
                // queueEvent.
                if (s.isEmpty()) {
                    callbackResult(segmentIndex,0,"");
                }else {
                    callbackResult(segmentIndex,1,s);
                }
            }
        });
    }

    public static void setImpressionDataCallback(long lp) {
        impressionDataIndex = lp;
    }

    public void initImpressionDataListener() {
        // Forwards every impression as its full JSON to the script side and to the tracking
        // manager. The listener of an earlier setGameActivity call is removed first.
        IronSource.removeAllImpressionDataListeners();
        IronSource.addImpressionDataListener(new ImpressionDataListener() {
            @Override
            public void onImpressionSuccess(ImpressionData impressionData) {

                    JSONObject json = impressionData.getAllData();
                    Log.d(TAG, json.toString());
                    JSReflection.impressionDataCB(json.toString());
                    GameTrackManage.getInstance().fb_ad_impression(impressionData);
            }

        });
    }

    /**
     * Returns false when loadAd was never called for this name or initAdSDK did not initialize the
     * unit. Interstitial and rewarded video also return false when their placement is capped.
     * Offerwall requires the stored ID but does not pass it to the SDK.
     */
    public static boolean isReady(String name) {

        String ISAd = getISADByName(name);
        if(ISAd == null){
            return false;
        }
        if (name.equals("InterstitialAD")) {
            if (!isInitInterstitial) {
                return false;
            }
            if (IronSource.isInterstitialPlacementCapped(ISAd)) {
                return false;
            } else {
                return IronSource.isInterstitialReady();
            }
        } else if (name.equals("OfferwallAD")) {
            if (!isInitOfferwall) {
                return false;
            }
            return IronSource.isOfferwallAvailable();
        } else {
            if (!isInitRewardedVideo) {
                return false;
            }
            if (IronSource.isRewardedVideoPlacementCapped(ISAd)) {
                return false;
            } else {
                return IronSource.isRewardedVideoAvailable();
            }
        }
    }

    public static void setAdvertiserTrackingEnabled(boolean isTracking) {
    }

    /**
     * The ID is stored before the init check, so isReady and showAd can find it even when no load
     * is issued. An interstitial loaded before initAdSDK is never requested, so loadAd must be
     * called again after init. Offerwall only records the ID.
     */
    public static void loadAd(String name, String unitID) {
        Log.d(TAG, "loadAd: name: " + name + " unitID: " + unitID);
        if (name.equals("InterstitialAD") ) {
            interstitialAdMap.put(name, unitID);
            if(!isInitInterstitial)
                return;
            IronSource.loadInterstitial();
        } else if (name.equals("OfferwallAD") ) {
            offerwallAdMap.put(name, unitID);
        } else {
            rewardedAdMap.put(name, unitID);
            IronSource.isRewardedVideoAvailable();
        }

    }

/////////////////////////////////////////////showAd///////////////////////////////
    public static void showAd(String name,long lp) {

        Log.d(TAG, "showAd: name: " + name + " lp: " + lp);
        // Set before the show is queued, so every callback of this ad carries this handle.
        showAdIndex = lp;
        if(name.equals("InterstitialAD") ) {
            // The placement ID is read when the queued task runs on the GL thread, not at call
            // time. With no prior loadAd for the name it is null.
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
                public void run(){
                    IronSource.showInterstitial(getISADByName(name));
                }
            });
        }else if(name.equals("OfferwallAD") ){

            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
                public void run(){
                    IronSource.showOfferwall(getISADByName(name));
                }
            });
        }else {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
                public void run(){
                    IronSource.showRewardedVideo(getISADByName(name));
                }
            });
        }

    }

}
