/*
 * Checks, under Robolectric, that the full-screen player overlay follows the music app's media
 * session. The first test fakes several conditions: an interactive screen, active music, the
 * key_pref_music setting turned on, a launcher entry for MUSIC_APP, and a playing session
 * controller registered with the session manager. It then shows FullScreenView and steps the main
 * looper by time. It checks that the overlay fills in, follows metadata changes and a re-created
 * session, tracks the loading flag, and launches MUSIC_APP on a CloseEvent. The second test
 * overwrites Build.MODEL to check each model's layout. tearDown restores all shared state:
 * Build.MODEL, the TrackingHelper singleton flag, both sessions and the Rx plugins.
 */
package com.telmera.wiline.view.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmera.wiline.R;
import com.telmera.wiline.TestSchedulers;
import com.telmera.wiline.animation.ImageAnimations;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.model.CloseEvent;
import com.telmera.wiline.settings.SettingsPrefs;
import com.telmera.wiline.view.FullScreenView;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;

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
public class PlayerViewTest {
    /**
     * Used both as the controller's package and in the launcher entry, so the intent started on
     * close must resolve to MUSIC_APP + ".Main".
     */
    private static final String MUSIC_APP = "com.spotify.music";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured before any test overwrites Build.MODEL through reflection, so tearDown can put it
     * back. Without this, later tests in the same JVM would see the fake model.
     */
    private final String model = Build.MODEL;
    private ActivityController<Activity> activity;
    /**
     * Kept as fields so tearDown releases both sessions even when an assertion fails midway.
     */
    private MediaSession session;
    private MediaSession next;

    @Before
    public void setUp() {
        TestSchedulers.onMainLooper();
    }

    @After
    public void tearDown() {
        // The first test destroys the activity itself and nulls the field, so this guard keeps it
        // from being destroyed twice.
        if (activity != null) {
            activity.destroy();
        }
        ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        // The TrackingHelper singleton outlives each test, so a folioOpened flag left true would
        // leak into the next one.
        ReflectionHelpers.setField(TrackingHelper.getInstance(), "folioOpened", false);
        if (session != null) {
            session.release();
        }
        if (next != null) {
            next.release();
        }
        RxJavaPlugins.reset();
    }

