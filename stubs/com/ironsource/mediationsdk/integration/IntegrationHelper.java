// Stand-in for the IronSource mediation SDK (ad service, not served): integration check (logs only).
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) { Log.d("IntegrationHelper", "validateIntegration: stub, nothing to check"); }
}
