// Stand-in for Google Play Billing (purchases unpaid): SkuDetailsParams (sku ids and sku type).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private final List<String> skus;
    private final String type;

    private SkuDetailsParams(List<String> skus, String type) { this.skus = skus; this.type = type; }
    public static Builder newBuilder() { return new Builder(); }
    public List<String> getSkusList() { return skus; }
    public String getSkuType() { return type; }

    public static class Builder {
        private List<String> skus;
        private String type;
        public Builder setSkusList(List<String> skus) { this.skus = skus == null ? null : new ArrayList<>(skus); return this; }
        public Builder setType(String type) { this.type = type; return this; }
        public SkuDetailsParams build() {
            if (type == null) throw new IllegalArgumentException("SKU type must be set");
            if (skus == null) throw new IllegalArgumentException("SKU list must be set");
            return new SkuDetailsParams(skus, type);
        }
    }
}
