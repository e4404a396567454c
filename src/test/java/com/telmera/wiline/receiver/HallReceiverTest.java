/*
 * Sends the HALL_CHANGED broadcast with a state extra and follows what the app does. State 0
 * starts FullScreenService and a new-task DummyActivity, and the service then attaches the overlay
 * with the notification screen. State 1 stops the service, finishes the activity and stores the
 * status. Robolectric only records the started components, so the tests build them by hand from
 * the recorded intents before checking the overlay.
 */
package com.telmera.wiline.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telmera.wiline.R;
import com.telmera.wiline.TestSchedulers;
import com.telmera.wiline.controller.OverlayViewHolder;
import com.telmera.wiline.service.FullScreenService;
import com.telmera.wiline.settings.SettingsPrefs;
import com.telmera.wiline.view.DummyActivity;
import com.telmera.wiline.view.FullScreenView;
import com.telmera.wiline.view.notification.NotificationScreenView;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HallReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSchedulers.onMainLooper();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void hall(int state) {
        app.sendBroadcast(new Intent("android.intent.action.HALL_CHANGED").putExtra("state", state));
        // Idling delivers the broadcast to the receiver before the test looks at what it started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coverClosedShowsTheOverlay() {
        hall(0);
        // getNextStartedService removes the recorded intent it returns, so each call sees the next
        // start.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FullScreenService.class.getName(), service.getComponent().getClassName());
        Intent dummy = shadowOf(app).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), dummy.getComponent().getClassName());
        // NEW_TASK is required when an activity is started from a context that is not an activity.
        assertTrue((dummy.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Built from the recorded intent so the service receives the same intent the receiver
        // sent.
        ServiceController<FullScreenService> sc = Robolectric.buildService(FullScreenService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        FullScreenView view = OverlayViewHolder.getInstance().getView();
        assertTrue(view.isAttachedToWindow());
        ViewGroup container = view.findViewById(R.id.full_screen_container);
        assertTrue(container.getChildAt(0) instanceof NotificationScreenView);
        // The background image's drawable alpha is 50 on the 0 to 255 scale.
        assertEquals(50, ((ImageView) view.findViewById(R.id.im_view)).getDrawable().getAlpha());
        // While the overlay is up, the service has exactly one notification posted.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        sc.destroy();
        // Destroying the service detaches the overlay from the window.
        assertFalse(view.isAttachedToWindow());
    }

    @Test
    public void coverOpenedClosesTheOverlay() {
        hall(0);
        Intent service = shadowOf(app).getNextStartedService();
        ServiceController<FullScreenService> sc = Robolectric.buildService(FullScreenService.class, service).create().startCommand(0, 1);
        // setup takes the activity through its start-up calls so that isFinishing can be checked
        // after the cover opens.
        ActivityController<DummyActivity> dummy = Robolectric.buildActivity(DummyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        hall(1);
        // One second of looper time lets the steps that follow the open run to completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(FullScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(dummy.get().isFinishing());
        // 1 is stored under key_pref_hall_status, the value that ScreenControllerTest treats as
        // blocking the sleep.
        assertEquals(1, SettingsPrefs.getInstance().getValue(app, "key_pref_hall_status", 0));
        sc.destroy();
        dummy.destroy();
    }

    @Test
    public void statusOffStartsNothing() {
        // With key_pref_status false, the receiver ignores the closed cover and starts neither
        // component.
        SettingsPrefs.getInstance().putValue(app, "key_pref_status", false);
        hall(0);
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
