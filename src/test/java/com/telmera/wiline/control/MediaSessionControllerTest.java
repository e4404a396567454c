/*
 * Tests two parts of the media handling: toTrackInfo, which turns MediaMetadata into a TrackInfo,
 * and MusicEnabledFilter, which lets a package through depending on the music setting. A missing
 * title or artist becomes an empty string and missing album art becomes a null cover. Null
 * metadata gives a null TrackInfo rather than an empty one.
 */
package com.telmera.wiline.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadata;

import com.telmera.wiline.animation.TrackInfo;
import com.telmera.wiline.settings.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaSessionControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MediaSessionController controller = new MediaSessionController(context);

    @Test
    public void trackInfoFillsMissingPartsWithEmptyTextAndNoCover() {
        TrackInfo titleOnly = controller.toTrackInfo(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song A").build());
        assertEquals("Song A", titleOnly.getTitle());
        assertEquals("", titleOnly.getArtist());
        assertNull(titleOnly.getCover());

        Bitmap art = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        TrackInfo artOnly = controller.toTrackInfo(new MediaMetadata.Builder()
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, art).build());
        // With only album art, both texts still come back empty and the bitmap becomes the cover.
        assertEquals("", artOnly.getTitle());
        assertEquals("", artOnly.getArtist());
        assertEquals(art, artOnly.getCover());

        assertNull(controller.toTrackInfo(null));
    }

    @Test
    public void musicFilterPassesOnlyOnceTheMusicSettingIsOn() {
        MusicEnabledFilter filter = new MusicEnabledFilter(controller);
        // A music app's package is refused while the setting is unset and let through once
        // key_pref_music is stored as true, so the same filter reads the setting on each test
        // call.
        assertFalse("off by default", filter.test("com.spotify.music"));
        SettingsPrefs.getInstance().putValue(context, "key_pref_music", true);
        assertTrue(filter.test("com.spotify.music"));
    }
}
