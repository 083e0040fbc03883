// Stand-in for the Cocos2d-x script bridge (engine, not rebuilt): logs each script line it gets
// under the tag "Cocos2dxJavascriptJavaBridge", so a run shows what reached the game.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
