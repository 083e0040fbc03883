// Stand-in for the IronSource mediation SDK (ad service, not served): in-process ad units with immediate, simulated viewing callbacks.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.SegmentListener;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class IronSource {
    private static final String TAG = "IronSourceStub";
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL }

    static LogListener logListener;
    static InterstitialListener interstitialListener;
    static OfferwallListener offerwallListener;
    static LevelPlayRewardedVideoListener rewardedListener;
    static SegmentListener segmentListener;
    static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    static final EnumSet<AD_UNIT> initialised = EnumSet.noneOf(AD_UNIT.class);
    static boolean rewardedAvailable, interstitialReady;
    /**
     * Fixed revenue for every ad here, while the real SDK reports what each impression earned.
     */
    static final double REVENUE = 0.01;

    public static void init(Activity activity, String key, AD_UNIT... units) {
        if (units == null || units.length == 0) units = AD_UNIT.values();
        for (AD_UNIT u : units) initialised.add(u);
        // Available at once here, while the real SDK reports availability only after an ad has
        // loaded.
        if (initialised.contains(AD_UNIT.REWARDED_VIDEO)) rewardedAvailable = true;
        log("init " + key + " units=" + initialised);
    }

    public static void setLogListener(LogListener l) { logListener = l; }
    public static void setInterstitialListener(InterstitialListener l) { interstitialListener = l; }
    public static void setOfferwallListener(OfferwallListener l) { offerwallListener = l; }
    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener l) { rewardedListener = l; }
    public static void setSegmentListener(SegmentListener l) { segmentListener = l; }
    public static void addImpressionDataListener(ImpressionDataListener l) { if (l != null) impressionListeners.add(l); }
    public static void removeAllImpressionDataListeners() { impressionListeners.clear(); }

    public static void setSegment(IronSourceSegment s) {
        Log.d(TAG, "setSegment " + s);
        if (segmentListener != null) {
            String name = s == null ? null : s.getSegmentName();
            segmentListener.onSegmentReceived(name == null ? "" : name);
        }
    }

    /**
     * Never capped here, unlike the real SDK, which applies the capping set for each placement.
     */
    public static boolean isInterstitialPlacementCapped(String placement) { return false; }
    public static boolean isRewardedVideoPlacementCapped(String placement) { return false; }
    public static boolean isInterstitialReady() { return interstitialReady; }
    public static boolean isOfferwallAvailable() { return initialised.contains(AD_UNIT.OFFERWALL); }
    public static boolean isRewardedVideoAvailable() { return rewardedAvailable; }

    public static void loadInterstitial() {
        if (!initialised.contains(AD_UNIT.INTERSTITIAL)) {
            if (interstitialListener != null) interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceError.ERROR_CODE_NOT_INITIALISED, "Interstitial not initialised"));
            return;
        }
        // Ready at once, and the callback fires before this returns, while the real SDK loads over
        // the network and calls back later.
        interstitialReady = true;
        if (interstitialListener != null) interstitialListener.onInterstitialAdReady();
    }

    public static void showInterstitial(String placementName) {
        log("showInterstitial " + placementName);
        if (!interstitialReady) {
            if (interstitialListener != null) interstitialListener.onInterstitialAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No interstitial to show"));
            return;
        }
        interstitialReady = false;
        // No ad appears and these callbacks fire back to back, while the real SDK calls
        // onInterstitialAdClosed only when the user closes the ad.
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
        }
        impression("interstitial", placementName);
        if (interstitialListener != null) interstitialListener.onInterstitialAdClosed();
    }

    public static void showOfferwall(String placementName) {
        log("showOfferwall " + placementName);
        if (!isOfferwallAvailable()) {
            if (offerwallListener != null) offerwallListener.onOfferwallShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "Offerwall not available"));
            return;
        }
        if (offerwallListener != null) {
            offerwallListener.onOfferwallOpened();
            // Fixed credits, and the returned flag is ignored, though the real SDK uses it to
            // learn whether the credits were handled.
            offerwallListener.onOfferwallAdCredited(1, 1, false);
        }
        impression("offerwall", placementName);
        if (offerwallListener != null) offerwallListener.onOfferwallClosed();
    }

    public static void showRewardedVideo(String placementName) {
        log("showRewardedVideo " + placementName);
        if (!rewardedAvailable) {
            if (rewardedListener != null) rewardedListener.onAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No rewarded video to show"), null);
            return;
        }
        rewardedAvailable = false;
        AdInfo info = new AdInfo("rewarded_video", placementName, REVENUE);
        if (rewardedListener != null) {
            rewardedListener.onAdOpened(info);
            rewardedListener.onAdRewarded(new Placement(placementName, "Reward", 1), info);
        }
        impression("rewarded_video", placementName);
        if (rewardedListener != null) rewardedListener.onAdClosed(info);
        rewardedAvailable = true; // the SDK auto-loads the next rewarded ad
        if (rewardedListener != null) rewardedListener.onAdAvailable(info);
    }

    public static void onResume(Activity activity) { log("onResume"); }
    public static void onPause(Activity activity) { log("onPause"); }

    static void impression(String adUnit, String placement) {
        ImpressionData data = new ImpressionData(adUnit, placement, REVENUE);
        for (ImpressionDataListener l : new ArrayList<>(impressionListeners)) l.onImpressionSuccess(data);
    }

    static void log(String msg) { Log.d(TAG, msg); }
}
