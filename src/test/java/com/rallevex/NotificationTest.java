/*
 * Covers Firebase messaging. A notification message must be posted on the default channel, and a
 * data message must enqueue a worker that finishes. The token and launch extras must reach the
 * script, and the notification permission must be asked for only while it is missing.
 */
package com.rallevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.rallevex.notification.MyFirebaseMessagingService;
import com.rallevex.notification.NotificationManage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private static Intent message() {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "server");
    }

    @Test
    public void notificationMessagePostsItsTitleAndBody() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The gcm.n.title and gcm.n.body extras make this a notification message, not a data
        // message.
        service.handleIntent(message().putExtra("gcm.n.title", "Hello").putExtra("gcm.n.body", "Come back"));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must use fcm_default_channel and show the given title and
        // body.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("fcm_default_channel", posted.getChannelId());
        assertEquals("Hello", shadowOf(posted).getContentTitle().toString());
        assertEquals("Come back", shadowOf(posted).getContentText().toString());
    }

    @Test
    public void dataMessageEnqueuesAndRunsMyWorker() throws Exception {
        // WorkManager is set up first, so the data message has somewhere to enqueue its work.
        Robolectric.setupContentProvider(androidx.work.impl.WorkManagerInitializer.class);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.handleIntent(message().putExtra("score", "10"));
        WorkInfo.State state = null;
        // Polls up to 100 times, 50 ms apart, for about 5 seconds in all, idling the main looper
        // each time, because WorkManager runs workers on its own executor.
        for (int i = 0; i < 100 && state != WorkInfo.State.SUCCEEDED; i++) {
            Game.idle();
            Thread.sleep(50);
            // WorkManager tags each request with its worker's class name, so the work is found by
            // that tag.
            List<WorkInfo> infos = WorkManager.getInstance(service).getWorkInfosByTag(MyFirebaseMessagingService.MyWorker.class.getName()).get();
            state = infos.isEmpty() ? null : infos.get(0).getState();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
    }

    @Test
    public void tokenAndLaunchExtrasReachTheScript() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("gift_gems", 120);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, launch).setup();
        NotificationManage.getToken();
        String last = Game.script().get(Game.script().size() - 1);
        // State "1" must come first and be quoted, followed by a quoted token.
        assertTrue(last, last.startsWith("JSReflection.firebaseMessagingToken(\"1\",\""));
        // The launch extras are expected inside an mMap object, with the number 120 unquoted.
        assertTrue(NotificationManage.getData(), NotificationManage.getData().contains("\"mMap\":{\"gift_gems\":120}"));

        game.newIntent(new Intent(game.get(), GameActivity.class).putExtra("push_id", "42"));
        // After a new intent, getData must show only the new extra, so the activity's current
        // intent has to be replaced.
        assertTrue(NotificationManage.getData(), NotificationManage.getData().contains("\"mMap\":{\"push_id\":\"42\"}"));
    }

    @Test
    public void notificationPermissionIsAskedOnlyWhenNotGranted() {
        GameActivity first = Game.start().get();
        NotificationManage.requestPermission();
        // The first request must ask for POST_NOTIFICATIONS with request code 101.
        assertEquals(101, shadowOf(first).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(first.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        GameActivity again = Game.start().get();
        NotificationManage.requestPermission();
        // Once the permission is granted, a freshly started activity must not ask for it again.
        assertNull(shadowOf(again).getLastRequestedPermission());
    }
}
