/*
 * Tests the name conversion and the user-property checks of TrackingUtils. toSnakeCase turns
 * camelCase, spaces and hyphens into lower-case names joined by underscores. setUserProperty is
 * private, so it is called by reflection, and both its boolean result and the log lines it writes
 * are checked. tearDown turns the Firebase switch off because TrackingUtils is a shared instance.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackingUtilsTest {
    private final TrackingUtils tracking = TrackingUtils.getInstance();

    @After
    public void tearDown() {
        tracking.setFirebaseEnabled(false);
    }

    @Test
    public void namesBecomeSnakeCase() {
        assertEquals("panel_music", TrackingUtils.DataSet.toSnakeCase("panelMusic"));
        // The leading space is dropped, and a space and a hyphen each become a single underscore.
        assertEquals("screen_on_to_off", TrackingUtils.DataSet.toSnakeCase(" Screen On-To Off"));
        // Existing underscores stay as they are; only the camelCase boundary adds one.
        assertEquals("my_first_name", TrackingUtils.DataSet.toSnakeCase("my_firstName"));
        assertEquals("open_folio", new TrackingUtils.CustomEvent("Open Folio", null).eventName);
    }

    @Test
    public void userPropertiesKeepFirebaseLimitsAndReservedNames() throws Exception {
        Method set = TrackingUtils.class.getDeclaredMethod("setUserProperty", String.class, String.class);
        set.setAccessible(true);
        String v36 = "abcdefghijklmnopqrstuvwxyz0123456789";
        // While Firebase is disabled, even a valid property is rejected.
        assertEquals(false, set.invoke(tracking, "favourite_store", "google_play"));

        tracking.setFirebaseEnabled(true);
        // Clears earlier log lines so that only the calls below are compared.
        ShadowLog.clear();
        assertEquals(true, set.invoke(tracking, "favourite_store", "google_play"));
        // The name becomes favourite_music_genre_id (24 characters) and the value has 36
        // characters; both pass, while one more character in either is rejected below.
        assertEquals(true, set.invoke(tracking, "favouriteMusicGenreId", v36));
        // Reserved words are checked only in names, so user_id as a value passes.
        assertEquals(true, set.invoke(tracking, "last_name", "user_id"));
        assertEquals(false, set.invoke(tracking, "favouriteMusicGenreIds", "x"));
        assertEquals(false, set.invoke(tracking, "music_genre", v36 + "!"));
        // After snake-casing, names starting with firebase_, google or ga_, and the name user_id,
        // are refused.
        assertEquals(false, set.invoke(tracking, "firebase_store", "x"));
        assertEquals(false, set.invoke(tracking, "googleStore", "x"));
        assertEquals(false, set.invoke(tracking, "ga_store", "x"));
        assertEquals(false, set.invoke(tracking, "userId", "x"));
        StringBuilder sent = new StringBuilder();
        // Lines ending in =null are left out, so only the properties actually set are compared, in
        // call order.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.equals("FirebaseStandIn") && !item.msg.endsWith("=null"))
                sent.append(item.msg).append('\n');
        assertEquals("setUserProperty favourite_store=google_play\n"
                + "setUserProperty favourite_music_genre_id=" + v36 + "\n"
                + "setUserProperty last_name=user_id\n", sent.toString());
    }
}
