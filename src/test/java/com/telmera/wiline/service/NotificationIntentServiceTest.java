/*
 * Posts the app's notification through NotificationHelper, then replays its content intent and
 * action intents into NotificationIntentService the way the system would. Each replay must cancel
 * the notification, and the test then checks whether MainActivity was started. A last test grants
 * notification-listener access through the secure setting and expects a second showNotification to
 * leave nothing posted. All tests share the application and its shadowed NotificationManager, so
 * post() demands exactly one notification before returning it.
 */
package com.telmera.wiline.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.telmera.wiline.util.NotificationHelper;
import com.telmera.wiline.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        // NotificationManagerCompat keeps the granted packages in a static cache until it reads
        // another value of the setting.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        // Reading the blanked setting refreshes that cache. Without this read, the grant made in
        // grantedAccessTakesTheNotificationAway would carry over into later tests.
        NotificationManagerCompat.getEnabledListenerPackages(app);
    }

    private Notification post() {
        NotificationHelper.showNotification(app);
        // Exactly one notification must be showing, so the caller gets the one just posted and not
        // a leftover.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** Delivers the notification's intent to the service as the system does. */
    private void send(PendingIntent pendingIntent) {
        // The shadow keeps the Intent that the PendingIntent wraps, and that Intent is started on
        // a freshly built service.
        Intent intent = shadowOf(pendingIntent).getSavedIntent();
        NotificationIntentService service = Robolectric.buildService(NotificationIntentService.class, intent)
                .create().startCommand(0, 1).get();
        // The service handles its intent on its own looper, read from the field mServiceLooper by
        // reflection. Idling that looper runs the work, and the notification must be gone
        // afterwards.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    private void assertOpensSettings() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from a service rather than an activity, which Android permits only with
        // NEW_TASK set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void tappingTheNotificationCancelsItAndOpensSettings() {
        send(post().contentIntent);
        assertOpensSettings();
    }

    @Test
    public void okOpensSettingsDismissOnlyCancels() {
        // The first action opens settings. The second only cancels, so no activity is started
        // after it.
        send(post().actions[0].actionIntent);
        assertOpensSettings();
        send(post().actions[1].actionIntent);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void grantedAccessTakesTheNotificationAway() {
        post();
        // The flattened component name of WiLineNotificationListenerService in this setting is
        // what counts as granted access. The repeated showNotification then leaves no notification
        // posted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, WiLineNotificationListenerService.class).flattenToString());
        NotificationHelper.showNotification(app);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
