// Stand-in for Fabric's ActivityLifecycleManager (obfuscated as c.a.a.a.b_2), which is not served
// by any registry. Registers ActivityLifecycleCallbacks that forward created, started and resumed
// to a Callbacks.
package c.a.a.a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class b_2 {
    private final Application application;

    public b_2(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public void a(final Callbacks callbacks) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                callbacks.a(activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                callbacks.a(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                callbacks.b(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** a(Activity, Bundle) created, a(Activity) started, b(Activity) resumed. */
    public abstract static class Callbacks {
        public abstract void a(Activity activity, Bundle bundle);

        public abstract void a(Activity activity);

        public abstract void b(Activity activity);
    }
}
