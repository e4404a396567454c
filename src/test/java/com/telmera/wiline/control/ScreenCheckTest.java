/*
 * Drives ScreenCheckFilter through the conditions for offering the player: music playing, the call
 * state and the hidden demo file. It then checks how CurrentScreenMapper and
 * AlternateNotifConsumer turn the saved screen index into what the root layout shows. State is
 * shared through the CallStateManager singleton and a file on external storage, so both are reset
 * after each test.
 */
package com.telmera.wiline.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.widget.RelativeLayout;

import com.telmera.wiline.R;
import com.telmera.wiline.controller.CallStateManager;
import com.telmera.wiline.settings.SettingsPrefs;
import com.telmera.wiline.view.player.PlayerView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenCheckTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The leading dot makes this the hidden form of the demo file name; EventTriggerTest shows
     * that both forms count.
     */
    private final File demoFile = new File(Environment.getExternalStorageDirectory(),
            "." + context.getString(R.string.demo_file_key));

    @After
    public void tearDown() {
        // -1 is the value these tests use for no call; it is restored because CallStateManager is
        // one shared instance.
        CallStateManager.getInstance().setState(-1);
        demoFile.delete();
    }

    @Test
    public void playerNeedsMusicNoCallNoDemoAndTheNotificationScreen() throws Exception {
        ScreenController screens = new ScreenController();
        ScreenCheckFilter check = new ScreenCheckFilter(screens, context, context);
        assertFalse("no music", check.test(0));
        // From here on, Robolectric's AudioManager shadow reports music as active.
        shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        assertTrue("music, no call", check.test(0));
        // State 7 still lets the player through, while state 2 blocks it, as the ended and ringing
        // messages say.
        CallStateManager.getInstance().setState(7);
        assertTrue("music, call ended", check.test(0));
        CallStateManager.getInstance().setState(2);
        assertFalse("music, ringing", check.test(0));
        CallStateManager.getInstance().setState(-1);
        demoFile.getParentFile().mkdirs();
        // createNewFile returns false if an earlier run left the file behind, so a stale file
        // fails the test here rather than later.
        assertTrue(demoFile.createNewFile());
        assertFalse("music, demo", check.test(0));

        // Set directly so the consumer has a layout to add to without the controller being
        // started.
        screens.rootLayout = new RelativeLayout(context);
        CurrentScreenMapper saved = new CurrentScreenMapper(screens, context);
        AlternateNotifConsumer swap = new AlternateNotifConsumer(screens);
        // Saved screen 2 maps to the call screen, which the consumer leaves out of the layout;
        // saved screen 1 then brings in a PlayerView as the first child.
        SettingsPrefs.getInstance().putValue(context, "key_curr_screen", 2);
        swap.accept(saved.apply(0));
        assertEquals("call screen stays", 0, screens.rootLayout.getChildCount());
        SettingsPrefs.getInstance().putValue(context, "key_curr_screen", 1);
        swap.accept(saved.apply(0));
        assertTrue(screens.rootLayout.getChildAt(0) instanceof PlayerView);
    }
}
