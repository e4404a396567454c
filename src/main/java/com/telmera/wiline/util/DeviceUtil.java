package com.telmera.wiline.util;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationManagerCompat;

import app.log.LogUtil;
import com.telmera.wiline.service.WiLineNotificationListenerService;

/**
 * Device facts (model, memory, audio, battery) and device actions (wake, sleep, exit, launch).
 * Model checks compare Build.MODEL with the name in the method, ignoring case.
 */
public class DeviceUtil {

    private static final String TAG = DeviceUtil.class.getSimpleName();

    /** The wake lock turns the screen on and lets it go on its own after this many ms. */
    private static final long WAKE_TIMEOUT_MS = 3000;

    private static boolean isModel(String model) {
        return model.equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isModelC800() {
        return isModel("C800");
    }

    public static boolean isModelView() {
        return isModel("View");
    }

    public static boolean isModelView2Go() {
        return isModel("View2Go");
    }

    public static boolean isModelViewGo() {
        return isModel("ViewGo");
    }

    public static boolean isModelViewMax() {
        return isModel("ViewMax");
    }

    public static boolean isModelHarry2() {
        return isModel("Harry2");
    }

    public static boolean isModelWc200() {
        return isModel("Wc200");
    }

    public static boolean isModelWc300sn() {
        return isModel("Wc300sn");
    }

    public static boolean isLowRamDevice(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager != null && activityManager.isLowRamDevice();
    }

    public static boolean isMusicActive(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isMusicActive();
    }

    /**
     * Reads the sticky battery broadcast; a full battery on the charger counts as charging.
     */
    public static boolean isCharging(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Turns the screen on with a wake lock that is released after WAKE_TIMEOUT_MS.
     */
    @SuppressWarnings("deprecation")
    public static void wakeScreen(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            LogUtil.error(TAG, "wakeScreen: no PowerManager");
            return;
        }
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "wiline:wake");
        wakeLock.acquire(WAKE_TIMEOUT_MS);
    }

    /**
     * Locks the device now, which turns the screen off. Needs the app to be an active device admin;
     * without it the SecurityException is logged.
     */
    public static void sleepScreen(Context context) {
        DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (policyManager == null) {
            LogUtil.error(TAG, "sleepScreen: no DevicePolicyManager");
            return;
        }
        try {
            policyManager.lockNow();
        } catch (SecurityException e) {
            LogUtil.error(TAG, "sleepScreen: lockNow refused", e);
        }
    }

    /**
     * Ends the app's process when exit is true; otherwise the process keeps running.
     */
    public static void exitProcess(boolean exit) {
        LogUtil.debug(TAG, "exitProcess " + exit);
        if (exit) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Starts the launch activity of the given package in a new task; does nothing when the package
     * has none.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtil.debug(TAG, "launchApp: no launch intent for " + packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The app's version name, or "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getAppVersionName", e);
            return "";
        }
    }

    public static String getAppLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Reads the string resource resName of another installed package, e.g. a title of
     * "com.android.settings". Returns defaultValue when the package or the string is missing.
     */
    public static String getStringFromPackage(Context context, String packageName, String resName, String defaultValue) {
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
            int id = resources.getIdentifier(resName, "string", packageName);
            if (id != 0) {
                return resources.getString(id);
            }
            LogUtil.debug(TAG, "getStringFromPackage: no string " + resName + " in " + packageName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.debug(TAG, "getStringFromPackage: no package " + packageName);
        }
        return defaultValue;
    }

    /**
     * When notification access is granted to packageName, disables and re-enables its listener
     * component so the system binds the listener again.
     */
    public static void ensureNotificationListener(Context context, String packageName) {
        if (!NotificationManagerCompat.getEnabledListenerPackages(context).contains(packageName)) {
            LogUtil.debug(TAG, "ensureNotificationListener: access not granted to " + packageName);
            return;
        }
        ComponentName component = new ComponentName(packageName, WiLineNotificationListenerService.class.getName());
        PackageManager packageManager = context.getPackageManager();
        packageManager.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
