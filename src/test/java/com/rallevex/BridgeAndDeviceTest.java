/*
 * Checks how the script bridge quotes arguments, how the network listener turns Wi-Fi and
 * connectivity changes into notifyNetworkState calls, the device details from MyboUtils, and the
 * Play Store intent. Script calls are read back through Game.script. Its last entry is the newest
 * call, which these tests inspect after each change.
 */
package com.rallevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.rallevex.utils.MyboUtils;
import com.rallevex.utils.NetStateListener;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeAndDeviceTest {
    @Test
    public void plainTextIsQuotedAndScriptLiteralsPassAsWritten() {
        Game.start();
        // consumeOrder runs the order id through JSONObject.quote, so its inner quotes arrive
        // escaped. getUnconsumePurchase inserts its JSON array unchanged.
        JSReflection.consumeOrder(JSReflection.StateFail, "no \"such\" order");
        JSReflection.getUnconsumePurchase("[{\"orderId\":\"a\"}]");
        assertTrue(Game.script().containsAll(java.util.List.of(
                "JSReflection.consumeOrder(0,\"no \\\"such\\\" order\");",
                "JSReflection.getUnconsumePurchase([{\"orderId\":\"a\"}]);")));
    }

    @Test
    public void wifiChangeReachesNotifyNetworkState() {
        GameActivity activity = Game.start().get();
        Intent wifiOn = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED);
        NetStateListener.getInstance().wifiStateReceiver.onReceive(activity, wifiOn);
        String last = Game.script().get(Game.script().size() - 1);
        // Wi-Fi on may give state 1 or 3, and Wi-Fi off 0 or 2. The test accepts either value of
        // each pair, so it does not fix how the listener combines Wi-Fi with the other
        // connectivity it reads.
        assertTrue(last, last.equals("JSReflection.notifyNetworkState(\"1\");") || last.equals("JSReflection.notifyNetworkState(\"3\");"));
        Intent wifiOff = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
        NetStateListener.getInstance().wifiStateReceiver.onReceive(activity, wifiOff);
        last = Game.script().get(Game.script().size() - 1);
        assertTrue(last, last.equals("JSReflection.notifyNetworkState(\"0\");") || last.equals("JSReflection.notifyNetworkState(\"2\");"));
    }

    @Test
    public void defaultNetworkChangesReachNotifyNetworkStateThroughOneCallback() {
        GameActivity activity = Game.start().get();
        NetStateListener.getInstance().wifiStateReceiver.onReceive(activity, new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        NetStateListener.getInstance().connectivityReceiver.onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The connectivity broadcast arrives twice, yet exactly one network callback may be
        // registered, so repeated broadcasts must not register duplicates.
        NetStateListener.getInstance().connectivityReceiver.onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        // Driving the registered callback directly: onLost must map to "0" and onAvailable to "2".
        callback.onLost(cm.getActiveNetwork());
        assertEquals("JSReflection.notifyNetworkState(\"0\");", Game.script().get(Game.script().size() - 1));
        callback.onAvailable(cm.getActiveNetwork());
        assertEquals("JSReflection.notifyNetworkState(\"2\");", Game.script().get(Game.script().size() - 1));
    }

    @Test
    public void deviceInfoComesFromManifestAndDevice() {
        GameActivity activity = Game.start().get();
        // ANDROID_ID is given a value, since Robolectric's settings start without one.
        android.provider.Settings.Secure.putString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3");
        // These strings are the version code and name the app is built with, so they change with
        // each release build.
        assertEquals("12266", MyboUtils.getAppVersionCode());
        assertEquals("1.1.9", MyboUtils.getAppVersionName());
        // Robolectric's default locale is English, which gives "en".
        assertEquals("en", MyboUtils.getSystemLanguage());
        String uuid = MyboUtils.getUUID();
        // Parsing the id with UUID.fromString and printing it again shows it is well formed. The
        // second call shows it stays the same between calls.
        assertEquals(uuid, UUID.fromString(uuid).toString());
        assertEquals(uuid, MyboUtils.getUUID());
    }

    @Test
    public void goToAppStoreOpensThePlayStorePage() {
        GameActivity activity = Game.start().get();
        // The argument does not appear in the expected URI; the page comes from the app's own
        // package.
        MyboUtils.goToAppStore("ignored");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.rallevex.pvp2", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }
}
