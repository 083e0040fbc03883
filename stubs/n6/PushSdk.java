// Stand-in for the push SDK entry point (obfuscated package n6): init(Context) marks the SDK initialized.
package n6;

import android.content.Context;

import J6.PushLog;

public class PushSdk {
    private static volatile boolean init;

    public static boolean isInit() { return init; }

    public static void init(Context context) {
        init = true;
        PushLog.log("PushSdk: init");
    }
}
