/*
 * Launches MainActivity and checks its status switch. The switch's initial state comes from
 * "key_pref_status" in "Wiline_pref", and the test checks the text and stored value after toggling
 * and the tracking line emitted only while analytics is on. It also checks the
 * PROCESS_OUTGOING_CALLS request made at start and finishing on CloseEvent.
 * TrackingHelperTest.events() returns what was recorded since its last call, so one call first
 * discards earlier output. Teardown ends the activity lifecycle and clears the ThemeManager
 * singleton and the Rx hooks.
 */
package com.telmera.wiline.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.telmera.wiline.R;
import com.telmera.wiline.TestSchedulers;
import com.telmera.wiline.controller.ThemeManager;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.controller.TrackingHelperTest;
import com.telmera.wiline.model.CloseEvent;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestSchedulers.onMainLooper();
    }

    @After
    public void tearDown() {
        // The controller stays null when a test fails before start(), hence the check.
        if (controller != null) controller.pause().stop().destroy();
        // Dropping the singleton makes the next test build a new ThemeManager.
        ReflectionHelpers.setStaticField(ThemeManager.class, "instance", null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs posted work so the switch and texts hold their bound values.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void showsSwitchTextAndVersionAndStoresTheToggle() {
        MainActivity activity = start();
        Switch statusSwitch = activity.findViewById(R.id.switch_enable);
        TextView statusText = activity.findViewById(R.id.textview_enable);
        // With no stored value, the switch starts on.
        assertTrue(statusSwitch.isChecked());
        assertEquals(activity.getString(R.string.folio_settings_enable), statusText.getText().toString());
        assertEquals("v. 1.0", ((TextView) activity.findViewById(R.id.action_info_bt)).getText().toString());
        assertArrayEquals(new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        TrackingHelper.getInstance().setAnalyticsEnabled(true);
        // Called only to empty the record, so the next read holds just the toggle's line.
        TrackingHelperTest.events();
        statusSwitch.setChecked(false);
        // With analytics on, turning the switch off records one settings line in which only
        // wiline_status changed and every other field reads no_change.
        assertEquals("settings answer_call=no_change theme=no_change wiline_status=disabled open_music=no_change\n",
                TrackingHelperTest.events());
        // The default passed here is true, so reading false proves the toggle wrote the preference
        // rather than leaving it unset.
        assertFalse(activity.getSharedPreferences("Wiline_pref", Context.MODE_PRIVATE)
                .getBoolean("key_pref_status", true));
        assertEquals(activity.getString(R.string.folio_settings_disable), statusText.getText().toString());

        TrackingHelper.getInstance().setAnalyticsEnabled(false);
        // With analytics off, the toggle records nothing.
        statusSwitch.setChecked(true);
        assertEquals("", TrackingHelperTest.events());

        // isFinishing is checked without idling the looper, so the activity must handle CloseEvent
        // while the event is being posted.
        EventBus.getDefault().post(new CloseEvent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedOffStatusShowsSwitchOffAndDisabledText() {
        // commit() writes synchronously, so the value is in place before start() creates the
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("Wiline_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("key_pref_status", false).commit();
        MainActivity activity = start();
        assertFalse(((Switch) activity.findViewById(R.id.switch_enable)).isChecked());
        assertEquals(activity.getString(R.string.folio_settings_disable),
                ((TextView) activity.findViewById(R.id.textview_enable)).getText().toString());
    }
}
