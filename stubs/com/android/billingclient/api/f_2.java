// Stand-in for Google Play Billing (obfuscated names kept; purchases unpaid): SkuDetailsParams (a() sku ids, b() sku type).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    private final List<String> skus;
    private final String type;

    private f_2(List<String> skus, String type) { this.skus = skus; this.type = type; }
    public static a_2 c() { return new a_2(); }
    public List<String> a() { return skus; }
    public String b() { return type; }

    /** Builder. */
    public static class a_2 {
        private List<String> skus;
        private String type;
        public a_2 b(List<String> skus) { this.skus = skus == null ? null : new ArrayList<>(skus); return this; }
        public a_2 c(String type) { this.type = type; return this; }
        public f_2 a() {
            if (type == null) throw new IllegalArgumentException("SKU type must be set");
            if (skus == null) throw new IllegalArgumentException("SKU list must be set");
            return new f_2(skus, type);
        }
    }
}
