// Stand-in for the push SDK manager (obfuscated package n6): logs and keeps handled messages and sent tokens locally.
package n6;

import android.content.Intent;

import J6.PushLog;
import t6.PushRequestData;

public class PushManager {
    private static PushManager instance;
    private volatile Intent lastIntent;
    private volatile String lastToken;

    private PushManager() { }

    public static synchronized PushManager getInstance() {
        if (instance == null) instance = new PushManager();
        return instance;
    }

    public void handleMessage(Intent intent) {
        PushLog.log("PushManager: handleMessage " + intent);
        lastIntent = intent;
    }

    public void sendToken(PushRequestData requestData, String token) {
        PushLog.log("PushManager: sendToken [" + token + "] with " + requestData);
        lastToken = token;
    }

    public Intent getLastIntent() { return lastIntent; }

    public String getLastToken() { return lastToken; }
}
