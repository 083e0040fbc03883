// Stand-in for the Cocos2d-x project's SDKWrapper (engine side, not rebuilt): each lifecycle call
// is logged under the tag "SDKWrapper".
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();

    public static SDKWrapper getInstance() {
        return instance;
    }

    private void log(String call) {
        Log.d("SDKWrapper", call);
    }

    /**
     * These calls only log here, while the project's own SDKWrapper passes each one on to the SDK
     * classes it set up in init.
     */
    public void init(Context context) { log("init"); }
    public void setGLSurfaceView(GLSurfaceView view, Context context) { log("setGLSurfaceView"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult " + requestCode); }
    public void onBackPressed() { log("onBackPressed"); }
    public void onConfigurationChanged(Configuration newConfig) { log("onConfigurationChanged"); }
    public void onDestroy() { log("onDestroy"); }
    public void onNewIntent(Intent intent) { log("onNewIntent"); }
    public void onPause() { log("onPause"); }
    public void onRestart() { log("onRestart"); }
    public void onRestoreInstanceState(Bundle savedInstanceState) { log("onRestoreInstanceState"); }
    public void onResume() { log("onResume"); }
    public void onSaveInstanceState(Bundle outState) { log("onSaveInstanceState"); }
    public void onStart() { log("onStart"); }
    public void onStop() { log("onStop"); }
}
