// Stand-in for Google Play Billing (obfuscated names kept; purchases unpaid): BillingClient answering from a local catalogue and a held-purchase list.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import n0.i_2;
import n0.h_2;
import n0.j_2;

public class b_2 {
    private static final String TAG = "BillingClientStub";
    static final String CATALOGUE = "/billing-catalogue.json";
    /** Purchases the client holds (owned, not yet consumed); tests may fill it by code. */
    public static final List<Purchase> held = Collections.synchronizedList(new ArrayList<>());

    private final i_2 purchasesUpdatedListener;

    private b_2(i_2 listener) { this.purchasesUpdatedListener = listener; }

    public static a_2 c(Context context) { return new a_2(); }

    /** Builder. */
    public static class a_2 {
        private i_2 listener;
        public a_2 c(i_2 listener) { this.listener = listener; return this; }
        public a_2 b() { return this; }
        public b_2 a() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new b_2(listener);
        }
    }

    /** consumeAsync */
    public void a(n0.c_2 params, n0.d_2 listener) {
        String token = params.a();
        Purchase found = null;
        synchronized (held) {
            for (Purchase p : held) if (p.d() != null && p.d().equals(token)) { found = p; break; }
            if (found != null) held.remove(found);
        }
        e_2 result = found != null ? new e_2(0, "") : new e_2(8, "Item not owned");
        Log.d(TAG, "consume " + token + " -> " + result.b());
        listener.a(result, token);
    }

    /** launchBillingFlow: the user cancels at once. */
    public e_2 b(Activity activity, d_2 params) {
        Log.d(TAG, "launchBillingFlow " + (params.c() == null ? null : params.c().b()));
        if (purchasesUpdatedListener != null) purchasesUpdatedListener.a(new e_2(1, "User canceled"), null);
        return new e_2(0, "");
    }

    /** queryPurchasesAsync */
    public void d(String skuType, h_2 listener) {
        List<Purchase> out = new ArrayList<>();
        if ("inapp".equals(skuType)) synchronized (held) { out.addAll(held); }
        listener.a(new e_2(0, ""), out);
    }

    /** querySkuDetailsAsync */
    public void e(f_2 params, j_2 listener) {
        List<SkuDetails> out = new ArrayList<>();
        JSONArray catalogue;
        try {
            catalogue = loadCatalogue();
        } catch (IOException | JSONException e) {
            Log.e(TAG, "catalogue unreadable", e);
            listener.a(new e_2(6, "Catalogue unreadable: " + e.getMessage()), null);
            return;
        }
        List<String> ids = params.a() == null ? Collections.emptyList() : params.a();
        for (String id : ids) {
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject o = catalogue.optJSONObject(i);
                if (o != null && id.equals(o.optString("productId")) && o.optString("type").equals(params.b())) {
                    out.add(new SkuDetails(o.toString()));
                    break;
                }
            }
        }
        listener.a(new e_2(0, ""), out);
    }

    /** startConnection */
    public void f(n0.b_2 listener) { listener.a(new e_2(0, "")); }

    static JSONArray loadCatalogue() throws IOException, JSONException {
        try (InputStream in = b_2.class.getResourceAsStream(CATALOGUE)) {
            if (in == null) throw new IOException(CATALOGUE + " not on class path");
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            return new JSONArray(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
