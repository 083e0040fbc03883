// Stand-in for the Facebook SDK (app events service, not rebuilt): logs events locally.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Events only go to Logcat here, while the SDK logger sends them to Facebook.
 */
public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {}

    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

    public void logEvent(String eventName) { Log.d(TAG, "logEvent: " + eventName); }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, "logEvent: " + eventName + " " + describe(parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.d(TAG, "logPurchase: " + purchaseAmount + " " + (currency == null ? null : currency.getCurrencyCode()) + " " + describe(parameters));
    }

    private static String describe(Bundle b) {
        if (b == null) return "{}";
        StringBuilder sb = new StringBuilder("{");
        for (String k : b.keySet()) {
            if (sb.length() > 1) sb.append(", ");
            sb.append(k).append('=').append(b.get(k));
        }
        return sb.append('}').toString();
    }
}
