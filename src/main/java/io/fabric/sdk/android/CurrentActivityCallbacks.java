/*
 * Keeps the owning instance informed of the foreground activity. Each of the three lifecycle
 * callbacks hands its activity to setCurrentActivity, so the activity most recently created,
 * started or resumed is the current one.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Passes created, started and resumed activities to the owning instance.
 */
class CurrentActivityCallbacks extends ActivityLifecycleManager.Callbacks {
    /**
     * All three callbacks forward only the activity; the bundle argument is ignored.
     */
    final Fabric fabric;

    CurrentActivityCallbacks(Fabric fabric) {
        this.fabric = fabric;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        fabric.setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        fabric.setCurrentActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        fabric.setCurrentActivity(activity);
    }
}
