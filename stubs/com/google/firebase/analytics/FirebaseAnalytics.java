// Stand-in for Firebase Analytics (events go to Google's server): logEvent only logs name and params locally.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() { }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Nothing here checks name or params, while Firebase Analytics drops events whose names break
     * its naming rules.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder("{");
        if (params != null) {
            for (String key : params.keySet()) {
                if (sb.length() > 1) sb.append(", ");
                sb.append(key).append('=').append(params.get(key));
            }
        }
        Log.d(TAG, "logEvent " + name + " " + sb.append('}'));
    }
}
