package com.rallevex;

import com.rallevex.iap.IapMgr;
import com.rallevex.notification.NotificationManage;
import com.rallevex.utils.MyboUtils;

import android.content.pm.ProviderInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        // A device has its ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4680");
        // The system creates the manifest's providers at process start; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(androidx.work.impl.WorkManagerInitializer.class);
        ProviderInfo grt = new ProviderInfo();
        grt.authority = "com.rallevex.pvp2.grtinnerprovider";
        new com.drarania.grt.provider.GRTInnerProvider().attachInfo(RuntimeEnvironment.getApplication(), grt);
        ActivityController<GameActivity> game = Game.start();
        AdsManage.initAdSDK("");
        AdsManage.loadAd("RewardedAD", "DefaultRewardedVideo");
        System.out.println("script: AdsManage.isReady(RewardedAD) = " + AdsManage.isReady("RewardedAD"));
        AdsManage.showAd("RewardedAD", 7);
        IapMgr.getSkuDetails("com.rallevex.pvp2.gems_small|com.rallevex.pvp2.gems_large");
        NotificationManage.getToken();
        System.out.println("script: MyboUtils.getUUID() = " + MyboUtils.getUUID());
        Game.idle();
        game.pause().stop().destroy();
    }
}