    /**
     * Fills only the display title, subtitle and icon keys. The test reads the title back from
     * screen_subtitle and the artist from screen_title.
     */
    private static MediaMetadata track(String title, String artist, Bitmap cover) {
        return new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, artist)
                .putBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON, cover).build();
    }

    @Test
    public void overlayShowsThePlayingTrackAndCloseLaunchesItsApp() {
        // Preconditions the overlay test relies on: screen on, music playing and the music setting
        // enabled.
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
        shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        SettingsPrefs.getInstance().putValue(context, "key_pref_music", true);
        ActivityInfo launcher = new ActivityInfo();
        launcher.packageName = MUSIC_APP;
        launcher.name = MUSIC_APP + ".Main";
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = launcher;
        // Gives the package manager a launcher activity for MUSIC_APP. This is the component the
        // CloseEvent check at the end expects to be started.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(MUSIC_APP), resolve);

        Bitmap cover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        session = new MediaSession(context, "test");
        MediaController controller = session.getController();
        shadowOf(controller).setPackageName(MUSIC_APP);
        shadowOf(controller).setMetadata(track("Song A", "Artist B", cover));
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        // Adding the controller to the shadow session manager makes it show up among the active
        // sessions the view can find.
        shadowOf((MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);

        activity = Robolectric.buildActivity(Activity.class).setup();
        activity.get().setContentView(new FullScreenView(activity.get()));
        // idle runs queued work without moving the clock. A missing screen_cover right after that
        // shows the player does not appear at once.
        shadowOf(Looper.getMainLooper()).idle();
        View background = activity.get().findViewById(R.id.im_view);
        assertNull(activity.get().findViewById(R.id.screen_cover));

        // Moves the clock 2600 ms so delayed work runs. The test relies on the player being on
        // screen by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        // The ids are crossed on purpose in these reads: screen_title holds the artist and
        // screen_subtitle holds the track title.
        TextView artist = activity.get().findViewById(R.id.screen_title);
        TextView title = activity.get().findViewById(R.id.screen_subtitle);
        ImageView picture = activity.get().findViewById(R.id.screen_cover);
        assertEquals("Artist B", artist.getText().toString());
        assertEquals("Song A", title.getText().toString());
        // assertSame requires the very Bitmap instance passed in the metadata, not an equal one.
        assertSame(cover, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        // The background view is hidden while the player shows and must be visible again after the
        // activity is destroyed.
        assertEquals(View.INVISIBLE, background.getVisibility());

        // A metadata change on the same controller must reach the title without any session
        // change.
        shadowOf(controller).executeOnMetadataChanged(track("Song C", "Artist B", cover));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song C", title.getText().toString());

        // The player app re-creates its session: the screen follows the new one.
        next = new MediaSession(context, "next");
        MediaController renewed = next.getController();
        shadowOf(renewed).setPackageName(MUSIC_APP);
        shadowOf(renewed).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        MediaSessionManager sessions = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Clearing and re-adding leaves renewed as the only controller. "Song D" arriving through
        // renewed's callback shows that the view re-registered on the new session.
        shadowOf(sessions).clearControllers();
        shadowOf(sessions).addController(renewed);
        shadowOf(renewed).executeOnMetadataChanged(track("Song D", "Artist E", cover));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song D", title.getText().toString());
        View player = title;
        while (!(player instanceof PlayerView)) player = (View) player.getParent();
        ImageAnimations model = ((PlayerView) player).getScreenPlayerModel();
        // loading is read by reflection. It is true once the new session's track arrives while
        // playing, and must turn false within 200 ms of a pause.
        assertEquals(true, ReflectionHelpers.getField(model, "loading"));
        shadowOf(renewed).executeOnPlaybackStateChanged(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PAUSED, 0, 1f).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(false, ReflectionHelpers.getField(model, "loading"));

        // Posted on the default EventBus. The view must answer by starting the launcher activity
        // registered for the session's package.
        EventBus.getDefault().post(new CloseEvent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName(MUSIC_APP, MUSIC_APP + ".Main"), started.getComponent());

        // Destroyed here so the background can be checked afterwards. The field is nulled so
        // tearDown does not destroy the activity again.
        activity.destroy();
        activity = null;
        assertEquals(View.VISIBLE, background.getVisibility());
    }

    @Test
    public void eachModelsPlayerLayoutBindsTheTrack() {
        Bitmap cover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Each pass sets Build.MODEL before constructing PlayerView, because the test relies on
        // the layout being picked from the model.
        for (String name : new String[] {"C800", "View2Go", "Harry2"}) {
            ReflectionHelpers.setStaticField(Build.class, "MODEL", name);
            PlayerView view = new PlayerView(context);
            // setEnabled returns the model, which lets setTrackTitle chain on it.
            view.getScreenPlayerModel().setEnabled(true).setTrackTitle("Song A");
            view.getScreenPlayerModel().setArtist("Artist B");
            view.getScreenPlayerModel().setImage(cover);
            // Bound values are applied through work posted to the main looper, so the looper is
            // idled before searching the views.
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<View> found = new ArrayList<>();
            // Both searches append to the same list, so a size of 2 means the title and the artist
            // each matched exactly once.
            view.findViewsWithText(found, "Song A", View.FIND_VIEWS_WITH_TEXT);
            view.findViewsWithText(found, "Artist B", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(name, 2, found.size());
            ImageView picture = view.findViewById(R.id.screen_cover);
            // The C800 layout has no cover.
            assertSame(name, name.equals("C800") ? null : cover,
                    picture == null ? null : ((BitmapDrawable) picture.getDrawable()).getBitmap());
        }
    }
}
