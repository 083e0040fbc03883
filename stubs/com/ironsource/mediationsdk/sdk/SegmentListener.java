// Stand-in for the IronSource mediation SDK (ad service, not served): segment callback.
package com.ironsource.mediationsdk.sdk;

public interface SegmentListener {
    void onSegmentReceived(String segment);
}
