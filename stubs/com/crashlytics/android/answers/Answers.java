// Stand-in for the Answers kit (com.crashlytics.android.answers.Answers), which is not served by any
// registry. Available once Fabric started it; sends nothing, logs each event and its attributes.
package com.crashlytics.android.answers;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    private static final String TAG = "AnswersStandIn";
    private static Answers instance;

    /** null until Fabric started the kit */
    public static Answers getInstance() {
        return instance;
    }

    @Override
    protected void onStart(Context context) {
        instance = this;
        Log.d(TAG, "started");
    }

    public void logCustom(CustomEvent event) {
        Log.d(TAG, "logCustom " + event.name + " " + event.attributes);
    }

    /**
     * Stands for the typed log methods of the predefined events (E, L, t, V, W, H, C), whose real
     * names the code does not show.
     */
    public void logPredefined(AnswersEvent event) {
        Log.d(TAG, "log " + event.getClass().getSimpleName() + " " + event.attributes);
    }
}
