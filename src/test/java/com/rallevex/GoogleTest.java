/*
 * Signs in to Google Play games by answering the activity started with request code 7. It then
 * checks the googleLoginCB calls, achievement unlocks, and the achievements screen that opens
 * afterwards.
 */
package com.rallevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.AchievementsClient;
import com.rallevex.googleApi.AchievementManage;
import com.rallevex.googleApi.GoogleLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GoogleTest {
    private static void login(GameActivity activity, Intent answer) {
        GoogleLogin.login();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Sign-in must start its activity with request code 7; any other code fails here before
        // the answer is sent.
        assertEquals(7, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer);
    }

    @Test
    public void signInResultReachesGoogleLoginCB() {
        GameActivity activity = Game.start().get();
        // An answer carrying only a status extra must produce googleLoginCB(2), with no further
        // arguments.
        login(activity, new Intent().putExtra("status", 12501));
        assertTrue(Game.script().contains("JSReflection.googleLoginCB(2);"));
        login(activity, new Intent().putExtra("id", "123").putExtra("name", "Player"));
        // On success, the id goes in unquoted, the name quoted, and the last argument as the
        // quoted text "null".
        assertTrue(Game.script().contains("JSReflection.googleLoginCB(1,123,\"Player\",\"null\");"));
        assertTrue(GoogleLogin.getInstance().checkLogin());
    }

    @Test
    public void achievementsUnlockAfterSignInAndShowStartsTheirScreen() {
        GameActivity activity = Game.start().get();
        login(activity, new Intent().putExtra("id", "123").putExtra("name", "Player"));
        AchievementManage.getIsAuthed();
        // getIsAuthed is called and the looper idled before the check, which lets its answer
        // settle through queued work.
        Game.idle();
        assertTrue(AchievementManage.getIsAuthed());
        AchievementManage.pushAccomplishments("10", "ach_first_win");
        // AchievementsClient.unlocked records each unlocked id, so the test can see which
        // achievement was pushed.
        assertTrue(AchievementsClient.unlocked.contains("ach_first_win"));
        AchievementManage.showAchievements();
        Game.idle();
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        // The achievements screen is started for result with request code 9003 and the
        // VIEW_ACHIEVEMENTS action.
        assertEquals(9003, shown.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shown.intent.getAction());
    }
}
