// Stand-in for the Answers kit (obfuscated as com.crashlytics.android.a.b_2), which is not served
// by any registry. Available once Fabric started it; sends nothing, logs each event and its
// attributes.
package com.crashlytics.android.a;

import android.content.Context;
import android.util.Log;

import app.lifecycle.f;

public class b_2 extends f.Kit {
    private static final String TAG = "AnswersStandIn";
    private static b_2 instance;

    /** getInstance: null until Fabric started the kit */
    public static b_2 o() {
        return instance;
    }

    @Override
    protected void onStart(Context context) {
        instance = this;
        Log.d(TAG, "started");
    }

    /** logCustom */
    public void a(u event) {
        Log.d(TAG, "logCustom " + event.name + " " + event.attributes);
    }

    /** The predefined events (E, L, t, V, W, H, C) */
    public void a(d_2 event) {
        Log.d(TAG, "log " + event.getClass().getSimpleName() + " " + event.attributes);
    }
}
