// Stand-in for Google Play Billing (purchases unpaid): BillingResult (response code and debug message).
package com.android.billingclient.api;

public class BillingResult {
    private final int code;
    private final String message;

    public BillingResult(int code, String message) { this.code = code; this.message = message == null ? "" : message; }
    public int getResponseCode() { return code; }
    public String getDebugMessage() { return message; }
    @Override public String toString() { return "BillingResult{" + code + ", " + message + "}"; }
}
