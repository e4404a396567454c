/*
 * Attaches NotificationScreenView to a bare activity with a fixed clock (UTC, set through
 * SystemClock), a scheduled alarm clock, sticky battery broadcasts and faked call-log and SMS
 * cursors. The bound TextViews are read through the binding stored as the tag of the view's first
 * child. Each change is followed by a main-looper idle before texts are compared: new
 * notifications, a change notice on the call log, or ACTION_TIME_CHANGED after the clock, alarm or
 * settings move. The last test swaps in a Resources that records layout ids, so each Build.MODEL
 * can be matched to the layout it inflates. Teardown restores the model, the default time zone and
 * the Rx hooks.
 */
package com.telmera.wiline.view.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.Settings;
import android.provider.Telephony;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.telmera.wiline.R;
import com.telmera.wiline.TestSchedulers;
import com.telmera.wiline.binding.AlarmItemBinding;
import com.telmera.wiline.binding.NotificationContentBinding;
import com.telmera.wiline.service.WiLineNotificationListenerService;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

/** DateTimeUtil is instrumented so that its System.currentTimeMillis() reads the shadowed clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.telmera.wiline.util")
public class NotificationScreenViewTest {
    private static final long NOW = 1700000000000L; // Tue, Nov 14 2023 22:13:20 UTC
    private static final long ALARM = 1700033400000L; // Wed, Nov 15 2023 07:30 UTC

    private final Application app = RuntimeEnvironment.getApplication();
    private final String model = Build.MODEL;
    /**
     * The default zone before the test, restored in tearDown because setUp forces UTC.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<Activity> activity;
    private ServiceController<WiLineNotificationListenerService> listener;
    private PendingIntent alarm;

    @Before
    public void setUp() {
        TestSchedulers.onMainLooper();
        // UTC makes the expected clock texts independent of the machine's own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        SystemClock.setCurrentTimeMillis(NOW);
        // The PendingIntent is kept so that a test can later cancel or replace the alarm clock set
        // with it.
        alarm = PendingIntent.getBroadcast(app, 0, new Intent("alarm"), PendingIntent.FLAG_IMMUTABLE);
        app.getSystemService(AlarmManager.class).setAlarmClock(new AlarmManager.AlarmClockInfo(ALARM, null), alarm);
        activity = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        activity.destroy();
        if (listener != null) listener.destroy();
        ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        TimeZone.setDefault(zone);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void defaultModelShowsClockBatteryAlarmAndNotificationCount() {
        NotificationContentBinding b = attach(new NotificationScreenView(activity.get()));
        battery(42);
        // With no TIME_12_24 setting, the clock is 12-hour, so NOW reads 10:13 with PM.
        assertTexts(b.timeView, "10:13", b.amPmView, "PM", b.dateView, "Tue, Nov 14", b.batteryView, "42%",
                b.alarmView, "Wed 7:30 AM");
        listener = Robolectric.buildService(WiLineNotificationListenerService.class).create();
        listener.get().onListenerConnected();
        post("com.example.mail", 1);
        // The count follows the number of posted notifications.
        assertTexts(b.countView, "1");
        post("com.example.chat", 2);
        assertTexts(b.countView, "2");

        // The 24-hour format applies from here on.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        // Two hours later, 10:13 PM becomes 00:13 and the date moves to the next day.
        SystemClock.setCurrentTimeMillis(NOW + 2 * 3600_000L);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        alarms.cancel(alarm);
        // 81,000,000 ms is 22.5 hours, so the 7:30 alarm moves to 6:00 the following morning. The
        // expected text keeps AM even in 24-hour mode.
        alarms.setAlarmClock(new AlarmManager.AlarmClockInfo(ALARM + 81000_000L, null), alarm);
        battery(100);
        // The time, date and alarm assertions below come only after this broadcast and an idle.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle();
        // At 100, the battery text has no percent sign, unlike 42%.
        assertTexts(b.timeView, "00:13", b.dateView, "Wed, Nov 15", b.batteryView, "100", b.alarmView, "Thu 6:00 AM");
    }

    @Test
    public void lowRamLayoutShowsMissedCallsAndUnreadSms() {
        // On a low-RAM device, the view's first child carries an AlarmItemBinding with missed-call
        // and SMS rows.
        shadowOf(app.getSystemService(ActivityManager.class)).setIsLowRamDevice(true);
        // The cursors are in place before the view is attached, so the first bind reads 2 and 1.
        counts(2, 1);
        AlarmItemBinding b = attach(new NotificationScreenView(activity.get()));
        battery(42);
        assertTexts(b.timeLabel, "10:13", b.amPmLabel, "PM", b.dateLabel, "Tue, Nov 14", b.batteryLabel, "42%",
                b.alarmLabel, "Wed 7:30 AM", b.missedCallsLabel, "2", b.smsLabel, "1");
        assertEquals(View.VISIBLE, b.alarmLabel.getVisibility());

        counts(3, 1); // a new missed call in the call log
        // A change notice on the call log URI alone updates the missed-call count, with no time
        // broadcast needed.
        app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        idle();
        assertTexts(b.missedCallsLabel, "3");

        // Both counts change and only the time broadcast follows, yet both new values are
        // expected.
        counts(5, 3);
        SystemClock.setCurrentTimeMillis(NOW + 60_000L);
        // Cancelling the only alarm clock leaves no next alarm.
        app.getSystemService(AlarmManager.class).cancel(alarm);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle();
        assertTexts(b.timeLabel, "10:14", b.missedCallsLabel, "5", b.smsLabel, "3");
        assertEquals(View.INVISIBLE, b.alarmLabel.getVisibility()); // no next alarm: the row hides
    }

    /** The checks run in order: a low-RAM ViewGo takes the low-RAM layout. */
    @Test
    public void eachModelInflatesAndBindsItsLayout() {
        final List<Integer> inflated = new ArrayList<>();
        Resources base = app.getResources();
        // Records every layout id passed to getLayout, so the first recorded id is the root layout
        // the view inflates.
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override public XmlResourceParser getLayout(int id) {
                inflated.add(id);
                return super.getLayout(id);
            }
        };
        // Hands out the recording Resources while keeping AppTheme for themed attributes.
        Context context = new ContextThemeWrapper(activity.get(), R.style.AppTheme) {
            @Override public Resources getResources() { return resources; }
        };
        // Models and expected layouts pair up by index. ViewGo appears twice, and only the last
        // run, at index 7, is marked low-RAM.
        String[] models = {"Generic", "C800", "View2Go", "Wc200", "ViewGo", "ViewMax", "Harry2", "ViewGo"};
        int[] layouts = {R.layout.notification_screen_layout, R.layout.notification_screen_u_layout,
                R.layout.notification_screen_view_tshape_layout, R.layout.notification_screen_tommy_layout,
                R.layout.notification_screen_view_go_layout, R.layout.notification_screen_view_max_layout,
                R.layout.notification_screen_harry2_layout, R.layout.notification_screen_go_layout};
        for (int i = 0; i < models.length; i++) {
            ReflectionHelpers.setStaticField(Build.class, "MODEL", models[i]);
            shadowOf(app.getSystemService(ActivityManager.class)).setIsLowRamDevice(i == 7);
            inflated.clear();
            NotificationScreenView view = new NotificationScreenView(context);
            attach(view);
            // The model name is the assertion message, so a mismatch names the model.
            assertEquals(models[i], layouts[i], (int) inflated.get(0));
            // Every layout must still bind notification_time to 10:13.
            assertTexts(view.findViewById(R.id.notification_time), "10:13");
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T attach(NotificationScreenView view) {
        activity.get().setContentView(view);
        idle();
        return (T) view.getChildAt(0).getTag();
    }

    private void battery(int level) {
        // Being sticky, the broadcast also reaches receivers registered later. With a scale of
        // 100, the level is already a percentage.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
        idle();
    }

    /** Missed calls in the call log and unread messages in the SMS inbox. */
    private void counts(int missedCalls, int unreadSms) {
        // The faked cursor answers only getCount and close, so each count comes from the number of
        // rows, not from their contents.
        shadowOf(app.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, rows(missedCalls));
        shadowOf(app.getContentResolver()).setCursor(Telephony.Sms.Inbox.CONTENT_URI, rows(unreadSms));
    }

    private static BaseCursor rows(int count) {
        return new BaseCursor() {
            @Override public int getCount() { return count; }
            @Override public void close() { }
        };
    }

    private void post(String packageName, int id) {
        shadowOf(listener.get()).addActiveNotification(packageName, id, new Notification());
        // id - 1 indexes the shadow's active list, so ids must be posted as 1, 2 and so on, in
        // order.
        listener.get().onNotificationPosted(listener.get().getActiveNotifications()[id - 1]);
        idle();
    }

    private static void assertTexts(Object... viewsAndTexts) {
        // Arguments alternate between a view and its expected text. An odd number of arguments
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < viewsAndTexts.length; i += 2) {
            assertEquals(viewsAndTexts[i + 1], ((TextView) viewsAndTexts[i]).getText().toString());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
