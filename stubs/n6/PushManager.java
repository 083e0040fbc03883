// Stand-in for the push SDK manager (obfuscated package n6): logs the messages it handles and the tokens it sends.
package n6;

import android.content.Intent;

import J6.PushLog;
import t6.PushRequestData;

public class PushManager {
    private static PushManager instance;

    private PushManager() { }

    public static synchronized PushManager getInstance() {
        if (instance == null) instance = new PushManager();
        return instance;
    }

    public void handleMessage(Intent intent) {
        PushLog.log("PushManager: handleMessage " + intent);
    }

    public void sendToken(PushRequestData requestData, String token) {
        PushLog.log("PushManager: sendToken [" + token + "] with " + requestData);
    }
}
