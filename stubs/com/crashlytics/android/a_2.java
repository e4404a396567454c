// Stand-in for the Crashlytics kit (obfuscated as com.crashlytics.android.a_2), which is not served
// by any registry. Sends nothing; logs what it gets.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import app.lifecycle.f;

public class a_2 extends f.Kit {
    private static final String TAG = "CrashlyticsStandIn";

    @Override
    protected void onStart(Context context) {
        Log.d(TAG, "started");
    }

    /** logException */
    public static void a(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
