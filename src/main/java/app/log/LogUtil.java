/*
 * Gates Android logcat output and optional short toasts behind a process-wide build mode, a
 * suppression flag and a force flag, all held in static fields. Callers set the mode once with
 * setDebugMode. After that, each logging method shows a toast if toasts are enabled, and writes to
 * Log only when the mode is Debug and not suppressed, or when logging is forced.
 */
package app.log;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public abstract class LogUtil {
    private static final boolean DEFAULT_TOAST_ENABLED = false;
    private static final boolean DEFAULT_FORCE_LOG = false;
    private static boolean toastEnabled = DEFAULT_TOAST_ENABLED;
    protected enum BuildConfigMode{Undefined,Debug,Release,};
    /**
     * Stays Undefined until setDebugMode runs. While Undefined, every log call prints a stack
     * trace and logs nothing unless forceLog is set.
     */
    static BuildConfigMode buildMode = BuildConfigMode.Undefined;
    private static Context appContext = null;
    private static boolean forceLog = DEFAULT_FORCE_LOG;
    private static boolean suppressed = false;

    /**
     * Set Build Config mode
     */

    public static void setDebugMode(boolean debug) {
        buildMode = debug ? BuildConfigMode.Debug : BuildConfigMode.Release;
    }

    private static void showToast(String msg) {
        // A toast needs both the enabled flag and a context. Both start off false and null, so no
        // toast is shown until both are set.
        if (toastEnabled == false || appContext == null || msg == null) return;
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }

    private static boolean isDebugBuild() {
        if (buildMode == BuildConfigMode.Undefined)
            new Exception("In your Application, please set: LogUtil.setBuildConfigDebug(BuildConfig.DEBUG);").printStackTrace();
        return buildMode == BuildConfigMode.Debug;
    }

    // Log.d
    public static int debug(String tag, String msg) {
        // Returns 0 when the message is skipped, otherwise whatever the Log call returns.
        int i = 0;
        showToast(msg);
        // forceLog overrides both the build mode and suppression; for example, Release mode with
        // forceLog true still logs.
        if ((isDebugBuild() && !suppressed) || forceLog)
            i = Log.d(tag, msg);
        return i;
    }

    // Log.i
    public static int info(String tag, String msg) {
        int i = 0;
        showToast(msg);
        if ((isDebugBuild() && !suppressed) || forceLog)
            i = Log.i(tag, msg);
        return i;
    }

    // Log.w
    public static int warn(String tag, String msg) {
        int i = 0;
        showToast(msg);
        if ((isDebugBuild() && !suppressed) || forceLog)
            i = Log.w(tag, msg);
        return i;
    }

    // Log.e
    public static int error(String tag, String msg) {
        int i = 0;
        showToast(msg);
        if ((isDebugBuild() && !suppressed) || forceLog)
            i = Log.e(tag, msg);
        return i;
    }

    // Log.e
    public static int error(String tag, String msg, Throwable tr) {
        int i = 0;
        showToast(msg);
        if ((isDebugBuild() && !suppressed) || forceLog)
            i = Log.e(tag, msg, tr);
        return i;
    }
}
