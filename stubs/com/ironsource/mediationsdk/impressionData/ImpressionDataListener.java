// Stand-in for the IronSource mediation SDK (ad service, not served): impression data callback.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
