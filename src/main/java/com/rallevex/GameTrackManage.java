package com.rallevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.impressionData.ImpressionData;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends tracking events: script and start-up events to Firebase Analytics, ad revenue to Facebook.
 */
public class GameTrackManage {
    private static final String TAG = "GameTrackManage";
    private static GameTrackManage instance = null;
    private static Activity gameActivity;

    public static GameTrackManage getInstance() {
        if (instance == null) {
            instance = new GameTrackManage();
        }
        return instance;
    }

    public void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    /**
     * Takes {"eventName": name, ...}: every other field becomes a parameter of the event.
     */
    public static void firebaseEvent(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            FirebaseAnalytics.getInstance(gameActivity).logEvent(obj.getString("eventName"), toBundle(obj, "eventName"));
        } catch (JSONException e) {
            Log.e(TAG, "firebaseEvent: " + e.getMessage());
        }
    }

    /**
     * Logs the ad's revenue and its impression fields as a Facebook app event.
     */
    public void fb_ad_impression(ImpressionData impressionData) {
        AppEventsLogger.newLogger(gameActivity).logEvent("AdImpression", toBundle(impressionData.getAllData(), null));
    }

    /**
     * The activity's intent becomes the new one, so getData reads the extras it reopened with.
     */
    public void onNewIntent(Intent intent) {
        gameActivity.setIntent(intent);
    }

    private static Bundle toBundle(JSONObject obj, String skip) {
        Bundle params = new Bundle();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!key.equals(skip)) {
                params.putString(key, obj.optString(key));
            }
        }
        return params;
    }
}
