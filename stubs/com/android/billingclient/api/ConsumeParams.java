// Stand-in for Google Play Billing (purchases unpaid): ConsumeParams (the purchase token).
package com.android.billingclient.api;

public class ConsumeParams {
    private final String token;

    private ConsumeParams(String token) { this.token = token; }
    public static Builder newBuilder() { return new Builder(); }
    public String getPurchaseToken() { return token; }

    public static class Builder {
        private String token;
        public Builder setPurchaseToken(String token) { this.token = token; return this; }
        public ConsumeParams build() {
            if (token == null) throw new IllegalArgumentException("Purchase token must be set");
            return new ConsumeParams(token);
        }
    }
}
