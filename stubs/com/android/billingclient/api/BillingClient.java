// Stand-in for Google Play Billing (purchases unpaid): BillingClient answering from a local catalogue and a held-purchase list.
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

public class BillingClient {
    private static final String TAG = "BillingClientStub";
    static final String CATALOGUE = "/billing-catalogue.json";
    /** Purchases the client holds (owned, not yet consumed); tests may fill it by code. */
    public static final List<Purchase> held = Collections.synchronizedList(new ArrayList<>());

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener listener) { this.purchasesUpdatedListener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static class Builder {
        private PurchasesUpdatedListener listener;
        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    /**
     * This stub calls the listener synchronously on the calling thread before returning, while the
     * library answers asynchronously. A token that is not in held gives ITEM_NOT_OWNED.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        Purchase found = null;
        synchronized (held) {
            for (Purchase p : held) if (p.getPurchaseToken() != null && p.getPurchaseToken().equals(token)) { found = p; break; }
            if (found != null) held.remove(found);
        }
        BillingResult result = found != null ? new BillingResult(BillingResponseCode.OK, "") : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        Log.d(TAG, "consume " + token + " -> " + result.getResponseCode());
        listener.onConsumeResponse(result, token);
    }

    /** The user cancels at once. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.d(TAG, "launchBillingFlow " + (params.getSkuDetails() == null ? null : params.getSkuDetails().getSku()));
        // There is no purchase UI: the listener gets USER_CANCELED with a null list before this
        // returns OK.
        if (purchasesUpdatedListener != null) purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> out = new ArrayList<>();
        if ("inapp".equals(skuType)) synchronized (held) { out.addAll(held); }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), out);
    }

    /**
     * Details come from /billing-catalogue.json on the class path, not from Google Play. Ids that
     * are not in it, or that have another type, are dropped.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> out = new ArrayList<>();
        JSONArray catalogue;
        try {
            catalogue = loadCatalogue();
        } catch (IOException | JSONException e) {
            Log.e(TAG, "catalogue unreadable", e);
            listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.ERROR, "Catalogue unreadable: " + e.getMessage()), null);
            return;
        }
        List<String> ids = params.getSkusList() == null ? Collections.emptyList() : params.getSkusList();
        for (String id : ids) {
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject o = catalogue.optJSONObject(i);
                if (o != null && id.equals(o.optString("productId")) && o.optString("type").equals(params.getSkuType())) {
                    out.add(new SkuDetails(o.toString()));
                    break;
                }
            }
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), out);
    }

    /**
     * This stub reports OK synchronously and never calls onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener listener) { listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")); }

    static JSONArray loadCatalogue() throws IOException, JSONException {
        try (InputStream in = BillingClient.class.getResourceAsStream(CATALOGUE)) {
            if (in == null) throw new IOException(CATALOGUE + " not on class path");
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            return new JSONArray(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }
}
