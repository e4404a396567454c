/*
 * Checks when ScreenController puts the device to sleep after showing its overlay, and that it
 * wakes the screen instead of showing when the device is not interactive. Sleep is observed
 * through Robolectric's KeyguardManager shadow. Each run unlocks it, shows the screen, advances
 * the main looper's clock and reports whether the keyguard ended up locked. Call state, the hall
 * status preference and the demo file must all be clear for the sleep to happen.
 */
package com.telmera.wiline.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.RelativeLayout;

import com.telmera.wiline.R;
import com.telmera.wiline.TestSchedulers;
import com.telmera.wiline.controller.CallStateManager;
import com.telmera.wiline.controller.EventTrigger;
import com.telmera.wiline.settings.SettingsPrefs;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class ScreenControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
    private File demo;

    @Before
    public void setUp() {
        // The controller's timeout is driven below by idling the main looper, which needs the Rx
        // schedulers set up on it first.
        TestSchedulers.onMainLooper();
        // This name has no leading dot, unlike the one in ScreenCheckTest; EventTriggerTest shows
        // that both names are accepted.
        demo = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.demo_file_key));
    }

    @After
    public void tearDown() {
        CallStateManager.getInstance().setState(-1);
        demo.delete();
        // EventTrigger is a shared instance, and disposing it keeps its work from carrying into
        // the next test.
        EventTrigger.getInstance().dispose();
        RxJavaPlugins.reset();
    }

    /** Shows the overlay's screen, then lets the looper's clock run for the given seconds. */
    private boolean sleepsAfter(int seconds) {
        // Unlocked first, so a locked keyguard afterwards can only come from the controller.
        shadowOf(keyguard).setKeyguardLocked(false);
        ScreenController controller = new ScreenController();
        RelativeLayout container = new RelativeLayout(app);
        controller.start(container);
        controller.showWhenInteractive(container);
        // The plain idle runs what showWhenInteractive posted before the clock moves, so the
        // seconds count from when the screen is shown.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        controller.release();
        return keyguard.isKeyguardLocked();
    }

    @Test
    public void sleepsFifteenSecondsAfterShowing() {
        // 14 s leaves the keyguard unlocked and 15 s locks it, which pins the timeout to exactly
        // 15 s of looper time.
        assertFalse(sleepsAfter(14));
        assertTrue(sleepsAfter(15));
    }

    @Test
    public void sleepsOnlyWithCoverClosedNoCallAndNoDemo() throws IOException {
        // State 4 blocks the sleep and 7 allows it. A hall status of 1 blocks it too, and 0 is put
        // back before the demo file, the last blocker, is created.
        CallStateManager.getInstance().setState(4);
        assertFalse(sleepsAfter(15));
        CallStateManager.getInstance().setState(7);
        assertTrue(sleepsAfter(15));
        SettingsPrefs.getInstance().putValue(app, "key_pref_hall_status", 1);
        assertFalse(sleepsAfter(15));
        SettingsPrefs.getInstance().putValue(app, "key_pref_hall_status", 0);
        demo.getParentFile().mkdirs();
        assertTrue(demo.createNewFile());
        assertFalse(sleepsAfter(15));
    }

    @Test
    public void wakesTheScreenInsteadOfShowingWhileItIsOff() {
        // With the shadow reporting the screen off, no view is added to the container and the
        // latest wake lock is held instead.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        RelativeLayout container = new RelativeLayout(app);
        new ScreenController().showWhenInteractive(container);
        assertEquals(0, container.getChildCount());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
