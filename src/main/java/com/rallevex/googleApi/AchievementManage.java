/*
 * Checks Play Games sign-in and unlocks or shows achievements for one activity, all held in static
 * state. setGameActivity must run before signInSilently, pushAccomplishments or showAchievements,
 * since each passes gameActivity to PlayGames. getIsAuthed returns a cached flag and, while it is
 * false, starts an asynchronous check that may set it later. The flag is only ever set to true,
 * never cleared.
 */
package com.rallevex.googleApi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Objects;

public class AchievementManage {

    private static String TAG = AchievementManage.class.getSimpleName();
    /**
     * Request code for the achievements screen; the activity's onActivityResult receives it when
     * that screen closes.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;  
    private static final int RC_UNUSED = 5001;

    /**
     * Static, so setGameActivity on any instance sets the activity that every static method uses.
     */
    private static Activity gameActivity;
    private static boolean isAuthed = false;
    private static AchievementManage instance = null;

    public static AchievementManage getInstance() {
        if (instance == null) {
            instance = new AchievementManage();
        }
        return instance;
    }

    public static boolean getIsAuthed(){
        // The check completes asynchronously, so this call returns the old value; a signed-in
        // player reads true only on a later call.
        if(!isAuthed) getInstance().signInSilently();
        return isAuthed;
    }

    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, "onConnected(): connected to Google APIs");
        Log.d(TAG, "onConnected(): playerId" + googleSignInAccount.getDisplayName());
    }
 
    public static void pushAccomplishments(String totalPoints, String achieveId) {
        Log.d(TAG, "pushAccomplishments:"+achieveId);
        AchievementsClient achClient = PlayGames.getAchievementsClient(gameActivity);
        // Fire-and-forget: the returned task is not observed, so the caller learns nothing about
        // success.
        achClient.unlock(achieveId);
    }

    public static void showAchievements() {
        AchievementsClient achClient = PlayGames.getAchievementsClient(gameActivity);
        achClient.getAchievementsIntent().addOnSuccessListener(
                new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // Runs only once the intent is ready; the screen opens over gameActivity.
                        gameActivity.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                });
    }

    public void setGameActivity(Activity activity) {
        Objects.requireNonNull(activity, "main activity is null");
        this.gameActivity = activity;
    }

    public void signInSilently() {
        Log.d(TAG, "signInSilently()");
        GamesSignInClient client = PlayGames.getGamesSignInClient(this.gameActivity);
        client.isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
            // A failed task counts as not authenticated; getResult is read only after success.
            boolean isAuthenticated =
                    (isAuthenticatedTask.isSuccessful() &&
                            isAuthenticatedTask.getResult().isAuthenticated());
            Log.d(TAG, "isAuthenticated:"+isAuthenticated);
            if (isAuthenticated) {
                isAuthed = true;
            }
        });

        String gameServerId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
        // Starts at once, alongside the isAuthenticated check rather than after it; the outcome is
        // only logged and the auth code is not kept.
        client.requestServerSideAccess(gameServerId, false )
            .addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.d(TAG, "requestServerSideAccess: auth code received");
                }else {
                    Log.d(TAG, "requestServerSideAccess fail");
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "requestServerSideAccess fail:"+e.toString());
                }
            });
        }

}
