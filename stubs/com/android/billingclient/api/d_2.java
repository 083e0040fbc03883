// Stand-in for Google Play Billing (obfuscated names kept; purchases unpaid): BillingFlowParams (c() the sku to buy).
package com.android.billingclient.api;

public class d_2 {
    private final SkuDetails sku;

    private d_2(SkuDetails sku) { this.sku = sku; }
    public static a_2 a() { return new a_2(); }
    public SkuDetails c() { return sku; }

    /** Builder. */
    public static class a_2 {
        private SkuDetails sku;
        public a_2 b(SkuDetails sku) { this.sku = sku; return this; }
        public d_2 a() {
            if (sku == null) throw new IllegalArgumentException("SkuDetails must be set");
            return new d_2(sku);
        }
    }
}
