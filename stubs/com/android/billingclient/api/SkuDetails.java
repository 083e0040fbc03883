// Stand-in for Google Play Billing (purchases unpaid): SkuDetails parsed from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String json;
    private final JSONObject o;

    public SkuDetails(String json) {
        this.json = json;
        // Bad JSON throws IllegalArgumentException here, not the library's JSONException.
        try { this.o = new JSONObject(json); } catch (JSONException e) { throw new IllegalArgumentException("bad sku JSON", e); }
    }

    public String getOriginalJson() { return json; }
    public String getSku() { return o.optString("productId"); }
    @Override public String toString() { return "SkuDetails: " + json; }
}
