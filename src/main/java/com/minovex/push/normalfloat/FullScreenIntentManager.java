/*
 * Keeps one process-wide manager, created lazily when get() first loads the Holder class, which
 * forwards Intent requests to whichever provider was last set.
 */
package com.minovex.push.normalfloat;

import model.PushInfo;

import android.content.Context;
import android.content.Intent;

public class FullScreenIntentManager {
    private FullScreenIntentProvider mFullScreenIntentProvider;

    private static class Holder {
        private static final FullScreenIntentManager singleton = new FullScreenIntentManager();
    }

    public static FullScreenIntentManager get() {
        return Holder.singleton;
    }

    private FullScreenIntentManager() {
    }

    public Intent getIntent(Context context, Intent intent, PushInfo pushInfo) {
        FullScreenIntentProvider fullScreenIntentProvider = this.mFullScreenIntentProvider;
        if (fullScreenIntentProvider != null) {
            return fullScreenIntentProvider.getIntent(context, intent, pushInfo);
        }
        // Without a provider, callers get a new empty Intent rather than null.
        return new Intent();
    }

    public void setIntentProvider(FullScreenIntentProvider fullScreenIntentProvider) {
        // A later call replaces the previous provider; passing null restores the empty-Intent
        // fallback.
        this.mFullScreenIntentProvider = fullScreenIntentProvider;
    }
}
