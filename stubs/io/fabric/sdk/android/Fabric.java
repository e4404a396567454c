// Stand-in for Fabric (io.fabric.sdk.android.Fabric), which is not served by any registry.
// with() starts the core, which follows the current activity through ActivityLifecycleManager and
// the project's own CurrentActivityCallbacks, and starts each kit once; no network.
package io.fabric.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Kits start here through onStart, on the calling thread and in argument order, while Fabric
 * initialises kits in the background.
 */
public class Fabric {
    private static final String TAG = "FabricStandIn";
    private static Fabric singleton;

    Fabric(Context context) {
        new ActivityLifecycleManager(context).registerCallbacks(new CurrentActivityCallbacks(this));
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton != null) {
            Log.d(TAG, "with: already initialised");
            return singleton;
        }
        singleton = new Fabric(context);
        for (Kit kit : kits) {
            Log.d(TAG, "with: start " + kit.getClass().getName());
            kit.onStart(context);
        }
        return singleton;
    }

    void setCurrentActivity(Activity activity) {
        Log.d(TAG, "current activity " + activity.getClass().getName());
    }
}
