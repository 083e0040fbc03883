// Stand-in for Google Play Billing (obfuscated names kept; purchases unpaid): BillingResult (b() response code, a() debug message).
package com.android.billingclient.api;

public class e_2 {
    private final int code;
    private final String message;

    public e_2(int code, String message) { this.code = code; this.message = message == null ? "" : message; }
    public int b() { return code; }
    public String a() { return message; }
    @Override public String toString() { return "BillingResult{" + code + ", " + message + "}"; }
}
