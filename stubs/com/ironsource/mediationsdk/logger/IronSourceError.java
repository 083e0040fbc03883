// Stand-in for the IronSource mediation SDK (ad service, not served): error with code and message.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;
    public static final int ERROR_CODE_NOT_INITIALISED = 508;
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) { this.code = code; this.message = message; }
    public String getErrorMessage() { return message; }
    @Override public String toString() { return "errorCode:" + code + ", errorMessage:" + message; }
}
