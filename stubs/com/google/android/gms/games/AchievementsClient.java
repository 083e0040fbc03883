// Stand-in for Play Games Services v2 (Google games service, not rebuilt): achievements kept in memory.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class AchievementsClient {
    public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    /** Ids unlocked so far (only while signed in). */
    public static final Set<String> unlocked = new LinkedHashSet<>();

    AchievementsClient() {}

    public void unlock(String id) {
        if (GoogleSignIn.getLastSignedInAccount(null) == null) {
            Log.d("AchievementsClient", "unlock ignored, not signed in: " + id);
            return;
        }
        unlocked.add(id);
    }

    public Task<Intent> getAchievementsIntent() { return Tasks.forResult(new Intent(ACTION_VIEW_ACHIEVEMENTS)); }
}
