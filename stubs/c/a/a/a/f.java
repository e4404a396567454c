// Stand-in for the Fabric core (obfuscated as c.a.a.a.f), which is not served by any registry.
// Tracks the current activity through the ActivityLifecycleManager stand-in (c.a.a.a.b_2) and
// the project's own callbacks (d_2); it only logs the activity.
package c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class f {

    public f(Context context) {
        new b_2(context).a(new d_2(this));
    }

    void a(Activity activity) {
        Log.d("FabricStandIn", "current activity " + activity.getClass().getName());
    }
}
