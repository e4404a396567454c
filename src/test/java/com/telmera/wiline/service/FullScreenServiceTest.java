/*
 * Starts FullScreenService before each test and checks how its overlay reacts. Screen-off and
 * screen-on broadcasts go through ScreenIntentService to drop and rebuild the container's screen
 * and the view's system UI flags. Call state changes through CallStateManager switch between the
 * call and notification screens. The overlay is reached through the shared OverlayViewHolder, and
 * tearDown destroys the service and restores the call state, Build.MODEL and the Rx hooks.
 */
package com.telmera.wiline.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telmera.wiline.R;
import com.telmera.wiline.TestSchedulers;
import com.telmera.wiline.controller.CallStateManager;
import com.telmera.wiline.controller.OverlayViewHolder;
import com.telmera.wiline.view.FullScreenView;
import com.telmera.wiline.view.call.CallScreenView;
import com.telmera.wiline.view.notification.NotificationScreenView;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FullScreenServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Build.MODEL is saved so a test can overwrite it by reflection and tearDown can put it back.
     */
    private final String model = Build.MODEL;
    private ServiceController<FullScreenService> overlay;

    @Before
    public void setUp() {
        TestSchedulers.onMainLooper();
        overlay = Robolectric.buildService(FullScreenService.class, new Intent(app, FullScreenService.class)).create().startCommand(0, 1);
        // Runs what the service posted so the overlay and its first screen exist when each test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        overlay.destroy();
        CallStateManager.getInstance().setState(-1);
        ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        RxJavaPlugins.reset();
    }

    private ViewGroup container() {
        return OverlayViewHolder.getInstance().getView().findViewById(R.id.full_screen_container);
    }

    /** Sends the broadcast and runs the service it asks for, as the system would. */
    private void screen(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast only requests ScreenIntentService, and Robolectric records the request, so
        // the service is built from that intent here.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ScreenIntentService.class.getName(), intent.getComponent().getClassName());
        ServiceController<ScreenIntentService> sc = Robolectric.buildService(ScreenIntentService.class, intent).create().startCommand(0, 1);
        // mServiceLooper is the looper the service hands its intents to. Idling it runs the
        // intent, and idling the main looper then runs what that work posted back.
        shadowOf((Looper) ReflectionHelpers.getField(sc.get(), "mServiceLooper")).idle();
        shadowOf(Looper.getMainLooper()).idle();
        sc.destroy();
    }

    @Test
    public void screenOffDropsTheViewAndScreenOnRebuildsIt() {
        // Changed for this test only; tearDown restores the saved model.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "C800");
        FullScreenView view = OverlayViewHolder.getInstance().getView();
        ViewGroup container = container();
        View before = container.getChildAt(0);
        screen(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, container.getChildCount());
        // Screen off empties the container and clears the system UI flags; screen on adds a new
        // NotificationScreenView rather than the old view.
        assertEquals(0, view.getSystemUiVisibility());
        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof NotificationScreenView);
        assertNotSame(before, container.getChildAt(0));
        // Screen on sets 5894 as the overlay's system UI flags, compared with 0 after screen off.
        assertEquals(5894, view.getSystemUiVisibility());
    }

    @Test
    public void callStateChangesSwitchTheScreen() {
        // State 2 with a number brings up the call screen; state 7 with an empty number goes back
        // to a single notification screen.
        CallStateManager.getInstance().updateState(2, "0612345678");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container().getChildAt(0) instanceof CallScreenView);
        CallStateManager.getInstance().updateState(7, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container().getChildCount());
        assertTrue(container().getChildAt(0) instanceof NotificationScreenView);
    }
}
