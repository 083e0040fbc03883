// Stand-in for the GRT SDK core manager: init logs the application it is started with.
package grtcore;

import android.app.Application;
import android.util.Log;

public class GrtManager {
    private static GrtManager instance;

    private GrtManager() { }

    public static synchronized GrtManager getInstance() {
        if (instance == null) instance = new GrtManager();
        return instance;
    }

    public void init(Application application) {
        Log.d("GrtManager", "init " + application);
    }
}
