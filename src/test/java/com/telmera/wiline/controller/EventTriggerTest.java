/*
 * Tests EventTrigger's demo mode: with a demo file on external storage, the overlay started by
 * FullScreenService cycles through demo events on its own, and without the file nothing happens.
 * Recorder is registered on the default EventBus and turns each posted event into a short string.
 * This lets trigger's outcomes for each screen id be compared as sets, and lets the 2 s guard
 * between triggers be checked against the main looper's clock. EventTrigger is a singleton that is
 * disposed and nulled after each test, together with the overlay, the bus registration, the demo
 * files and the Rx plugin hooks.
 */
package com.telmera.wiline.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmera.wiline.R;
import com.telmera.wiline.TestSchedulers;
import com.telmera.wiline.model.BitmapEntry;
import com.telmera.wiline.model.CallStateEvent;
import com.telmera.wiline.model.NotificationsUpdateEvent;
import com.telmera.wiline.model.ThemeChangeEvent;
import com.telmera.wiline.model.event.MissedCallEvent;
import com.telmera.wiline.model.event.UnreadMessageEvent;
import com.telmera.wiline.model.event.UnreadVoicemailEvent;
import com.telmera.wiline.service.FullScreenService;
import com.telmera.wiline.util.BitmapDecoder;
import com.telmera.wiline.view.call.CallScreenView;
import com.telmera.wiline.view.player.PlayerView;
import com.telmera.wiline.view.notification.NotificationScreenView;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's and RxJava's classes are instrumented so that their System.currentTimeMillis (the 2 s
 * guard, the interval's clock) follows the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.telmera.wiline.controller", "io.reactivex"})
public class EventTriggerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // Every demo file created is recorded here so tearDown can delete it even when a test fails
    // part-way.
    private final List<File> files = new ArrayList<>();
    private final Recorder recorder = new Recorder();
    // Null unless the test started the overlay; tearDown only destroys the service in that case.
    private ServiceController<FullScreenService> service;

    /** What the demo posts, in order. */
    public static class Recorder {
        /**
         * Strings are appended in posting order; the picture entry carries the cover width so the
         * decoded size shows up in the outcome.
         */
        final List<String> events = new ArrayList<>();

        @Subscribe public void onEvent(ThemeChangeEvent e) { events.add("theme" + e.getState()); }
        @Subscribe public void onEvent(BitmapEntry e) { events.add("picture " + e.getItem().getCover().getWidth()); }
        @Subscribe public void onEvent(CallStateEvent e) { events.add("call " + e.getNumber()); }
        @Subscribe public void onEvent(MissedCallEvent e) { events.add("missed"); }
        @Subscribe public void onEvent(UnreadMessageEvent e) { events.add("message"); }
        @Subscribe public void onEvent(UnreadVoicemailEvent e) { events.add("voicemail"); }
    }

    @Before
    public void setUp() {
        TestSchedulers.onMainLooper();
    }

    @After
    public void tearDown() {
        // try/finally makes sure that a failure while destroying the service still leaves the
        // singletons, the bus, the files and the plugins reset.
        try {
            if (service != null) {
                service.destroy();
                // A zero-length idle runs the work that the destroy posted to the main looper
                // before the shared state is cleared.
                idle(Duration.ZERO);
            }
        } finally {
            OverlayViewHolder.getInstance().setView(null);
            if (EventBus.getDefault().isRegistered(recorder)) {
                EventBus.getDefault().unregister(recorder);
            }
            EventTrigger.getInstance().dispose();
            // Nulling the static field makes the next test start from a new EventTrigger rather
            // than this one's state.
            ReflectionHelpers.setStaticField(EventTrigger.class, "instance", null);
            for (File f : files) {
                f.delete();
            }
            RxJavaPlugins.reset();
            RxAndroidPlugins.reset();
        }
    }

    private void demoFile(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        // Fails if the file was left by an earlier run, since createNewFile returns false when the
        // file exists.
        assertTrue(f.createNewFile());
        files.add(f);
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private ViewGroup startOverlay() {
        // create and startCommand stand for the system starting the service; the zero idle lets
        // the overlay view be built and stored in OverlayViewHolder before it is looked up.
        service = Robolectric.buildService(FullScreenService.class).create().startCommand(0, 1);
        idle(Duration.ZERO);
        return OverlayViewHolder.getInstance().getView().findViewById(R.id.full_screen_container);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The count beside the bell (the default layout's count view has no id). */
    private static TextView bellCount(View screen) {
        // The count view is taken as the second child of the bell's parent, so this lookup breaks
        // if that layout reorders its children.
        return (TextView) ((ViewGroup) screen.findViewById(R.id.notification_bell).getParent()).getChildAt(1);
    }

    @Test
    public void demoModePlaysItsEventsOnTheOverlay() throws Exception {
        demoFile(app.getString(R.string.demo_file_key));
        ViewGroup container = startOverlay();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) OverlayViewHolder.getInstance().getView().getLayoutParams();
        // In demo mode the overlay view's window flags keep the screen on.
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        boolean call = false, picture = false, countUp = false;
        // Up to 200 steps of 5 s each, about 1000 s of looper time, are allowed for the demo to
        // show three things: a call, a player with a decoded cover, and a bell count that went up
        // by one. The loop stops as soon as all three have been seen.
        for (int i = 0; i < 200 && !(call && picture && countUp); i++) {
            View before = container.getChildAt(0);
            int count = -1;
            if (before instanceof NotificationScreenView) {
                // An empty bell count cannot be parsed, so it is filled in before it is read.
                if (bellCount(before).length() == 0) {
                    // what the notification listener reports: no notifications
                    EventBus.getDefault().post(new NotificationsUpdateEvent(new StatusBarNotification[0]));
                    idle(Duration.ZERO);
                }
                // count stays -1 on any other screen, which keeps countUp false for this step.
                count = Integer.parseInt(bellCount(before).getText().toString());
            }
            idle(Duration.ofSeconds(5));
            View screen = container.getChildAt(0);
            // The |= keeps each flag once it has been seen, since later steps move on to other
            // screens; the call must show the demo caller's name as its title.
            call |= screen instanceof CallScreenView && "Alex Martin".equals(text(screen, R.id.screen_title));
            picture |= screen instanceof PlayerView && "Justice".equals(text(screen, R.id.screen_title))
                    && ((ImageView) screen.findViewById(R.id.screen_cover)).getDrawable() instanceof BitmapDrawable;
            // The increase only counts if the same view is still shown after the 5 s, so a rebuilt
            // screen is never compared with the old screen's count.
            countUp |= screen == before && count >= 0
                    && Integer.parseInt(bellCount(screen).getText().toString()) == count + 1;
        }
        assertTrue("call " + call + ", picture " + picture + ", count " + countUp, call && picture && countUp);
    }

    @Test
    public void withoutTheFileNothingHappensOnItsOwn() {
        ViewGroup container = startOverlay();
        View screen = container.getChildAt(0);
        EventBus.getDefault().register(recorder);
        // With no demo file, 30 s of looper time must pass with the same view still shown and
        // nothing recorded.
        idle(Duration.ofSeconds(30));
        assertSame(screen, container.getChildAt(0));
        assertEquals(Arrays.asList(), recorder.events);
    }

    @Test
    public void demoFileCountsWithOrWithoutTheDot() throws Exception {
        String key = app.getString(R.string.demo_file_key);
        // Neither name exists yet, which also shows that tearDown removed the previous test's
        // files.
        assertFalse(EventTrigger.isDemoInstalled(app));
        demoFile("." + key);
        assertTrue(EventTrigger.isDemoInstalled(app));
        // The dotted file is taken off the list as it is deleted, so only the undotted file is
        // present for the second check.
        files.remove(0).delete();
        demoFile(key);
        assertTrue(EventTrigger.isDemoInstalled(app));
    }

    /** Runs trigger for screenId n times, 2 s apart, and returns the outcomes seen. */
    private Set<String> outcomes(int screenId, int n) {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < n; i++) {
            // Each trigger comes 2 s after the last, so the guard never swallows a call; a call
            // that posts nothing is recorded as the empty string from String.join.
            idle(Duration.ofSeconds(2));
            recorder.events.clear();
            EventTrigger.getInstance().trigger(app, screenId);
            seen.add(String.join(", ", recorder.events));
        }
        return seen;
    }

    @Test
    public void eachScreenHasItsOutcomes() {
        EventBus.getDefault().register(recorder);
        // 64 is the width the picture decodes to when a large size is asked for, as the last test
        // shows.
        String picture = "theme3, picture 64";
        String call = "theme2, call Alex Martin";
        // Screen 1 is called 80 times so that all five of its outcomes show up in the set. Screen
        // 2 gives the picture or theme 1, screen 3 gives theme 1 or the call, and screen 0 posts
        // nothing.
        assertEquals(new HashSet<>(Arrays.asList(picture, call, "missed", "message", "voicemail")), outcomes(1, 80));
        assertEquals(new HashSet<>(Arrays.asList(picture, "theme1")), outcomes(2, 40));
        assertEquals(new HashSet<>(Arrays.asList("theme1", call)), outcomes(3, 40));
        assertEquals(new HashSet<>(Arrays.asList("")), outcomes(0, 3));
    }

    @Test
    public void triggersAtMostOnceInTwoSeconds() {
        EventBus.getDefault().register(recorder);
        // The first 2 s put the clock past the guard, so the first trigger passes.
        idle(Duration.ofSeconds(2));
        EventTrigger.getInstance().trigger(app, 2);
        assertFalse(recorder.events.isEmpty());
        recorder.events.clear();
        // 1999 ms after a trigger is still inside the guard, and one more millisecond reaches 2000
        // ms and lets the trigger through again.
        idle(Duration.ofMillis(1999));
        EventTrigger.getInstance().trigger(app, 2);
        assertTrue(recorder.events.isEmpty());
        idle(Duration.ofMillis(1));
        EventTrigger.getInstance().trigger(app, 2);
        assertFalse(recorder.events.isEmpty());
    }

    @Test
    public void decodesThePictureAtTheRequestedSize() {
        // A 16x16 request gives a bitmap 16 wide, while a 300x300 request is held at the picture's
        // own width of 64.
        assertEquals(16, BitmapDecoder.decodeSampledBitmap(app.getResources(), R.drawable.justice, 16, 16).getWidth());
        assertEquals(64, BitmapDecoder.decodeSampledBitmap(app.getResources(), R.drawable.justice, 300, 300).getWidth());
    }
}
