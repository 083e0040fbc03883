// Stand-in for Play Games Services v2 (Google games service, not rebuilt): SDK initialisation.
package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

public final class PlayGamesSdk {
    private PlayGamesSdk() {}

    public static void initialize(Context context) { Log.d("PlayGamesSdk", "initialize"); }
}
