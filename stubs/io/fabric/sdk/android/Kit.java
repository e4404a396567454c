// Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit), which is not served by any registry: what
// Fabric.with takes, here the Answers and Crashlytics kits.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Fabric's Kit also requires getIdentifier and getVersion.
 */
public abstract class Kit {
    protected abstract void onStart(Context context);
}
