// Stand-in for Google Play Billing (purchases unpaid): Purchase parsed from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String json;
    private final JSONObject o;

    public Purchase(String json) {
        this.json = json;
        // Bad JSON throws IllegalArgumentException here, while the library's Purchase constructor
        // declares JSONException.
        try { this.o = new JSONObject(json); } catch (JSONException e) { throw new IllegalArgumentException("bad purchase JSON", e); }
    }

    public String getOrderId() { return o.optString("orderId"); }
    public String getOriginalJson() { return json; }
    public int getPurchaseState() { return o.optInt("purchaseState", PurchaseState.PURCHASED); }
    public String getPurchaseToken() { return o.optString("purchaseToken", o.optString("token")); }
    @Override public String toString() { return "Purchase. Json: " + json; }

    public @interface PurchaseState {
        int PURCHASED = 1;
    }
}
