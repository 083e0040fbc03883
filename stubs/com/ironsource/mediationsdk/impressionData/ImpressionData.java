// Stand-in for the IronSource mediation SDK (ad service, not served): impression-level revenue record.
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionData {
    private final String adUnit, placement;
    private final double revenue;

    public ImpressionData(String adUnit, String placement, double revenue) { this.adUnit = adUnit; this.placement = placement; this.revenue = revenue; }

    public JSONObject getAllData() {
        JSONObject o = new JSONObject();
        try {
            o.put("adUnit", adUnit);
            o.put("placement", placement == null ? JSONObject.NULL : placement);
            o.put("revenue", revenue);
            // Fixed values here, while the real SDK fills these and many more fields from each
            // actual impression.
            o.put("precision", "BID");
            o.put("adNetwork", "stub");
        } catch (JSONException e) { throw new IllegalStateException(e); }
        return o;
    }
    @Override public String toString() { return getAllData().toString(); }
}
