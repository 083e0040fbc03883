/*
 * Drives the ad manager through its static entry points and checks the callbackResult lines,
 * script calls and app events that follow. Each callback line reads lp=<handle> result=<1 or 0>
 * msg=<event>. The handle is the one given to showAd or initSegmentByJson, so each test can match
 * results to its own calls.
 */
package com.rallevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsManageTest {
    @Test
    public void rewardedShowReportsOneWithTheHandleAndImpression() {
        // recreate sends the started activity through destroy and create again before the ads are
        // set up.
        Game.start().recreate();
        // The impression callback is registered before initAdSDK, so impressions from the show
        // below already reach the script.
        AdsManage.setImpressionDataCallback(3);
        AdsManage.initAdSDK("");
        AdsManage.loadAd("RewardedAD", "DefaultRewardedVideo");
        assertTrue(AdsManage.isReady("RewardedAD"));
        AdsManage.showAd("RewardedAD", 77);
        List<String> native_ = Game.logs("callbackResult");
        assertTrue(native_.toString(), native_.contains("lp=77 result=1 msg=onAdRewarded"));
        assertTrue(native_.toString(), native_.contains("lp=77 result=1 msg=onRewardedVideoAdClosed"));
        // A single show must produce exactly one impressionDataCB call, so a duplicated impression
        // report fails here.
        assertEquals(1, Game.script().stream().filter(l -> l.startsWith("JSReflection.impressionDataCB({")).count());
        assertTrue(Game.logs("AppEventsLogger").toString().contains("AdImpression"));
    }

    @Test
    public void showWithNothingReadyReportsZero() {
        Game.start();
        AdsManage.initAdSDK("offerwall_interstitial");
        AdsManage.loadAd("InterstitialAD", "inter");
        AdsManage.showAd("InterstitialAD", 7);
        // Handle 7 is shown while the interstitial is loaded and reports a close. Once the looper
        // runs, nothing is ready, so handle 8 reports result 0 with a show failure.
        Game.idle();
        assertFalse(AdsManage.isReady("InterstitialAD"));
        AdsManage.showAd("InterstitialAD", 8);
        assertTrue(Game.logs("callbackResult").contains("lp=7 result=1 msg=onInterstitialAdClosed"));
        assertTrue(Game.logs("callbackResult").contains("lp=8 result=0 msg=onInterstitialAdShowFailed"));
    }

    @Test
    public void unitLengthChoosesTheAdUnits() {
        Game.start();
        // With this unit string, both the interstitial and the offerwall are expected to become
        // ready after loading.
        AdsManage.initAdSDK("offerwall_interstitial");
        AdsManage.loadAd("InterstitialAD", "inter");
        AdsManage.loadAd("OfferwallAD", "wall");
        assertTrue(AdsManage.isReady("InterstitialAD"));
        assertTrue(AdsManage.isReady("OfferwallAD"));
        AdsManage.showAd("OfferwallAD", 9);
        assertTrue(Game.logs("callbackResult").contains("lp=9 result=1 msg=onOfferwallClosed"));
    }

    @Test
    public void segmentJsonIsReportedAndABadOneReportsZero() {
        Game.start();
        AdsManage.initSegmentByJson("{\"segmentName\":\"whales\",\"age\":25,\"gender\":1,\"vip\":\"gold\"}", 11);
        assertTrue(Game.logs("callbackResult").contains("lp=11 result=1 msg=whales"));
        // A segment with no name and a text age, and a string that is not JSON, are both expected
        // to report 0 with an empty message.
        AdsManage.initSegmentByJson("{\"age\":\"old\"}", 12);
        AdsManage.initSegmentByJson("not json", 13);
        assertTrue(Game.logs("callbackResult").contains("lp=12 result=0 msg="));
        assertTrue(Game.logs("callbackResult").contains("lp=13 result=0 msg="));
    }
}
