/*
 * Runs the Facebook login, friends, event and sharing flows by answering the activities they start
 * for result. It then reads the script calls and the "merge MFacebookUtil" log lines they produce.
 * Tests that log in call logout first, so an earlier test's session cannot make a login or friends
 * check pass by accident.
 */
package com.rallevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rallevex.facebook.MFacebookUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private static void answerLogin(GameActivity activity, int resultCode, Intent data) {
        // The most recent activity started for result is answered with the given code and data,
        // playing the login screen's part.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(login.intent, resultCode, data);
    }

    private static GameActivity signIn() {
        GameActivity activity = Game.start().get();
        MFacebookUtil.getInstance().logout();
        FacebookManage.fbLogin();
        // These extras carry the id, name, token and friend list that the login answer hands back
        // to the app.
        answerLogin(activity, Activity.RESULT_OK, new Intent().putExtra("id", "42").putExtra("name", "Ann")
                .putExtra("token", "tok").putExtra("friends", "[{\"id\":\"7\",\"name\":\"Bob\"}]"));
        return activity;
    }

    @Test
    public void loginSuccessReachesFacebookLoginSuccessWithTheUser() {
        signIn();
        assertTrue(MFacebookUtil.isFacebookConnected());
        assertEquals("tok", FacebookManage.getFacebookToken());
        String last = Game.script().get(Game.script().size() - 1);
        // facebookLoginSuccess inserts its argument string as written, so the id appears unquoted
        // and the name as a quoted literal.
        assertTrue(last, last.startsWith("JSReflection.facebookLoginSuccess(42,\"Ann\","));
        // logout must report true while a session is open, and the connected check must turn false
        // afterwards.
        assertTrue(MFacebookUtil.getInstance().logout());
        assertFalse(MFacebookUtil.isFacebookConnected());
    }

    @Test
    public void cancelReachesFacebookLoginFail() {
        GameActivity activity = Game.start().get();
        MFacebookUtil.getInstance().logout();
        FacebookManage.fbLogin();
        answerLogin(activity, Activity.RESULT_CANCELED, null);
        // A cancelled login is reported as code -1, the same value as JSReflection.StateCancel.
        assertTrue(Game.script().contains("JSReflection.facebookLoginFail(-1);"));
    }

    @Test
    public void friendsReachTheScript() {
        signIn();
        // getFriends returns a status string at once. The list itself arrives later as callback
        // lines under handle 5.
        assertEquals("GetFriends Request Send", MFacebookUtil.getFriends(5));
        // Looking up friend id 7 must return the same list under handle 6.
        MFacebookUtil.getFBFriendInfoByIds("7", 6);
        List<String> log = Game.logs("merge MFacebookUtil");
        assertTrue(log.toString(), log.contains("callbackResult:5,1,[{\"id\":\"7\",\"name\":\"Bob\"}]"));
        assertTrue(log.toString(), log.contains("callbackResult:6,1,[{\"id\":\"7\",\"name\":\"Bob\"}]"));
        // The native callback for handle 5 carries the same friend JSON as the merged log line.
        assertTrue(Game.logs("callbackResult").contains("lp=5 result=1 msg=[{\"id\":\"7\",\"name\":\"Bob\"}]"));
        MFacebookUtil.getInstance().logout();
        // After logout, the request is refused with a different status string and nothing is sent.
        assertEquals("GetFriends No Facebook Connected", MFacebookUtil.getFriends(5));
    }

    @Test
    public void eventsAreLoggedWithTheirValues() {
        Game.start();
        FacebookManage.logEvent("tutorial_done");
        // A plain value is expected in the log as value=3. purchaseEvent takes JSON whose amount
        // and currency must show up in the logged event.
        MFacebookUtil.logEvent("stage", "3");
        MFacebookUtil.logEvent("purchaseEvent", "{\"NumItems\":2,\"Currency\":\"USD\",\"purchaseAmount\":4.99}");
        String log = Game.logs("AppEventsLogger").toString();
        assertTrue(log, log.contains("tutorial_done"));
        assertTrue(log, log.contains("stage") && log.contains("value=3"));
        assertTrue(log, log.contains("4.99") && log.contains("USD"));
    }

    @Test
    public void sharingAPictureStartsTheChooserWithAFileProviderUri() throws Exception {
        GameActivity activity = Game.start().get();
        // The picture is written under the files directory because the name passed to the share
        // call is looked up there, as the expected content URI shows.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "shot.png"))) {
            out.write(new byte[] {1, 2, 3});
        }
        MFacebookUtil.getInstance().sendFacebookSharePhoto("shot.png", 9);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser is started with request code 30005 and holds the send intent under
        // EXTRA_INTENT.
        assertEquals(30005, chooser.requestCode);
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The file is shared through the app's file provider authority under its share path, not
        // as a raw file path.
        assertEquals("content://com.rallevex.pvp2.fileprovider/share/shot.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        // An OK result from the chooser reports share success for handle 9.
        assertTrue(Game.logs("merge MFacebookUtil").contains("callbackResult:9,1,share success"));
    }

    @Test
    public void shareSheetPicksAnAppAndReportsAFacebookShare() {
        GameActivity activity = Game.start().get();
        MFacebookUtil.getInstance().shareSheetFB("https://play.google.com/store/apps/details?id=com.rallevex.pvp2", "clan_banner.png", "Join my clan", "Beat my score: 4200", 34, 1);
        // The looper is idled so that the posted app picker is started before the test looks for
        // it.
        Game.idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(30002, picker.requestCode);
        Intent send = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join my clan", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.rallevex.pvp2"));
        // Answering the picker with the send intent aimed at the Facebook app's package must lead
        // to a second start, with request code 30003.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent(send).setPackage("com.facebook.katana"));
        ShadowActivity.IntentForResult shared = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(30003, shared.requestCode);
        shadowOf(activity).receiveResult(shared.intent, Activity.RESULT_OK, null);
        // An OK result for that second start reports invite success for handle 34.
        assertTrue(Game.logs("merge MFacebookUtil").contains("callbackResult:34,1,invite success"));
    }
}
