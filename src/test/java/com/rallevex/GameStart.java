package com.rallevex;

import com.rallevex.iap.IapMgr;
import com.rallevex.notification.NotificationManage;
import com.rallevex.utils.MyboUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (mvn -B test -Dtest=GameStart): the system starts GameActivity, and this plays the
 * game script's part by calling a few of its entry points; every line that reaches the engine is
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ActivityController<GameActivity> game = Game.start();
        AdsManage.initAdSDK("");
        AdsManage.loadAd("RewardedAD", "DefaultRewardedVideo");
        System.out.println("script: AdsManage.isReady(RewardedAD) = " + AdsManage.isReady("RewardedAD"));
        AdsManage.showAd("RewardedAD", 7);
        IapMgr.getSkuDetails("coins_100|coins_500");
        NotificationManage.getToken();
        System.out.println("script: MyboUtils.getUUID() = " + MyboUtils.getUUID());
        Game.idle();
        game.pause().stop().destroy();
    }
}
