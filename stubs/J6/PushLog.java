// Stand-in for the push SDK's logger (obfuscated package J6): debug flag and Log.d output.
package J6;

import android.util.Log;

public class PushLog {
    private static final String TAG = "PushLog";
    private static volatile boolean debug;

    public static boolean isDebug() { return debug; }

    public static void setDebug(boolean value) { debug = value; }

    public static void log(String msg) { Log.d(TAG, String.valueOf(msg)); }
}
