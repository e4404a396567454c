// Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics), which is not served by
// any registry. Sends nothing; logs what it gets.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "CrashlyticsStandIn";

    @Override
    protected void onStart(Context context) {
        Log.d(TAG, "started");
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
