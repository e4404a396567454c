/*
 * Checks, under Robolectric, the settings screen that MainActivity shows in R.id.container.
 * start() launches the activity and finds the SettingsFragment. click() presses rows through the
 * list adapter. The tests then inspect the "Wiline_pref" preferences, started intents, posted
 * notifications, tracked events and the theme dialog's grid. TrackingHelper analytics are switched
 * on only around the steps whose events are read through TrackingHelperTest.events. tearDown
 * closes the activity and resets Build.MODEL, the ThemeManager singleton and the Rx plugins, so no
 * test sees state left by another.
 */
package com.telmera.wiline.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telmera.wiline.R;
import com.telmera.wiline.TestSchedulers;
import com.telmera.wiline.controller.ThemeManager;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.controller.TrackingHelperTest;
import com.telmera.wiline.view.MainActivity;
import com.telmera.wiline.view.ThemeDialog;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Saved before tests overwrite Build.MODEL by reflection, so tearDown can restore it.
     */
    private final String model = Build.MODEL;
    private ActivityController<MainActivity> controller;
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        TestSchedulers.onMainLooper();
    }

    @After
    public void tearDown() {
        // Runs the lifecycle in order. Tests that already closed the activity set controller to
        // null, so this step is skipped for them.
        if (controller != null) controller.pause().stop().destroy();
        ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        // Drops the ThemeManager singleton so a theme index picked in one test does not carry into
        // the next.
        ReflectionHelpers.setStaticField(ThemeManager.class, "instance", null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private MainActivity start() {
        // setup creates, starts and resumes the activity. idle runs posted main-looper work before
        // the fragment is looked up through the framework FragmentManager.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingsFragment) controller.get().getFragmentManager().findFragmentById(R.id.container);
        return controller.get();
    }

    /** Clicks the row the way the list does. */
    private void click(String key) {
        // Matches rows by identity, not by key. A key whose row was removed gives null, which
        // matches no adapter item, so the click does nothing; the low-RAM test relies on this.
        Preference row = fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // performItemClick sends the click through the list's item click path rather than
            // calling the Preference directly.
            if (adapter.getItem(i) == row) list.performItemClick(null, i, adapter.getItemId(i));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        // Reads the same preference file the rows write to. The stored keys differ from the row
        // keys, for example pref_phone_call is stored as key_pref_phone.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Wiline_pref", Context.MODE_PRIVATE);
    }

    private static int postedNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts every notification the shadow NotificationManager has recorded.
        return shadowOf(nm).getAllNotifications().size();
    }

    private static boolean ticked(GridView grid, int position) {
        return ticked(grid, position, null);
    }

    /** Binds position into convertView, as the grid does with a cell scrolled out of sight. */
    private static boolean ticked(GridView grid, int position, View convertView) {
        View cell = grid.getAdapter().getView(position, convertView, grid);
        // The cell's tick state is read from the visibility of item_tick.
        return cell.findViewById(R.id.item_tick).getVisibility() == View.VISIBLE;
    }

    @Test
    public void rowsStoreTheirKeysAndNotificationRowOpensListenerSettings() {
        MainActivity activity = start();
        assertEquals("Open the music app when the cover opens", fragment.findPreference("pref_music").getTitle().toString());
        // Each row starts unset (false), so one click must store true under its own storage key.
        click("pref_phone_call");
        click("pref_music");
        click("pref_brightness_listener");
        assertTrue(prefs().getBoolean("key_pref_phone", false));
        assertTrue(prefs().getBoolean("key_pref_music", false));
        assertTrue(prefs().getBoolean("key_brightness_pref", false));

        // The notification row must start an intent with the listener-settings action.
        click("pref_notif_listener");
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertNotNull(fragment.findPreference(activity.getString(R.string.preferenceCategory)));
        // On a normal device exactly one notification is posted, while the low-RAM test expects
        // none.
        assertEquals(1, postedNotifications(activity));
    }

    @Test
    public void closingLogsOnlyTheSwitchesThatChanged() {
        start();
        TrackingHelper.getInstance().setAnalyticsEnabled(true);
        // Called only to discard output. The test relies on each call returning the events logged
        // since the previous one, so this drops the start-up events.
        TrackingHelperTest.events();
        controller.pause().stop().destroy();
        controller = null;
        // Closing without touching any switch must log nothing.
        assertEquals("", TrackingHelperTest.events());

        start();
        click("pref_phone_call");
        click("pref_music");
        // Drops the events logged by the clicks, so only the ones logged on close remain: one line
        // per changed switch, call before player.
        TrackingHelperTest.events();
        controller.pause().stop().destroy();
        controller = null;
        // Analytics are switched off again so later tests start with them off.
        TrackingHelper.getInstance().setAnalyticsEnabled(false);
        assertEquals("panel_settings action=call_enabled\npanel_settings action=player_enabled\n",
                TrackingHelperTest.events());
    }

    @Test
    public void c800DropsTheTitleCategory() {
        // Set before start() so the fragment is built under the C800 model. Both the category and
        // the theme row must then be absent.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "C800");
        MainActivity activity = start();
        assertNull(fragment.findPreference(activity.getString(R.string.preferenceCategory)));
        assertNull(fragment.findPreference("pref_theme_pattern"));
    }

    @Test
    public void lowRamDeviceGetsNoNotificationRowNorNotification() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setIsLowRamDevice(true);
        MainActivity activity = start();
        // Clears the intents started during launch, so a null at the next check proves the click
        // started nothing.
        shadowOf(activity).clearNextStartedActivities();
        click("pref_notif_listener");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, postedNotifications(activity));
    }

    @Test
    public void themeRowOpensFourPatternsAndConfirmStoresThePick() {
        MainActivity activity = start();
        Preference row = fragment.findPreference("pref_theme_pattern");
        assertEquals(activity.getString(R.string.theme_geometric), row.getTitle().toString());

        click("pref_theme_pattern");
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.grid_view);
        // Four patterns are listed, and position 0 is ticked before any pick.
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(ticked(grid, 0));
        assertFalse(ticked(grid, 2));

        // Clicking position 2 moves the tick from position 0 to position 2.
        grid.performItemClick(null, 2, 0);
        assertTrue(ticked(grid, 2));
        assertFalse(ticked(grid, 0));
        // A cell built for position 0 (tick hidden) is rebound to position 2. The tick must become
        // visible, so the adapter has to set the visibility both ways.
        assertTrue(ticked(grid, 2, grid.getAdapter().getView(0, null, grid)));
        Button confirm = dialog.findViewById(android.R.id.button1);
        assertEquals(activity.getString(android.R.string.ok), confirm.getText().toString());
        TrackingHelper.getInstance().setAnalyticsEnabled(true);
        TrackingHelperTest.events();
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TrackingHelper.getInstance().setAnalyticsEnabled(false);
        // Confirm logs a summary with theme=Cross and no_change for the other settings, then
        // settings_change_theme with theme_cross. Position 2 maps to Cross.
        assertEquals("settings answer_call=no_change theme=Cross wiline_status=no_change open_music=no_change\n"
                + "settings_change_theme theme=theme_cross\n", TrackingHelperTest.events());

        assertFalse(dialog.isShowing());
        // The pick is stored as the string "2" under key_curr_theme_id.
        assertEquals("2", prefs().getString("key_curr_theme_id", null));
        // The row title follows the stored theme as soon as the dialog confirms.
        assertEquals(activity.getString(R.string.theme_cross), row.getTitle().toString());
    }

    @Test
    public void cancelClearsThePickAndKeepsTheTheme() {
        MainActivity activity = start();
        click("pref_theme_pattern");
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.grid_view);
        // Picks position 1 only to check that cancel throws the pick away.
        grid.performItemClick(null, 1, 0);
        Button cancel = dialog.findViewById(android.R.id.button2);
        assertEquals(activity.getString(android.R.string.cancel), cancel.getText().toString());
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // A theme index of -1 shows the pick was cleared. No theme id must be written.
        assertEquals(-1, ThemeManager.getInstance(activity).getThemeIndex());
        assertNull(prefs().getString("key_curr_theme_id", null));
    }

    @Test
    public void colourModeListsTheSixColours() {
        MainActivity activity = start();
        // The second argument puts the dialog in colour mode, which lists six colours instead of
        // the four patterns.
        ThemeDialog dialog = new ThemeDialog(activity, true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = dialog.findViewById(R.id.grid_view);
        assertEquals(6, grid.getAdapter().getCount());
        // Binds position 0 into a cell built for position 1. The colour tick must show, so
        // position 0 is ticked and a reused cell is refreshed.
        View cell = grid.getAdapter().getView(0, grid.getAdapter().getView(1, null, grid), grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.item_color_tick).getVisibility());
        assertEquals(activity.getString(R.string.folio_settings_theme_color_summary),
                ((TextView) dialog.findViewById(R.id.title_dialog)).getText().toString());
        // Dismissed so the dialog is not left showing when the activity is torn down.
        dialog.dismiss();
    }
}
