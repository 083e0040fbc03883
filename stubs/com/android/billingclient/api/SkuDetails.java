// Stand-in for Google Play Billing (obfuscated names kept; purchases unpaid): SkuDetails parsed from its JSON (a() JSON, b() sku id).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String json;
    private final JSONObject o;

    public SkuDetails(String json) {
        this.json = json;
        try { this.o = new JSONObject(json); } catch (JSONException e) { throw new IllegalArgumentException("bad sku JSON", e); }
    }

    public String a() { return json; }
    public String b() { return o.optString("productId"); }
    public String c() { return o.optString("type"); }
    public String d() { return o.optString("price"); }
    @Override public String toString() { return "SkuDetails: " + json; }
}
