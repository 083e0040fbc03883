/*
 * Connects the AppLovin MAX SDK to the ad core's mediation adapter contract for app open,
 * interstitial, rewarded, native and banner ads. Each load method builds a MAX ad object and
 * applies MaxHelper's shared setup. It then installs a revenue listener and an event listener that
 * turn MAX callbacks into the base class's notify calls, starts the load, reports load start and
 * returns the object, which later comes back through the matching show method. Interstitial,
 * rewarded and banner loads first ask AmazonBidding for a bid and call loadAd only from its
 * callback. Banner views are cached per unit id in bannerAdViews and reused across loads, while
 * isAdReady reads the loadedAds map.
 */
package com.minovex.adsdk.mediation.applovinmax;

import adcore.AdType;
import adcore.BannerSize;
import adcore.InitListener;
import adcore.Platform;
import adcore.TestModeConfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adcommon.AdErrorCode;
import adcommon.AdLog;
import adcommon.BannerConfig;
import adcommon.DeviceUtils;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import maxcommon.MaxHelper;
import maxcommon.MaxInitHelper;

import java.util.HashSet;
import java.util.Map;

/**
 * Relies on state and helpers from MaxMediationAdapter: loadedAds, bannerAdViews, getPlaceId,
 * getAppContext, getCurrentActivity and the notify methods, through which the MAX callbacks below
 * report.
 */
public class MaxAdapter extends MaxMediationAdapter {


    @Override
    public String getPlatformName() {
        return Platform.APPLOVINMAX.getName();
    }

    @Override
    public HashSet getSupportedAdTypes() {
        return MaxHelper.getMaxAdTypes();
    }

    /**
     * A unit id with nothing stored in loadedAds is not ready. The three full-screen MAX types are
     * asked through their own isReady, so a stored but no longer usable object reads as not ready.
     */
    @Override
    public boolean isAdReady(String s) {
        Object object = loadedAds.get(s);
        if (object == null) {
            return false;
        }
        if (object instanceof MaxInterstitialAd) {
            return ((MaxInterstitialAd) object).isReady();
        }
        if (object instanceof MaxRewardedAd) {
            return ((MaxRewardedAd) object).isReady();
        }
        if (object instanceof MaxAppOpenAd) {
            return ((MaxAppOpenAd) object).isReady();
        }
        // Any other stored type, for example a native MaxAd or a banner view, counts as ready just
        // by being present.
        return true;
    }

    @Override
    public void initSdk(Application application, String str, Map<String, Object> map, InitListener initCallback) {
        // Initialisation is handed entirely to MaxInitHelper together with the caller's listener;
        // this class keeps no init state of its own.
        MaxInitHelper.init(application, str, map, initCallback);
    }

