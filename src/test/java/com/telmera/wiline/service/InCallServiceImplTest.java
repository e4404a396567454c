/*
 * Drives one incoming call end to end under Robolectric. A stub contacts provider resolves the
 * number to a name, and a Call built by reflection, with its state held on the shadow, is handed
 * to InCallServiceImpl. The FullScreenView overlay, hosted in a bare activity, is then inspected
 * as the call rings, goes active and ends. The main looper is the only clock, so every step is
 * followed by idle() before views are read. Setup puts the schedulers on the main looper, marks
 * the screen interactive and stores 0 under "key_pref_hall_status" before the overlay is built.
 * Teardown empties the activity, sends CallStateManager a last update and clears its singleton, so
 * the next test starts from a fresh instance.
 */
package com.telmera.wiline.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.widget.TextView;

import com.telmera.wiline.R;
import com.telmera.wiline.TestSchedulers;
import com.telmera.wiline.controller.CallStateManager;
import com.telmera.wiline.settings.SettingsPrefs;
import com.telmera.wiline.view.FullScreenView;
import com.telmera.wiline.view.call.CallScreenView;
import com.telmera.wiline.view.notification.NotificationScreenView;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowCall;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** J7: a call reaches the overlay through InCallServiceImpl and CallStateManager. */
@RunWith(RobolectricTestRunner.class)
public class InCallServiceImplTest {

    /** Contacts provider holding one contact, Ada Lovelace at 0612345678. */
    public static class Contacts extends ContentProvider {
        /**
         * Creation always succeeds, because there is nothing to open.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with a cursor over the caller's own projection. Only a URI whose
         * last path segment is exactly 0612345678 gets a row, and any other number yields an empty
         * cursor. The row holds one value, so it fits only a one-column projection, since
         * MatrixCursor rejects a row of another width.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("0612345678".equals(uri.getLastPathSegment())) cursor.addRow(new Object[]{"Ada Lovelace"});
            return cursor;
        }
        /**
         * Type lookups and writes are inert, because the test only ever reads from this provider.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The host activity, whose whole content view is the overlay, so find() can walk the overlay's
     * container.
     */
    private ActivityController<Activity> activity;
    private FullScreenView overlay;

    @Before
    public void setUp() {
        TestSchedulers.onMainLooper();
        // Registers the stub under the contacts authority, so contact lookups on that authority
        // reach Contacts.query. The caller name asserted later is the row it returns.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        activity = Robolectric.buildActivity(Activity.class).setup();
        // Sets the shadowed PowerManager to report an interactive screen before the overlay is
        // created.
        shadowOf(activity.get().getSystemService(PowerManager.class)).setIsInteractive(true);
        SettingsPrefs.getInstance().putValue(activity.get(), "key_pref_hall_status", 0);
        overlay = new FullScreenView(activity.get());
        activity.get().setContentView(overlay);
        // Runs pending main-looper work so that the overlay's first child is attached before the
        // test looks for it.
        idle(0);
    }

    @After
    public void tearDown() {
        // Swaps the overlay out first, so its views leave the window before the activity is
        // paused, stopped and destroyed.
        activity.get().setContentView(new TextView(activity.get()));
        activity.pause().stop().destroy();
        // Sends a last update while the singleton still exists, then drops it by reflection. The
        // next getInstance() then builds a new manager instead of carrying this call's state.
        CallStateManager.getInstance().updateState(7, "");
        ReflectionHelpers.setStaticField(CallStateManager.class, "instance", null);
        // Undoes the scheduler hooks set by TestSchedulers.onMainLooper(), so they do not leak
        // into other test classes.
        RxJavaPlugins.reset();
    }

    @Test
    public void callFromAContactShowsNameStateAndRunningTimeThenGoesBackToNotifications() {
        // Before any call, the overlay shows the notification screen.
        assertNotNull(find(NotificationScreenView.class));
        InCallServiceImpl service = Robolectric.buildService(InCallServiceImpl.class).create().get();
        // Call's constructor is not public, so it is invoked by reflection, with null Phone and
        // InCallAdapter.
        Call call = ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(android.telecom.Phone.class, null), ClassParameter.from(String.class, "1"),
                ClassParameter.from(android.telecom.InCallAdapter.class, null),
                ClassParameter.from(String.class, "com.telmera.wiline"), ClassParameter.from(int.class, 35));
        // The handle is a tel: URI whose number matches the provider's single row, and the call
        // starts out ringing.
        ShadowCall shadowCall = Shadow.extract(call);
        shadowCall.setDetails(CallDetailsBuilder.newBuilder()
                .setHandle(Uri.fromParts("tel", "0612345678", null)).build());
        shadowCall.setState(Call.STATE_RINGING);

        // Adding the call makes the overlay show a CallScreenView whose title is the name from the
        // stub provider, not the raw number.
        service.onCallAdded(call);
        idle(0);
        assertEquals("Ada Lovelace", text(R.id.screen_title));
        assertEquals("Incoming call", text(R.id.screen_subtitle));

        // The state is set before the change is fired, so anything that reads getState() during
        // the callback already sees ACTIVE.
        shadowCall.setState(Call.STATE_ACTIVE);
        shadowCall.triggerStateChanged(Call.STATE_ACTIVE);
        // After four seconds of looper time, the subtitle has changed from the call state to a
        // running time of 00:03, in the format pinned by DurationFormatTest.
        idle(4);
        assertEquals("Ada Lovelace", text(R.id.screen_title));
        assertEquals("00:03", text(R.id.screen_subtitle));

        shadowCall.setState(Call.STATE_DISCONNECTED);
        shadowCall.triggerStateChanged(Call.STATE_DISCONNECTED);
        // The end of the call arrives as a state change followed by removal. After both, the call
        // screen is gone and the notification screen is back in the container.
        service.onCallRemoved(call);
        idle(0);
        assertNull(find(CallScreenView.class));
        assertNotNull(find(NotificationScreenView.class));
    }

    /**
     * The main looper's scheduler read on the looper's clock: RxJava's periodic tasks (the call
     * ticker) time themselves by the wall clock, which Robolectric's idleFor does not move.
     */
    private static void idle(int seconds) {
        // idleFor moves the looper clock forward and runs the tasks due by then. The following
        // idle() drains whatever is still queued at the new time. With zero seconds, the clock
        // does not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        // Reads a TextView by id inside the current CallScreenView. It throws NullPointerException
        // when no call screen is attached.
        return ((TextView) find(CallScreenView.class).findViewById(id)).getText().toString();
    }

    /**
     * Looks only at direct children of full_screen_container and returns the first one of the
     * given type. When there is none it returns null, which the assertNull and assertNotNull
     * checks rely on.
     */
    private <T> T find(Class<T> type) {
        android.view.ViewGroup container = overlay.findViewById(R.id.full_screen_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (type.isInstance(container.getChildAt(i))) return type.cast(container.getChildAt(i));
        }
        return null;
    }
}
