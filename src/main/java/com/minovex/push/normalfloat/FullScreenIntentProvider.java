/*
 * Abstract hook that turns a context, an Intent and PushInfo into FullScreenIntentManager's
 * result.
 */
package com.minovex.push.normalfloat;

import model.PushInfo;

import android.content.Context;
import android.content.Intent;

public abstract class FullScreenIntentProvider {
    public abstract Intent getIntent(Context context, Intent intent, PushInfo pushInfo);
}
