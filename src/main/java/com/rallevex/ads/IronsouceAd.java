/*
 * Implements the ad adapter on the IronSource SDK for rewarded videos and interstitials. Game-side
 * names are mapped to placements through AdsManage. Ad outcomes go back through
 * AdsManage.callbackResult, queued onto the Cocos2d-x GL thread, using the callback id saved by
 * the last showAd or showInterAd call. Static flags record whether each ad unit was initialized
 * and whether an ad is still open, and the close handlers use them to choose status 1 or 0. The
 * class also forwards impression data to script, tracking and revenue reporting, and builds user
 * segments from JSON.
 */
package com.rallevex.ads;

import L6.RevenueEvent;
import L6.RevenueTracker;

import android.util.Log;

import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.SegmentListener;
import com.rallevex.AdsManage;
import com.rallevex.GameTrackManage;
import com.rallevex.JSReflection;
import com.rallevex.utils.MyboUtils;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class IronsouceAd extends BaseAd{

    private static String TAG = "IronsouceAd";
    private static boolean isOfferwallShowing = false;
    /**
     * Set when a rewarded video opens and cleared when its reward is granted. If the flag is still
     * set at close, the close reports status 0.
     */
    private static boolean isRewardedVideoShowing = false;
    /**
     * Set when an interstitial opens and cleared once the SDK reports it shown successfully.
     * onAdClosed reads it to choose the status.
     */
    private static boolean isInterstitialShowing = false;
    private static boolean isInitOfferwall = false;
    /**
     * Set as soon as IronSource.init is called, not on any completion callback. isReady,
     * loadInterAd and isInterReady return early while these are false.
     */
    private static boolean isInitRewardedVideo = false;
    private static boolean isInitInterstitial = false;
    /**
     * Callback id for the segment listener, overwritten by each initSegmentByJson call.
     */
    private static long segmentIndex = 0;

    private void initIronsourceAdQuality(){
        ISAdQualityConfig config = new ISAdQualityConfig.Builder().build();
        IronSourceAdQuality adQuality = IronSourceAdQuality.getInstance();
        // Uses the static gameActivity and the app key, so setGameActivity must have run before
        // onCreate gets here.
        adQuality.initialize(gameActivity, MyboUtils.ISAppKey, config);
    }

    @Override
    public void initSdk() {
        IronSource.setConsent(true); //GDPR
        IronSource.init(gameActivity, MyboUtils.ISAppKey, IronSource.AD_UNIT.REWARDED_VIDEO , IronSource.AD_UNIT.INTERSTITIAL);
        isInitRewardedVideo = true;
        isInitInterstitial = true;

    }

    public static void regSegmentListener(){
        IronSource.setSegmentListener(new SegmentListener() {
            @Override
            public void onSegmentReceived(String s) {
                // An empty segment string reports status 0 with an empty message; otherwise status
                // 1 carries the segment name. This call is made directly and is not queued onto
                // the GL thread like the ad callbacks.
                if(s.isEmpty()){
                    AdsManage.callbackResult(segmentIndex, 0, "");
                }else {
                    AdsManage.callbackResult(segmentIndex, 1, s);
                }
            }
        });
    }

    @Override
    public void initRewardedVideoListener() {
        // Rewarded flow: onAdOpened sets the showing flag, and onAdRewarded clears it and reports
        // 1. onAdClosed then reports again based on the flag, so both onAdRewarded and onAdClosed
        // report to the same id.
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {
            }

            @Override
            public void onAdUnavailable() {
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdOpened: ");
                isRewardedVideoShowing = true;
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdShowFailed: ");
                // Queued onto the Cocos2d-x GL thread, so AdsManage.callbackResult runs there and
                // not on whatever thread the SDK calls back on.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        AdsManage.callbackResult(showAdIndex, 0, "onRewardedVideoAdShowFailed");
                    }
                });
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdRewarded: ");
                isRewardedVideoShowing = false;
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        AdsManage.callbackResult(showAdIndex, 1, "onAdRewarded");
                    }
                });
            }
            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdClosed: " + isRewardedVideoShowing );
                // Example: opened and then closed without onAdRewarded leaves the flag true and
                // reports 0; opened, rewarded and then closed reports 1.
                if (isRewardedVideoShowing) {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            AdsManage.callbackResult(showAdIndex, 0, "onRewardedVideoAdClosed");
                        }
                    });
                }else {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            AdsManage.callbackResult(showAdIndex, 1, "onRewardedVideoAdClosed");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadAd(String s) {
        // The name is ignored and only the availability query is made; this method issues no load
        // request.
        IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void showAd(String s, long callbackId) {
        // The id is stored before showing, so every listener callback for this show reports to it.
        // A later show replaces it.
        showAdIndex = callbackId;
        IronSource.showRewardedVideo(AdsManage.getISADByName(s));
    }

    @Override
    public boolean isReady(String s) {
        // Readiness needs an initialized unit, a mapped placement name and an uncapped placement.
        // Availability itself is checked for the rewarded unit as a whole, not per placement.
        if(!isInitRewardedVideo){
            return false;
        }
        String nameStr = AdsManage.getISADByName(s);
        if(nameStr == null){
            return false;
        }
        if (!IronSource.isRewardedVideoPlacementCapped(nameStr)){
            boolean ready = IronSource.isRewardedVideoAvailable();
            return ready;
        }else {
            return false;
        }
    }

    @Override
    public void adTestSuit() throws JSONException {
        IronSource.launchTestSuite(gameActivity);
    }

    @Override
    public void loadInterAd(String s) {
        // The name is ignored, and a single interstitial load is requested whatever the placement.
        if(!isInitInterstitial){
            return;
        }
        IronSource.loadInterstitial();

    }

    @Override
    public boolean isInterReady(String s) {
        // Unlike isReady, this method looks up the placement before checking initialization, and
        // it logs the reason for each false result.
        String nameStr = AdsManage.getISInterADByName(s);
        if(nameStr == null){
            Log.d(TAG, "isInterReady: no nameStr");
            return false;
        }
        if(!isInitInterstitial){
            Log.d(TAG, "isInterReady: no isInitInterstitial");
            return false;
        }
        if (!IronSource.isInterstitialPlacementCapped(nameStr)){
            boolean ready = IronSource.isInterstitialReady();
            return ready;
        }else {
            Log.d(TAG, "isInterReady: no isInterstitialPlacementCapped");
            return false;
        }
    }

    @Override
    public void showInterAd(String s, long ad) {
        // Shares showAdIndex with rewarded video, so showing either kind replaces the id the other
        // would report to.
        showAdIndex = ad;
        IronSource.showInterstitial(AdsManage.getISInterADByName(s));
    }


    @Override
    public void initInterstitialListener() {
        // Interstitial flow: onAdOpened sets the flag and onAdShowSucceeded clears it. onAdClosed
        // reports 1 if the show succeeded and 0 if the ad closed while the flag was still set.
        // Load failures are only logged.
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            /**
             * Invoked when the interstitial ad was loaded successfully.
             * @param adInfo - at the time of this callback ad info is available.
             */
            @Override
            public void onAdReady(AdInfo adInfo) {
                Log.d(TAG, "onInterstitialAdReady: " + adInfo.toString());
            }
            /**
             * Invoked when the Interstitial Ad Unit has opened.
             * @param adInfo - at the time of this callback ad info is available.
             */
            @Override
            public void onAdOpened(AdInfo adInfo){
                Log.d(TAG, "onInterstitialAdOpened: " + adInfo.toString());
                isInterstitialShowing = true;
            }
            /**
             * Invoked when the ad failed to show.
             * @param ironSourceError - object which represents the reason of showing failure
             * @param adInfo - at the time of this callback ad info is available.
             */
            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                Log.d(TAG, "onInterstitialAdShowFailed: " + ironSourceError.getErrorMessage());
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        AdsManage.callbackResult(showAdIndex, 0, "onInterstitialAdShowFailed");
                    }
                });
            }
            /**
             * Invoked when the interstitial ad failed to load.
             * @param ironSourceError - object which represents the reason of the error
             */
            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                Log.d(TAG, "onInterstitialAdLoadFailed: " + ironSourceError.getErrorMessage());
            }


            @Override
            public void onAdClicked(AdInfo adInfo) {
                Log.d(TAG, "onInterstitialAdClicked: ");
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                Log.d(TAG, "onInterstitialAdShowSucceeded: " + adInfo.toString());
                isInterstitialShowing = false;
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {

                Log.d(TAG, "onInterstitialAdClosed: ");
                // Example: opened, show succeeded and closed gives status 1; opened and then
                // closed with no success report gives 0.
                if (isInterstitialShowing) {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            AdsManage.callbackResult(showAdIndex, 0, "onInterstitialAdClosed");
                        }
                    });
                }else {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            AdsManage.callbackResult(showAdIndex, 1, "onInterstitialAdClosed");
                        }
                    });
                }
            }
        });
    }
    @Override
    public void initImpressionDataListener() {
        // Each impression's full data goes three ways: as a JSON string to
        // JSReflection.impressionDataCB, to GameTrackManage, and as a USD revenue event tagged
        // IronSource to RevenueTracker.
        IronSource.addImpressionDataListener(new ImpressionDataListener() {
            @Override
            public void onImpressionSuccess(ImpressionData impressionData) {
                JSONObject impressionDataJson = impressionData.getAllData();
                Log.d(TAG, impressionDataJson.toString());
                JSReflection.impressionDataCB(impressionDataJson.toString());
                GameTrackManage.getInstance().fb_ad_impression(impressionData);
                RevenueTracker.track(new RevenueEvent("IronSource", "USD", impressionData.getRevenue()));
            }
        });

    }

    @Override
    public void onCreate() {
        // Only the ad quality SDK starts here; initSdk and the listener setup methods are separate
        // calls.
        initIronsourceAdQuality();
    }

    /**
     * Parses a JSON object into an IronSourceSegment and registers a segment listener that reports
     * to callback id cb. Recognized keys call typed setters. For gender, 1 becomes "male" and any
     * other number becomes "female". Every other key becomes a custom string field. Example:
     * {"age":20,"gender":2,"club":"gold"} sets age 20, gender "female" and the custom field club =
     * gold.
     */
    public void initSegmentByJson(String segmentName, long cb){
        segmentIndex = cb;
        // segmentIndex is assigned before the listener is registered, so a segment result reports
        // to this call's id.
        regSegmentListener();
        // Create & set the Segment object
        IronSourceSegment mySegment = new IronSourceSegment();
        try {
            JSONObject obj = new JSONObject(segmentName);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()){
                String key = keys.next().toString();
                if(key.equals("age")){
                    mySegment.setAge(obj.getInt(key));
                }else if(key.equals("level")){
                    mySegment.setLevel(obj.getInt(key));
                }else if(key.equals("iapTotal")){
                    mySegment.setIAPTotal(obj.getDouble(key));
                }else if(key.equals("paying")){
                    mySegment.setIsPaying(obj.getBoolean(key));
                }else if(key.equals("gender")){
                    mySegment.setGender(obj.getInt(key) == 1?"male":"female");
                }else if(key.equals("createDate")){
                    mySegment.setUserCreationDate(obj.getLong(key));
                }else if(key.equals("segmentName")){
                    mySegment.setSegmentName(obj.getString(key));
                }else {
                    mySegment.setCustom(key,obj.getString(key));
                }
            }
            IronSource.setSegment(mySegment);
        } catch (JSONException e) {
            // A value of the wrong type, or text that is not valid JSON, throws and abandons the
            // whole segment. setSegment is then skipped, although the listener is already
            // registered.
            e.printStackTrace();
        }
    }
}
