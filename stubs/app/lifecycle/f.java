// Stand-in for Fabric's entry point (Fabric.with(context, kits...), obfuscated as app.lifecycle.f),
// which is not served by any registry. Starts the Fabric core (activity tracking) and each kit
// once; no network.
package app.lifecycle;

import android.content.Context;
import android.util.Log;

public class f {
    private static final String TAG = "FabricStandIn";
    private static c.a.a.a.f fabric;

    public static synchronized void a(Context context, Kit... kits) {
        if (fabric != null) {
            Log.d(TAG, "with: already initialised");
            return;
        }
        fabric = new c.a.a.a.f(context);
        for (Kit kit : kits) {
            Log.d(TAG, "with: start " + kit.getClass().getName());
            kit.onStart(context);
        }
    }

    /** What Fabric.with takes: the Answers (com.crashlytics.android.a.b_2) and Crashlytics kits. */
    public abstract static class Kit {
        protected abstract void onStart(Context context);
    }
}
