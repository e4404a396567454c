/*
 * Drives CallScreenController through updateCall and checks three things: the text and selection
 * it puts on a LottieBindings view, when it stops FullScreenService, and how caller names resolve.
 * Contacts replaces the system contacts provider, so a lookup either finds nobody or fails. update
 * idles the main looper after each call because TestSchedulers runs the controller's work there.
 * tearDown stops the controller, clears the CallStateManager singleton and resets the RxJava
 * plugins so later tests start fresh.
 */
package com.telmera.wiline.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.telmera.wiline.TestSchedulers;
import com.telmera.wiline.animation.LottieBindings;
import com.telmera.wiline.controller.CallStateManager;
import com.telmera.wiline.service.FullScreenService;
import com.telmera.wiline.settings.SettingsPrefs;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallScreenControllerTest {

    /** Contacts provider with nobody in it, whose lookup of 000 fails. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // Throwing for the number 000 produces the failed-lookup case; any other number gets
            // an empty cursor with the requested columns.
            if ("000".equals(uri.getLastPathSegment())) throw new IllegalStateException("contacts down");
            return new MatrixCursor(projection);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final CallScreenController controller = new CallScreenController();
    private final LottieBindings view = new LottieBindings();

    @Before
    public void setUp() {
        // Installed before init, so work the controller starts there is scheduled on the main
        // looper.
        TestSchedulers.onMainLooper();
        // Registered under the contacts authority, so lookups reach this provider instead of the
        // system one.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        controller.init(app, view);
    }

    @After
    public void tearDown() {
        controller.stop();
        ReflectionHelpers.setStaticField(CallStateManager.class, "instance", null);
        RxJavaPlugins.reset();
    }

    @Test
    public void callStateSetsTheStatusText() {
        // State 1 shows the outgoing text and selects the view, state 9 shows the incoming text,
        // and state 4 shows the elapsed time from CallStateManager and deselects the view.
        update("0611", 1);
        assertEquals("Outgoing call", view.getSubtitle());
        assertTrue(view.isSelected());
        update("0611", 9);
        assertEquals("Incoming call", view.getSubtitle());
        update("0611", 4);
        assertEquals(CallStateManager.getInstance().getElapsedText(), view.getSubtitle());
        assertFalse(view.isSelected());
    }

    @Test
    public void answeredCallStopsTheOverlayOnlyWithTheCoverOpen() {
        // With hall status 0 the overlay stays after an answered call, while status 1 stops
        // FullScreenService.
        SettingsPrefs.getInstance().putValue(app, "key_pref_hall_status", 0);
        update("0611", 4);
        assertNull(shadowOf(app).getNextStoppedService());
        SettingsPrefs.getInstance().putValue(app, "key_pref_hall_status", 1);
        update("0611", 4);
        assertEquals(FullScreenService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void unknownNumberShowsTheNumberAndAFailedLookupShowsUnknown() {
        // With no matching contact the number itself becomes the title, and when the lookup throws
        // the title is Unknown.
        update("0611", 2);
        assertEquals("0611", view.getTitle());
        update("000", 2);
        assertEquals("Unknown", view.getTitle());
    }

    private void update(String number, int state) {
        controller.updateCall(number, state);
        // Without idling, the posted results would not yet be on the view when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