    /**
     * Every call builds a new MaxAppOpenAd. Unlike interstitial and rewarded loads, no Amazon bid
     * is requested, so loadAd runs at once and the bid key passed to MaxHelper is always null.
     */
    @Override
    public MaxAppOpenAd loadAppOpenAd(String adUnitId, Map<String, Object> localExtra) {
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "loadAppOpenAd：" + adUnitId);
        }
        Context context = getAppContext();
        MaxAppOpenAd appOpenAd = new MaxAppOpenAd(adUnitId, context);
        MaxHelper.setupAppOpenAd(context, appOpenAd);
        // When localExtra asks for it, MAX's own load retries are turned off for this object
        // through an extra parameter. Every load path repeats the same check.
        if (MaxHelper.isAutoRetryDisabled(localExtra)) {
            appOpenAd.setExtraParameter("disable_auto_retries", "true");
            if (AdLog.isEnabled()) {
                AdLog.debug("ADSDK_ApplovinMax", "disable app open auto retry, adUnitId:" + adUnitId);
            }
        }
        // Revenue callbacks are wrapped and sent to onAppOpenAdRevenuePaid with the unit id
        // captured at load time.
        appOpenAd.setRevenueListener(new RevenueListenerWrapper((maxAd -> onAppOpenAdRevenuePaid(adUnitId, maxAd))));
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "AppOpenAd onAdLoaded " + adUnitId + " adValue："
                            + ad.getRevenue() + " precision：" + ad.getRevenuePrecision());
                }
                // The loaded object passed on is the MaxAppOpenAd itself, the same type that
                // showAppOpenAd later receives, not the per-impression MaxAd.
                notifyLoadSuccess(adUnitId, getPlaceId(adUnitId), appOpenAd, MaxHelper.buildAdInfo(ad, null));
            }

            // Only logged here: the show event is reported by showAppOpenAd right after it calls
            // showAd, not from this callback.
            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "AppOpenAd onAdDisplayed " + adUnitId);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "AppOpenAd onAdClicked " + adUnitId);
                }
                notifyAdClicked(adUnitId, getPlaceId(adUnitId), MaxHelper.buildEventInfo(ad, null));
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "AppOpenAd onAdHidden " + adUnitId);
                }
                notifyAdClosed(adUnitId, getPlaceId(adUnitId), MaxHelper.buildEventInfo(ad, null));
            }

            @Override
            public void onAdLoadFailed(String failedAdUnitId, MaxError error) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "AppOpenAd onAdLoadFailed " + adUnitId);
                }
                notifyLoadFailed(adUnitId, getPlaceId(adUnitId), (MaxHelper.toLoadError(error)));
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "AppOpenAd onAdDisplayFailed " + adUnitId);
                }
                notifyDisplayFailed(adUnitId, getPlaceId(adUnitId), MaxHelper.toShowError(error),
                        MaxHelper.buildDisplayFailedInfo(ad, null, error));
            }
        });
        // The load is requested before load start is reported, so with this ordering a callback
        // that fires synchronously would arrive before notifyLoadStart.
        appOpenAd.loadAd();
        notifyLoadStart(adUnitId, getPlaceId(adUnitId));
        return appOpenAd;
    }

    /**
     * All revenue handlers send the same leading argument 1 to notifyRevenuePaid and differ only
     * in log text, place id source and bid key; for app open the key is null.
     */
    private void onAppOpenAdRevenuePaid(String adUnitId, MaxAd maxAd) {
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "AppOpenAd onAdRevenuePaid " + adUnitId
                    + " adValue：" + maxAd.getRevenue() + " Precision：" + maxAd.getRevenuePrecision());
        }
        notifyRevenuePaid(1, adUnitId, getPlaceId(adUnitId), (MaxHelper.buildAdInfo(maxAd, null)));
    }

    /**
     * Opens the MAX mediation debugger for the SDK instance tied to the given activity; no adapter
     * state is involved.
     */
    public static void showMediationDebugger2(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /**
     * Every call builds a new MaxInterstitialAd. The bid key is worked out once and captured by
     * every callback, so load, click, close, failure and revenue events from this load all carry
     * the same key into MaxHelper.
     */
    @Override
    public MaxInterstitialAd loadInterstitialAd(String adUnitId, Map<String, Object> localExtra) {
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "loadInterAd：" + adUnitId);
        }
        Context context = getAppContext();
        String bidKey = AmazonBidding.getBidKey(AdType.INTERSTITIAL, localExtra);
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adUnitId, context);
        MaxHelper.setupInterstitialAd(context, interstitialAd);
        if (MaxHelper.isAutoRetryDisabled(localExtra)) {
            interstitialAd.setExtraParameter("disable_auto_retries", "true");
            if (AdLog.isEnabled()) {
                AdLog.debug("ADSDK_ApplovinMax", "disable inter auto retry, adUnitId:" + adUnitId);
            }
        }
        // In test mode the flag travels as a local extra parameter, which stays on the client and
        // is not sent as a server-side setting.
        if (TestModeConfig.isTestMode()) {
            interstitialAd.setLocalExtraParameter("pm_test_mode", true);
        }
        interstitialAd.setRevenueListener(new RevenueListenerWrapper((maxAd) -> {
            onInterstitialAdRevenuePaid(adUnitId, bidKey, maxAd);
        }));
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "InterstitialAd onAdLoaded " + adUnitId + " adValue："
                            + ad.getRevenue() + " precision：" + ad.getRevenuePrecision());
                }
                // The MaxInterstitialAd itself is reported as the loaded object, matching the
                // parameter type of showInterstitialAd.
                notifyLoadSuccess(adUnitId, getPlaceId(adUnitId), interstitialAd, MaxHelper.buildAdInfo(ad, bidKey));
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                AdLog.debug("ADSDK_ApplovinMax", "InterstitialAd onAdDisplayed " + adUnitId);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                AdLog.debug("ADSDK_ApplovinMax", "InterstitialAd onAdClicked " + adUnitId);
                notifyAdClicked(adUnitId, getPlaceId(adUnitId), MaxHelper.buildEventInfo(ad, bidKey));
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                AdLog.debug("ADSDK_ApplovinMax", "InterstitialAd onAdHidden " + adUnitId);
                notifyAdClosed(adUnitId, getPlaceId(adUnitId), MaxHelper.buildEventInfo(ad, bidKey));
            }

            // The parameter name hides the captured adUnitId, so this failure is reported with the
            // unit id that MAX passes back rather than the one captured at load time.
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "InterstitialAd onAdLoadFailed " + adUnitId);
                }
                notifyLoadFailed(adUnitId, getPlaceId(adUnitId), (MaxHelper.toLoadError(error)));
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "InterstitialAd onAdDisplayFailed " + adUnitId);
                }
                notifyDisplayFailed(adUnitId, getPlaceId(adUnitId), MaxHelper.toShowError(error),
                        MaxHelper.buildDisplayFailedInfo(ad, bidKey, error));
            }
        });
        // loadAd is deferred into the bid callback. Each of the three outcomes ends in exactly one
        // loadAd call. On success the bid response is attached first, and on failure the error is
        // attached first, under the keys MAX's Amazon integration reads.
        AmazonBidding.loadInterstitialBid(bidKey, new AmazonBidding.BidCallback() {
            @Override
            public void onSuccess(DTBAdResponse bid) {
                interstitialAd.setLocalExtraParameter("amazon_ad_response", bid);
                interstitialAd.loadAd();
            }

            @Override
            public void onFailure(AdError adError) {
                interstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                interstitialAd.loadAd();
            }

            @Override
            public void onNoBid() {
                interstitialAd.loadAd();
            }
        });
        // Load start is reported as soon as the bid is requested, without waiting for the callback
        // that actually calls loadAd.
        notifyLoadStart(adUnitId, getPlaceId(adUnitId));
        return interstitialAd;
    }

    private void onInterstitialAdRevenuePaid(String adUnitId, String bidKey,
                                             MaxAd maxAd) {
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "InterstitialAd onAdRevenuePaid " + adUnitId +
                    " adValue：" + maxAd.getRevenue() + " Precision：" + maxAd.getRevenuePrecision());
        }
        notifyRevenuePaid(1, adUnitId, getPlaceId(adUnitId), MaxHelper.buildAdInfo(maxAd, bidKey));
    }

    /**
     * Unlike the other formats, the place id arrives as a parameter and is used directly instead
     * of being looked up with getPlaceId.
     */
    @Override
    public MaxNativeAdLoader loadNativeAd(String adUnitId, String adPlaceId, Map<String, Object> localExtra) {
        Context context = getAppContext();
        // A new loader is built per call, and the returned loader is what showNativeAd later uses
        // to render the ad.
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(adUnitId, context);
        MaxHelper.setupNativeAdLoader(context, nativeAdLoader);

        if (MaxHelper.isAutoRetryDisabled(localExtra)) {
            nativeAdLoader.setExtraParameter("disable_auto_retries", "true");
            if (AdLog.isEnabled()) {
                AdLog.debug("ADSDK_ApplovinMax", "disable native auto retry, adUnitId:" + adUnitId);
            }
        }

        nativeAdLoader.setRevenueListener(new RevenueListenerWrapper((maxAd) -> {
            onNativeAdRevenuePaid(adUnitId, adPlaceId, maxAd);
        }));
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, final MaxAd ad) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "native onNativeAdLoaded " + adUnitId);
                }
                // The MaxAd, not the loader or the prebuilt view, is reported as the loaded
                // object. The maxNativeAdView argument is ignored because rendering happens later
                // in showNativeAd.
                notifyLoadSuccess(adUnitId, adPlaceId, ad, MaxHelper.buildAdInfo(ad, null));
            }


            @Override
            public void onNativeAdLoadFailed(String failedAdUnitId, MaxError error) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "native onNativeAdLoadFailed " + adUnitId);
                }
                // The failure is reported under the captured unit id and place id; failedAdUnitId
                // is not used.
                notifyLoadFailed(adUnitId, adPlaceId, MaxHelper.toLoadError(error));
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "native onAdClicked " + adUnitId);
                }
                notifyAdClicked(adUnitId, adPlaceId, MaxHelper.buildEventInfo(ad, null));
            }

            @Override
            public void onNativeAdExpired(MaxAd ad) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "native onNativeAdExpired " + adUnitId);
                }

                nativeAdLoader.destroy(ad);
                loadedAds.remove(adUnitId);
                notifyLoadFailed(adUnitId, adPlaceId, AdErrorCode.AD_EXPIRED);
            }
        });

        nativeAdLoader.loadAd();
        notifyLoadStart(adUnitId, adPlaceId);
        return nativeAdLoader;
    }

    private void onNativeAdRevenuePaid(String adUnitId, String adPlaceId, MaxAd maxAd) {
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "Native onAdRevenuePaid " + adUnitId
                    + "adValue：" + maxAd.getRevenue() + " Precision：" + maxAd.getRevenuePrecision());
        }
        notifyRevenuePaid(1, adUnitId, adPlaceId, MaxHelper.buildAdInfo(maxAd, null));
    }

    /**
     * MaxRewardedAd.getInstance is used instead of a constructor, so repeated loads for one unit
     * id may get back an existing instance. Each call sets the listeners again with the new bid
     * key.
     */
    @Override
    public MaxRewardedAd loadRewardedAd(String adUnitId, Map<String, Object> localExtra) {
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "loadRewardAd：" + adUnitId);
        }
        Context context = getAppContext();
        String bidKey = AmazonBidding.getBidKey(AdType.REWARDED, localExtra);
        MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(adUnitId, context);
        MaxHelper.setupRewardedAd(context, rewardedAd);
        if (MaxHelper.isAutoRetryDisabled(localExtra)) {
            rewardedAd.setExtraParameter("disable_auto_retries", "true");
            if (AdLog.isEnabled()) {
                AdLog.debug("ADSDK_ApplovinMax", "disable reward auto retry, adUnitId:" + adUnitId);
            }
        }
        if (TestModeConfig.isTestMode()) {
            rewardedAd.setLocalExtraParameter("pm_test_mode", true);
        }
        rewardedAd.setRevenueListener(new RevenueListenerWrapper((maxAd) -> {
            onRewardedAdRevenuePaid(adUnitId, bidKey, maxAd);
        }));
        rewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "RewardedAd onAdLoaded " + adUnitId + " adValue："
                            + ad.getRevenue() + " precision：" + ad.getRevenuePrecision());
                }
                // The rewarded object itself is reported as loaded, matching the parameter type of
                // showRewardedAd.
                notifyLoadSuccess(adUnitId, getPlaceId(adUnitId), rewardedAd, MaxHelper.buildAdInfo(ad, bidKey));
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "RewardedAd onAdDisplayed " + adUnitId);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "RewardedAd onAdClicked " + adUnitId);
                }
                notifyAdClicked(adUnitId, getPlaceId(adUnitId), MaxHelper.buildEventInfo(ad, bidKey));
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "RewardedAd onAdHidden " + adUnitId);
                }
                notifyAdClosed(adUnitId, getPlaceId(adUnitId), MaxHelper.buildEventInfo(ad, bidKey));
            }

            @Override
            public void onAdLoadFailed(String failedAdUnitId, MaxError error) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "RewardedAd onAdLoadFailed " + adUnitId);
                }
                notifyLoadFailed(adUnitId, getPlaceId(adUnitId), (MaxHelper.toLoadError(error)));
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "RewardedAd onAdDisplayFailed " + adUnitId);
                }
                notifyDisplayFailed(adUnitId, getPlaceId(adUnitId), MaxHelper.toShowError(error),
                        MaxHelper.buildDisplayFailedInfo(ad, bidKey, error));
            }

            // The reward goes out through notifyRewarded, separately from onAdHidden, so reward
            // and close arrive as two events in whatever order MAX fires them.
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "RewardedAd onUserRewarded " + adUnitId);
                }
                notifyRewarded(adUnitId, getPlaceId(adUnitId), MaxHelper.buildEventInfo(ad, bidKey));
            }
        });

        // Same pattern as the interstitial bid: exactly one loadAd per bid outcome, with the bid
        // response or error attached before it.
        AmazonBidding.loadRewardedBid(bidKey, new AmazonBidding.BidCallback() {
            @Override
            public void onSuccess(DTBAdResponse bid) {
                rewardedAd.setLocalExtraParameter("amazon_ad_response", bid);
                rewardedAd.loadAd();
            }

            @Override
            public void onFailure(AdError adError) {
                rewardedAd.setLocalExtraParameter("amazon_ad_error", adError);
                rewardedAd.loadAd();
            }

            @Override
            public void onNoBid() {
                rewardedAd.loadAd();
            }
        });

        // As with interstitials, load start is reported before the bid callback has necessarily
        // run.
        notifyLoadStart(adUnitId, getPlaceId(adUnitId));
        return rewardedAd;
    }

    private void onRewardedAdRevenuePaid(String adUnitId, String bidKey, MaxAd maxAd) {
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "RewardedAd onAdRevenuePaid " + adUnitId
                    + " adValue：" + maxAd.getRevenue() + " Precision：" + maxAd.getRevenuePrecision());
        }
        notifyRevenuePaid(1, adUnitId, getPlaceId(adUnitId), MaxHelper.buildAdInfo(maxAd, bidKey));
    }

    /**
     * str keys the banner cache and is the unit id given to MaxAdView; str1 is the place id sent
     * with every notification. The view is fetched or created, with fresh listeners, before the
     * bid request, so any bid outcome can call loadAd on it.
     */
    @Override
    public void loadBannerAd(String str, String str1, BannerSize bannerSize, Map<String, Object> map) {

        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "loadBannerAd：" + str);
        }
        MaxAdView bannerView = getBannerAdView(str, str1, bannerSize, map);
        if (AdLog.isEnabled()) {
            // The hash code is logged so load and show logs can be matched to the same cached view
            // instance.
            AdLog.debug("ADSDK_ApplovinMax", "loadBannerAd bannerAdView address: " + bannerView.hashCode());
        }
        AmazonBidding.BidCallback bidCallback = new AmazonBidding.BidCallback() {
            @Override
            public void onSuccess(DTBAdResponse bid) {
                bannerView.setLocalExtraParameter("amazon_ad_response", bid);
                bannerView.loadAd();
            }

            @Override
            public void onFailure(AdError adError) {
                bannerView.setLocalExtraParameter("amazon_ad_error", adError);
                bannerView.loadAd();
            }

            @Override
            public void onNoBid() {
                bannerView.loadAd();
            }
        };
        // Computed again from the same inputs that getBannerAdView used for the key handed to the
        // listeners.
        String bidKey = AmazonBidding.getBidKey(AdType.BANNER, map);
        // Unlike interstitial and rewarded bids, the banner bid request also takes the requested
        // banner size.
        AmazonBidding.loadBannerBid(bidKey, bannerSize, bidCallback);
        notifyLoadStart(str, str1);
    }

    /**
     * Views are cached per unit id. In both branches the revenue and event listeners are set
     * again, so callbacks carry the place id and bid key of the latest load.
     */
    private MaxAdView getBannerAdView(String str, String str1, BannerSize bannerSize, Map<String, Object> map) {
        MaxAdView bannerView = (MaxAdView) bannerAdViews.get(str);
        String bidKey = AmazonBidding.getBidKey(AdType.BANNER, map);
        if (bannerView == null) {
            AdLog.debug("ADSDK_ApplovinMax", "getBannerAdView create MaxAdView");
            // Size and localExtra take effect only when the view is first created. Later loads for
            // the same unit id reuse the cached view as first configured, whatever bannerSize they
            // pass; the bid request still receives the new size.
            bannerView = createBannerAdView(str, str1, bannerSize, map);
            bannerAdViews.put(str, bannerView);
            attachBannerListeners(getAppContext(), bannerView, str, str1, bidKey);
        } else {
            attachBannerListeners(getAppContext(), bannerView, str, str1, bidKey);
        }
        return bannerView;
    }

    private MaxAdView createBannerAdView(String adUnitId, String placeId,
                                         BannerSize size, Map<String, Object> localExtra) {
        Context context = getAppContext();
        MaxAdView maxAdView;
        // HEIGHT_LARGE maps to the MREC format at a fixed 300 by 250 dp, converted to pixels. For
        // example, on a density-2 screen that is 600 by 500 px.
        if (size == BannerSize.HEIGHT_LARGE) {
            maxAdView = new MaxAdView(adUnitId, MaxAdFormat.MREC, context);
            int adWidth = 300;
            int adHeight = 250;
            maxAdView.setLayoutParams(new FrameLayout.LayoutParams(AppLovinSdkUtils.dpToPx(context, adWidth),
                    AppLovinSdkUtils.dpToPx(context, adHeight)));
        } else {
            // All other sizes use the standard banner format at full parent width. Only the height
            // is derived.
            maxAdView = new MaxAdView(adUnitId, context);
            int adHeight;
            // With fixed sizing the standard banner height is used. Otherwise MAX's adaptive
            // height for this context is used, and the adaptive_banner parameter tells MAX to
            // serve adaptive creatives to match. For example, a 50 dp height at density 3 becomes
            // 150 px.
            if (BannerConfig.useFixedBannerSize()) {
                adHeight = MaxAdFormat.BANNER.getSize().getHeight();
            } else {
                adHeight = MaxAdFormat.BANNER.getAdaptiveSize(context).getHeight();
                maxAdView.setExtraParameter("adaptive_banner", "true");
            }
            int heightPx = AppLovinSdkUtils.dpToPx(context, adHeight);
            maxAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    heightPx));
        }
        // The pause parameter is set before stopAutoRefresh so the pause takes effect at once.
        // Automatic refresh is off, so new banner content comes only from explicit loadAd calls in
        // loadBannerAd.
        maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        maxAdView.stopAutoRefresh();
        MaxHelper.setupBannerView(context, maxAdView);
        maxAdView.setGravity(Gravity.CENTER);

        // Same retry and test-mode switches as the full-screen formats, applied only once because
        // the view is cached.
        if (MaxHelper.isAutoRetryDisabled(localExtra)) {
            maxAdView.setExtraParameter("disable_auto_retries", "true");
            if (AdLog.isEnabled()) {
                AdLog.debug("ADSDK_ApplovinMax", "disable banner auto retry, adUnitId:" + adUnitId);
            }
        }
        if (TestModeConfig.isTestMode()) {
            maxAdView.setLocalExtraParameter("pm_test_mode", true);
        }
        return maxAdView;
    }

    /**
     * setRevenueListener and setListener replace whatever an earlier load attached to this cached
     * view, so only the latest load's place id and bid key are reported.
     */
    private void attachBannerListeners(final Context context, final MaxAdView maxAdView,
                                       final String adUnitId,
                                       final String placeId, final String bidKey) {
        maxAdView.setRevenueListener(new RevenueListenerWrapper((maxAd) -> {
            dispatchBannerRevenue(adUnitId, placeId, bidKey, maxAd);
        }));
        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // The cached MaxAdView is the loaded object, which showBannerAd later receives.
                // MaxHelper's banner setup is applied again after every successful load.
                notifyLoadSuccess(adUnitId, placeId, maxAdView, MaxHelper.buildAdInfo(maxAd, bidKey));
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "Banner onLoad " + adUnitId);
                }
                MaxHelper.setupBannerView(context, maxAdView);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "Banner onAdLoadFailed " + maxError);
                }
                notifyLoadFailed(adUnitId, placeId, MaxHelper.toLoadError(maxError));
            }

            // Display, hide, expand and collapse are not reported. Banner shows are reported by
            // showBannerAd when the view is attached.
            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "Banner onAdClicked " + adUnitId);
                }
                notifyAdClicked(adUnitId, placeId, MaxHelper.buildEventInfo(maxAd, bidKey));
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (AdLog.isEnabled()) {
                    AdLog.debug("ADSDK_ApplovinMax", "Banner onAdDisplayFailed " + adUnitId);
                }
                notifyDisplayFailed(adUnitId, placeId, MaxHelper.toShowError(error),
                        MaxHelper.buildDisplayFailedInfo(ad, bidKey, error));
            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });
    }

    /**
     * Banner revenue, unlike the other formats, is not reported directly. It is handed to
     * RevenueDispatcher keyed by unit id, and showBannerAd calls onBannerShown on that dispatcher
     * with the same key.
     */
    private void dispatchBannerRevenue(String adUnitId, String adPlaceId, String bidKey, MaxAd maxAd) {

        RevenueDispatcher.dispatch(adUnitId, () ->
                onBannerAdRevenuePaid(adUnitId, maxAd, adPlaceId, bidKey));
    }

    private void onBannerAdRevenuePaid(String adUnitId, MaxAd maxAd, String adPlaceId, String bidKey) {
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "Banner onAdRevenuePaid " + adUnitId
                    + " adValue：" + maxAd.getRevenue() + " Precision：" + maxAd.getRevenuePrecision());
        }
        notifyRevenuePaid(1, adUnitId, adPlaceId, MaxHelper.buildAdInfo(maxAd, bidKey));
    }

    @Override
    public void showBannerAd(String adUnitId, MaxAdView bannerAdView, ViewGroup viewGroup) {
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "showBanner: " + adUnitId);
        }
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "showBanner bannerAdView address: " + bannerAdView.hashCode());
        }
        // The banner is made visible, and a hidden container is made visible too, before
        // attaching, so a view reused from an earlier hidden container shows up.
        bannerAdView.setVisibility(View.VISIBLE);
        if (viewGroup.getVisibility() != View.VISIBLE) {
            viewGroup.setVisibility(View.VISIBLE);
        }
        // Clears the target container so only this banner is left in it.
        viewGroup.removeAllViews();
        // These params replace the pixel-sized ones set in createBannerAdView when the view is
        // added, so the shown banner fills the width and wraps its height, centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // A view that still has a parent cannot be added to another one without Android throwing.
        // The old parent is emptied completely, which also removes any other children it held.
        if (bannerAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerAdView.getParent()).removeAllViews();
        }
        viewGroup.addView(bannerAdView, layoutParams);
        // The dispatcher is told about the show before the shown event is reported, using the same
        // unit-id key that banner revenue is dispatched under.
        RevenueDispatcher.onBannerShown(adUnitId);
        notifyAdShown(adUnitId, getPlaceId(adUnitId), false);
    }

    @Override
    public void showInterstitialAd(String adUnitId, MaxInterstitialAd ad) {
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "showInterAd: " + adUnitId);
        }
        // The ad needs a live activity. Without one, a show error is reported and nothing is shown
        // or marked as shown.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            notifyShowError(adUnitId, AdErrorCode.SHOW_FAILED.withMessage("home activity is null"));
            return;
        }
        ad.showAd(activity);
        // Shown is reported as soon as showAd has been called, not from onAdDisplayed, which only
        // logs; a later display failure still arrives through onAdDisplayFailed.
        notifyAdShown(adUnitId, getPlaceId(adUnitId), false);
    }

    @Override
    public void showRewardedAd(String adUnitId, MaxRewardedAd ad) {
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "showRewardAd: " + adUnitId);
        }
        // Same activity requirement and early return as for interstitials.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            notifyShowError(adUnitId, AdErrorCode.SHOW_FAILED.withMessage("home activity is null"));
            return;
        }
        ad.showAd(activity);
        notifyAdShown(adUnitId, getPlaceId(adUnitId), false);
    }

    @Override
    public void showAppOpenAd(String adUnitId, MaxAppOpenAd ad) {
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "showAppOpenAd: " + adUnitId);
        }
        // Unlike interstitial and rewarded ads, app open ads are shown without an activity, so
        // there is no null-activity check or show-error path.
        ad.showAd();
        notifyAdShown(adUnitId, getPlaceId(adUnitId), false);
    }

    @Override
    public void showNativeAd(String adUnitId, MaxNativeAdLoader loader,
                       MaxAd ad, ViewGroup viewGroup, int layoutId) {
        // -100 means no layout was given, so a built-in one is chosen
        if (layoutId == -100) {
            // The built-in layout is chosen by screen class: large screens get the large-screen
            // layout, all others the default one.
            if (DeviceUtils.isLargeScreen(getAppContext())) {
                layoutId = R.layout.native_ad_large_screen;
            } else {
                layoutId = R.layout.native_ad_default;
            }
        }
        // A new view is built on every show, so each render gets a fresh view.
        MaxNativeAdView nativeAdView = createNativeAdView(layoutId);
        long t = System.currentTimeMillis();
        // The loader that loaded the ad fills the view. The elapsed milliseconds are logged only
        // when logging is on.
        loader.render(nativeAdView, ad);
        if (AdLog.isEnabled()) {
            AdLog.debug("ADSDK_ApplovinMax", "render native ad cost time:" + (System.currentTimeMillis() - t));
        }
        // The container is cleared and made visible before the rendered view is added, so it holds
        // only this native ad.
        viewGroup.removeAllViews();
        viewGroup.setVisibility(View.VISIBLE);
        viewGroup.addView(nativeAdView);
        notifyAdShown(adUnitId, getPlaceId(adUnitId), false);
    }

    /**
     * Any layout id, built-in or given by the caller, is bound with these same view ids. A custom
     * layout needs views carrying these ids for the matching fields to be filled.
     */
    private MaxNativeAdView createNativeAdView(int layoutId) {
        MaxNativeAdView nativeAdView;
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutId)
                .setTitleTextViewId(R.id.native_ad_title)
                .setBodyTextViewId(R.id.native_ad_body)
                .setAdvertiserTextViewId(R.id.native_ad_advertiser)
                .setIconImageViewId(R.id.native_ad_icon)
                .setMediaContentViewGroupId(R.id.native_ad_media)
                .setOptionsContentViewGroupId(R.id.native_ad_options)
                .setCallToActionButtonId(R.id.native_ad_cta)
                .build();
        nativeAdView = new MaxNativeAdView(binder, getAppContext());
        return nativeAdView;
    }
}
