/*
 * Starts GameActivity under Robolectric and checks the order of its start-up tracking events, the
 * static activity references it sets, and its GL content view. It also checks the lifecycle calls
 * passed on to the SDK wrapper, and the album chooser it starts for result, whose result must
 * reach both the wrapper and the Facebook helper.
 */
package com.rallevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void startSendsTrackingEventsInOrderAndWiresManagers() {
        ActivityController<GameActivity> game = Game.start();
        List<String> names = new ArrayList<>();
        for (String line : Game.logs("FirebaseAnalytics")) {
            // The event name is the second space-separated word of each FirebaseAnalytics log
            // line.
            names.add(line.split(" ")[1]);
        }
        // The list must match exactly, so adding, dropping or reordering any start-up step fails
        // this check.
        assertEquals(List.of("GameTrackManagerInit", "SdkManagerInit", "MFacebookUtilInit", "GoogleLoginInit",
                "AdsManageInit", "IapMgrInit", "NetStateInit", "NotificationInit"), names);
        assertSame(game.get(), GameActivity.m_GameActivity);
        assertSame(game.get(), SdkManager.activity);
        assertTrue(shadowOf(game.get()).getContentView() instanceof Cocos2dxGLSurfaceView);
        assertTrue(Game.logs("SDKWrapper").containsAll(List.of("init", "setGLSurfaceView", "onStart", "onResume")));
        // Pausing, stopping and destroying must forward each lifecycle step to the SDK wrapper.
        game.pause().stop().destroy();
        assertTrue(Game.logs("SDKWrapper").containsAll(List.of("onPause", "onStop", "onDestroy")));
    }

    @Test
    public void albumChooserIsStartedForResultOneAndResultsReachHelpers() {
        GameActivity activity = Game.start().get();
        activity.createAlbumIntent();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        // The started intent is a chooser. Its EXTRA_INTENT is itself a chooser, whose own
        // EXTRA_INTENT is the image GET_CONTENT request.
        Intent chooser = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());

        // One result with request code 1 must reach both the SDK wrapper and the Facebook helper.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertTrue(Game.logs("SDKWrapper").contains("onActivityResult 1"));
        assertTrue(Game.logs("merge MFacebookUtil").contains("onActivityResult: start"));
    }
}
