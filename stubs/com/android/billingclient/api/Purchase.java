// Stand-in for Google Play Billing (obfuscated names kept; purchases unpaid): Purchase parsed from its JSON (a() order id, b() JSON, c() state, d() token).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String json;
    private final JSONObject o;

    public Purchase(String json) {
        this.json = json;
        try { this.o = new JSONObject(json); } catch (JSONException e) { throw new IllegalArgumentException("bad purchase JSON", e); }
    }

    public String a() { return o.optString("orderId"); }
    public String b() { return json; }
    /** 1 purchased, 2 pending, 0 unspecified. */
    public int c() { return o.optInt("purchaseState", 1); }
    public String d() { return o.optString("purchaseToken", o.optString("token")); }
    public String e() { return o.optString("productId"); }
    @Override public String toString() { return "Purchase. Json: " + json; }
}
