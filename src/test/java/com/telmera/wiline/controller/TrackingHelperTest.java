/*
 * Checks which analytics events TrackingHelper logs and how often, reading them back from
 * Robolectric's log, where the FirebaseStandIn tag records each logEvent. Some events are logged
 * only while the hall sensor file reads as a closed cover, and several are limited to once per
 * session. FlagResetTask clears those flags, and afterReset advances the looper so the reset takes
 * effect. The helper is a shared singleton, so each test starts by resetting it and enabling
 * analytics, and ends by turning analytics off, clearing the call state and deleting the sensor
 * file.
 */
package com.telmera.wiline.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackingHelperTest {
    /** HallSensor reads this path relative to the working directory ("/" on the device). */
    private static final File HALL = new File("sys/bus/platform/drivers/hall/hall_state");
    private final TrackingHelper tracking = TrackingHelper.getInstance();

    @Before
    public void setUp() {
        // Running the reset task directly clears any once-per-session flags left by an earlier
        // test.
        new FlagResetTask(tracking).run();
        tracking.setAnalyticsEnabled(true);
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        tracking.setAnalyticsEnabled(false);
        // Runs anything the test left posted on the main looper now rather than during the next
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tracking.setCallInProgress(false);
        tracking.clearFromCall();
        // Deletes the file and then each parent directory in turn; File.delete returns false on a
        // directory that still holds files, so such a directory stays.
        for (File f = HALL; f != null; f = f.getParentFile())
            f.delete();
    }

    private static void coverClosed() throws Exception {
        HALL.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(HALL)) {
            // 0 is the content the helper treats as a closed cover, as the second half of the
            // first test shows.
            w.write("0\n");
        }
    }

    private static void afterReset() {
        // After 500 ms of looper time the session flags are clear, which is why events already
        // logged can be logged once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The events the Firebase stand-in logged since the last call. */
    public static String events() {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.equals("FirebaseStandIn") && item.msg.startsWith("logEvent "))
                out.append(item.msg.substring(9)).append('\n');
        // Clearing makes each call return only what was logged since the previous call.
        ShadowLog.clear();
        return out.toString();
    }

    @Test
    public void screenOnSessionIsLoggedOnceWhileTheCoverIsClosed() throws Exception {
        tracking.onScreenOn();
        tracking.onScreenOff();
        assertEquals("", events());

        coverClosed();
        tracking.onScreenOn();
        tracking.onScreenOff();
        assertEquals("screen_on_to_off has_interaction=0\n", events());
        afterReset();
        // A second screen-off after the reset, with no screen-on before it, logs nothing.
        tracking.onScreenOff();
        assertEquals("", events());
    }

    @Test
    public void openFolioMusicAnswerCallAndPlayerOncePerSession() throws Exception {
        coverClosed();
        tracking.onScreenOn();
        // In one session, open_folio and panel_music are each logged once despite two calls, while
        // answer_call and open_player are not logged yet.
        tracking.logFolioStateChange();
        tracking.logFolioStateChange();
        tracking.logAnswerCallIfNeeded();
        tracking.logOpenPlayerIfNeeded("com.music");
        tracking.logMusicIfNeeded();
        tracking.logMusicIfNeeded();
        assertEquals("open_folio\npanel_music\n", events());

        afterReset();
        // After the reset, panel_music stays silent, and answer_call and open_player are each
        // logged once despite repeated calls.
        tracking.logMusicIfNeeded();
        tracking.logAnswerCallIfNeeded();
        tracking.logOpenPlayerIfNeeded("com.music");
        tracking.logOpenPlayerIfNeeded("com.music");
        tracking.logAnswerCallIfNeeded();
        assertEquals("answer_call\nopen_player package_name=com.music\n", events());
    }

    @Test
    public void openingFromACallHoldsTheCallPanelUntilCleared() {
        // With a call in progress, the folio event becomes open_folio_from_call and the call panel
        // and answer are logged; after clearFromCall neither is logged again, even with no cover
        // file.
        tracking.setCallInProgress(true);
        tracking.logFolioStateChange();
        tracking.logCallPanelIfNeeded();
        tracking.logAnswerCallIfNeeded();
        tracking.clearFromCall();
        tracking.logCallPanelIfNeeded();
        tracking.logAnswerCallIfNeeded();
        assertEquals("open_folio_from_call\npanel_call\nanswer_call\n", events());
    }

    @Test
    public void settingsEvents() {
        // Theme "2" maps to theme_cross and color "9" to Unknown; the two booleans give
        // call_enabled and player_disabled.
        tracking.logThemeChange("2");
        tracking.logColorChange("9");
        tracking.logCallEnabled(true);
        tracking.logPlayerEnabled(false);
        assertEquals("settings_change_theme theme=theme_cross\n"
                + "settings_change_theme color=Unknown\n"
                + "panel_settings action=call_enabled\n"
                + "panel_settings action=player_disabled\n", events());
    }
}
