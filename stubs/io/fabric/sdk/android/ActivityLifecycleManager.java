// Stand-in for Fabric's ActivityLifecycleManager (io.fabric.sdk.android.ActivityLifecycleManager),
// which is not served by any registry. Registers ActivityLifecycleCallbacks that forward created,
// started and resumed to a Callbacks.
package io.fabric.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Only created, started and resumed reach Callbacks, whose methods are all abstract, while
 * Fabric's Callbacks has empty, overridable methods for every lifecycle event.
 */
public class ActivityLifecycleManager {
    private final Application application;

    public ActivityLifecycleManager(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public void registerCallbacks(final Callbacks callbacks) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                callbacks.onActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                callbacks.onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                callbacks.onActivityResumed(activity);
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

    public abstract static class Callbacks {
        public abstract void onActivityCreated(Activity activity, Bundle bundle);

        public abstract void onActivityStarted(Activity activity);

        public abstract void onActivityResumed(Activity activity);
    }
}
