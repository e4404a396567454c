/*
 * Feeds notifications straight into WiLineNotificationListenerService's callbacks and records what
 * it publishes on the default EventBus, with the test itself registered as a catch-all subscriber.
 * The first test checks which event each source package yields, and that a CallMissedEvent brings
 * back a NotificationsUpdateEvent from a background thread. The second test fakes the Wc200 model,
 * posts an alarm notification, sends the alarm broadcast and looks for the title in the
 * AlarmReceiver log. Setup creates and connects the listener before anything is posted. Teardown
 * unregisters, destroys the service and any activity, and restores Build.MODEL and the Rx hooks.
 */
package com.telmera.wiline.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import app.log.LogUtil;
import com.telmera.wiline.TestSchedulers;
import com.telmera.wiline.model.ActiveNotificationsEvent;
import com.telmera.wiline.model.AlarmStateEvent;
import com.telmera.wiline.model.CallMissedEvent;
import com.telmera.wiline.model.NotificationsUpdateEvent;
import com.telmera.wiline.view.notification.NotificationScreenView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class WiLineNotificationListenerServiceTest {
    /**
     * Build.MODEL as it was before a test overwrote it, restored in tearDown.
     */
    private final String model = Build.MODEL;
    /**
     * A thread-safe list, because some events are added from a background thread while the test
     * thread polls the list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private ServiceController<WiLineNotificationListenerService> listener;
    private ActivityController<Activity> activity;

    /**
     * Subscribing to Object receives every event posted to the default bus while this test is
     * registered.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestSchedulers.onMainLooper();
        listener = Robolectric.buildService(WiLineNotificationListenerService.class).create();
        // Connection is triggered by hand, since no system binds the service here.
        listener.get().onListenerConnected();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        listener.destroy();
        if (activity != null) activity.destroy();
        ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Others' notifications give the active ones, the SMS app's an AlarmStateEvent, the dialer's nothing. */
    @Test
    public void notificationsGoThroughThePipelineToTheScreenEvents() throws Exception {
        // Marks com.example.sms as the default SMS app, which is what sets its notification apart
        // from the mail one.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        // Registered after setUp, so only events from this test are recorded.
        EventBus.getDefault().register(this);
        StatusBarNotification mail = post("com.example.mail", 1, new Notification());
        post("com.example.sms", 2, new Notification());
        post("com.android.dialer", 3, new Notification());
        listener.get().onNotificationRemoved(mail);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the bus has carried three events in order: an ActiveNotificationsEvent
        // listing three notifications, an AlarmStateEvent whose state is true, and another
        // ActiveNotificationsEvent. The dialer's post adds none.
        assertEquals(3, events.size());
        assertEquals(3, ((ActiveNotificationsEvent) events.get(0)).getNotifications().length);
        assertTrue(((AlarmStateEvent) events.get(1)).getState());
        assertTrue(events.get(2) instanceof ActiveNotificationsEvent);

        EventBus.getDefault().post(new CallMissedEvent()); // answered on a background thread
        // Polls for up to five seconds (500 tries of 10 ms) until a fifth event arrives. If the
        // update never comes, findFirst().get() below fails with NoSuchElementException.
        for (int i = 0; i < 500 && events.size() < 5; i++) {
            Thread.sleep(10);
        }
        Object update = events.stream().filter(e -> e instanceof NotificationsUpdateEvent).findFirst().get();
        assertEquals(3, ((NotificationsUpdateEvent) update).getCounts().length);
    }

    /** On Wc200 an alarm's title is stored; the screen's AlarmReceiver logs it when the alarm rings. */
    @Test
    public void storesTheAlarmLabelThatTheAlarmReceiverLogs() {
        LogUtil.setDebugMode(true); // the application sets it again for each test
        // Build.MODEL is a static final field, so it is overwritten by reflection. tearDown
        // restores the saved value.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "Wc200");
        activity = Robolectric.buildActivity(Activity.class).setup();
        activity.get().setContentView(new NotificationScreenView(activity.get()));
        Notification alarm = new Notification();
        // The alarm category together with EXTRA_TITLE marks this as the notification whose title
        // gets stored.
        alarm.category = Notification.CATEGORY_ALARM;
        alarm.extras.putString(Notification.EXTRA_TITLE, "Wake up");
        post("com.android.deskclock", 1, alarm);

        activity.get().sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
        shadowOf(Looper.getMainLooper()).idle();
        // The expected message is the title after the prefix " MY LABEL ", including its leading
        // space.
        assertTrue(ShadowLog.getLogsForTag("AlarmReceiver").stream().anyMatch(l -> l.msg.equals(" MY LABEL Wake up")));
    }

    /**
     * Adds the notification to the shadow's active list, then passes the StatusBarNotification
     * that the service reports back to onNotificationPosted. Indexing by id - 1 assumes ids are
     * posted as 1, 2, 3 in order on a fresh listener.
     */
    private StatusBarNotification post(String packageName, int id, Notification notification) {
        shadowOf(listener.get()).addActiveNotification(packageName, id, notification);
        StatusBarNotification posted = listener.get().getActiveNotifications()[id - 1];
        listener.get().onNotificationPosted(posted);
        return posted;
    }
}
