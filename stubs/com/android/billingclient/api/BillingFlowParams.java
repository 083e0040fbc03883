// Stand-in for Google Play Billing (purchases unpaid): BillingFlowParams (the sku to buy).
package com.android.billingclient.api;

public class BillingFlowParams {
    private final SkuDetails sku;

    private BillingFlowParams(SkuDetails sku) { this.sku = sku; }
    public static Builder newBuilder() { return new Builder(); }
    SkuDetails getSkuDetails() { return sku; }

    public static class Builder {
        private SkuDetails sku;
        public Builder setSkuDetails(SkuDetails sku) { this.sku = sku; return this; }
        public BillingFlowParams build() {
            if (sku == null) throw new IllegalArgumentException("SkuDetails must be set");
            return new BillingFlowParams(sku);
        }
    }
}
