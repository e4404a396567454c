/*
 * Checks NotifiSmsCountFilter, built on a NotificationScreenController whose context reference
 * points at the test application. Each test call passes or rejects a count, and the last passed
 * count ends up in SettingsPrefs under key_sms_count.
 */
package com.telmera.wiline.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telmera.wiline.settings.SettingsPrefs;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifiSmsCountFilterTest {

    /** Every new count is stored; only the skipping filter drops a count equal to the stored one. */
    @Test
    public void storesTheCountAndSkipsAnUnchangedOne() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationScreenController controller = new NotificationScreenController();
        // Set by hand so the controller has a context without being started; the preference
        // checked below is read from the same application.
        controller.contextRef = new WeakReference<>(app);
        NotifiSmsCountFilter skipping = new NotifiSmsCountFilter(controller, true);

        // 0 is rejected before any count has been stored, which matches the 0 default this test
        // uses when reading key_sms_count.
        assertFalse(skipping.test(0));
        assertTrue(skipping.test(3));
        assertEquals(3, SettingsPrefs.getInstance().getValue(app, "key_sms_count", 0));
        assertFalse(skipping.test(3));
        // A filter built with false passes 3 even though 3 is now stored, so the second
        // constructor argument alone turns the skip off.
        assertTrue(new NotifiSmsCountFilter(controller, false).test(3));
    }
}
