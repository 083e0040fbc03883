// Stand-in for the GRT SDK debug manager: keeps the install time it is given; logs the ECPM values it takes.
package grtdebug;

import android.util.Log;

public class GrtDebugManager {
    private static final String TAG = "GrtDebugManager";
    private static GrtDebugManager instance;
    private volatile long installTime;

    private GrtDebugManager() { }

    public static synchronized GrtDebugManager getInstance() {
        if (instance == null) instance = new GrtDebugManager();
        return instance;
    }

    /** 0 means no install time set. */
    public void setInstallTime(long time) { installTime = time; }

    public long getInstallTime() { return installTime; }

    public void reportEcpm(String placementId, double ecpm) {
        Log.d(TAG, "reportEcpm " + placementId + " = " + ecpm);
    }

    public void setTestEcpm(double ecpm) {
        Log.d(TAG, "setTestEcpm " + ecpm);
    }
}
