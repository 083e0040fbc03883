package com.rallevex;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Calls back into the game script. Each method builds the script call JSReflection.name(args):
 * arguments the caller already wrote as script literals (JSON, numbers, quoted strings) go in as
 * written, plain text is quoted. The call is run on the GL thread.
 */
public class JSReflection {
    public static final int StateSuceess = 1;
    public static final int StateFail = 0;
    public static final int StateCancel = -1;

    private static void call(String name, String args) {
        final String script = "JSReflection." + name + "(" + args + ");";
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void impressionDataCB(String json) {
        call("impressionDataCB", json);
    }

    public static void payProductCB(int result, String jsonVal) {
        call("payProductCB", result + "," + jsonVal);
    }

    public static void consumeOrder(int result, String orderId) {
        call("consumeOrder", result + "," + JSONObject.quote(orderId));
    }

    public static void getSkuDetailsCB(int result, String json) {
        call("getSkuDetailsCB", result + "," + json);
    }

    public static void getUnconsumePurchase(String json) {
        call("getUnconsumePurchase", json);
    }

    public static void googleLoginCB(int result, String args) {
        call("googleLoginCB", result + (args.isEmpty() ? "" : "," + args));
    }

    public static void facebookLoginFail(int code) {
        call("facebookLoginFail", String.valueOf(code));
    }

    public static void facebookLoginSuccess(String args) {
        call("facebookLoginSuccess", args);
    }

    public static void firebaseMessagingToken(String state, String token) {
        call("firebaseMessagingToken", JSONObject.quote(state) + "," + JSONObject.quote(token));
    }

    public static void notifyNetworkState(String state) {
        call("notifyNetworkState", JSONObject.quote(state));
    }
}
