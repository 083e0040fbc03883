// Stand-in for the GRT SDK core manager: init keeps the application.
package grtcore;

import android.app.Application;
import android.util.Log;

public class GrtManager {
    private static GrtManager instance;
    private volatile Application application;

    private GrtManager() { }

    public static synchronized GrtManager getInstance() {
        if (instance == null) instance = new GrtManager();
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        Log.d("GrtManager", "init " + application);
    }

    public Application getApplication() { return application; }
}
