/*
 * Clicks the two icons of an ActionButtonsView built on the application context and checks their
 * effects through the application shadow and ShadowProcess. The settings icon stops
 * FullScreenService at once and opens MainActivity only after a delay. The dismiss icon kills the
 * current process, and tearDown clears the recorded kills so later tests do not see them.
 */
package com.telmera.wiline.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Process;

import com.telmera.wiline.R;
import com.telmera.wiline.service.FullScreenService;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ActionButtonsViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActionButtonsView buttons = new ActionButtonsView(app);

    @After
    public void tearDown() {
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void settingsStopsTheServiceThenOpensMainActivity() {
        buttons.findViewById(R.id.settingIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FullScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Right after the click, only the stop has happened. The start is posted with a delay of
        // more than zero and at most 100 ms, which the idleFor below covers.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dismissEndsTheProcess() {
        buttons.findViewById(R.id.dismissIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
