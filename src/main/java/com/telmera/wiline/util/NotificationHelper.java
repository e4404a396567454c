/*
 * Posts, or withdraws, one notification that asks the user to grant notification access, and holds
 * two static checks applied to other apps' notifications. showNotification reads the current
 * access state to decide between posting and cancelling. serviceIntent builds the three
 * PendingIntents, which all target NotificationIntentService and differ only by action and request
 * code. Every intent carries the fixed notification id as an extra, so the service can cancel the
 * same notification. Calling showNotification again after access is granted removes the
 * notification.
 */
package com.telmera.wiline.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.telmera.wiline.R;
import com.telmera.wiline.service.NotificationIntentService;

/**
 * The app's own notification, which asks for notification access, and the checks the notification
 * listener makes.
 */
public class NotificationHelper {

    /**
     * Channel id for Android O and later. Creating a channel whose id already exists only updates
     * it, so showNotification can create it on every call.
     */
    private static final String CHANNEL_ID = "wiline_notification_access";

    /**
     * One id serves notify, cancel and the intent extra, so each post replaces the previous one
     * and at most one of these notifications is shown.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Action strings that tell NotificationIntentService which of the three entry points fired.
     */
    private static final String ACTION_OK = "action_ok";
    private static final String ACTION_CONTENT = "action_content";
    private static final String ACTION_DISMISS = "action_dismiss";
    private static final String EXTRA_NOTIF_ID = "notif_id";

    /** Packages whose notifications belong to calls, which the call screen already shows. */
    private static final String DIALER_PACKAGE = "com.android.dialer";
    private static final String TELECOM_PACKAGE = "com.android.server.telecom";

    /**
     * Posts the notification while the app has no notification access and cancels it once it has.
     * Low-RAM devices cannot grant notification access, so they get none. OK and a tap on the
     * notification open the settings screen through NotificationIntentService; dismiss only
     * cancels it.
     */
    public static void showNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no manager, or on a low-RAM device, nothing is posted and a notification left from
        // earlier is not cancelled either.
        if (manager == null || DeviceUtil.isLowRamDevice(context)) {
            return;
        }
        // If our package is in the enabled listener list, access is already granted, so any
        // notification left from before is removed.
        if (NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        String appLabel = DeviceUtil.getAppLabel(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The app label doubles as the channel name that users see in the system settings.
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, appLabel, NotificationManager.IMPORTANCE_DEFAULT));
        }
        String text = context.getString(R.string.util_notification_access_text);
        // The two actions get no icon (0), and the big text style lets the whole text show when
        // the notification is expanded.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(appLabel)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(serviceIntent(context, ACTION_CONTENT, 0))
                .addAction(0, context.getString(R.string.util_notification_action_ok),
                        serviceIntent(context, ACTION_OK, 1))
                .addAction(0, context.getString(R.string.util_notification_action_dismiss),
                        serviceIntent(context, ACTION_DISMISS, 2));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static PendingIntent serviceIntent(Context context, String action, int requestCode) {
        Intent intent = new Intent(context, NotificationIntentService.class)
                .setAction(action)
                .putExtra(EXTRA_NOTIF_ID, NOTIFICATION_ID);
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent that already
        // exists, and the request codes 0, 1 and 2 keep the three intents apart. FLAG_IMMUTABLE is
        // added only from API 23, where it exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getService(context, requestCode, intent, flags);
    }

    /**
     * True for notifications of the phone app or of telecom (calls, missed calls).
     */
    public static boolean isDialerNotification(StatusBarNotification notification) {
        String packageName = notification.getPackageName();
        // Compares exact package names, so a null package yields false.
        return DIALER_PACKAGE.equals(packageName) || TELECOM_PACKAGE.equals(packageName);
    }

    /**
     * True on the model whose notification screen shows no notification count (the Wc200 layout,
     * built on AlarmItemBinding). There posted notifications only store the alarm label.
     */
    public static boolean isNotificationFeatureDisabled() {
        // Depends only on the device model, not on any setting.
        return DeviceUtil.isModelWc200();
    }
}
