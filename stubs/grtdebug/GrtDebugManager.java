// Stand-in for the GRT SDK debug manager: keeps install time, reported ECPM per placement and test ECPM.
package grtdebug;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class GrtDebugManager {
    private static final String TAG = "GrtDebugManager";
    private static GrtDebugManager instance;
    private volatile long installTime;
    private volatile double testEcpm;
    private final Map<String, Double> reportedEcpm = new LinkedHashMap<>();

    private GrtDebugManager() { }

    public static synchronized GrtDebugManager getInstance() {
        if (instance == null) instance = new GrtDebugManager();
        return instance;
    }

    /** 0 means no install time set. */
    public void setInstallTime(long time) { installTime = time; }

    public long getInstallTime() { return installTime; }

    public synchronized void reportEcpm(String placementId, double ecpm) {
        Log.d(TAG, "reportEcpm " + placementId + " = " + ecpm);
        reportedEcpm.put(placementId, ecpm);
    }

    public synchronized Map<String, Double> getReportedEcpm() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(reportedEcpm));
    }

    public void setTestEcpm(double ecpm) { testEcpm = ecpm; }

    public double getTestEcpm() { return testEcpm; }
}
