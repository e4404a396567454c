/*
 * Replaces Robolectric's media session shadow so that getActiveSessions behaves as on a device and
 * returns a new list the caller may change.
 */
package com.telmera.wiline;

import android.content.ComponentName;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaSessionManager;

/**
 * The platform returns a fresh, mutable list of sessions (Robolectric's shadow an immutable one).
 * Applied to every test through robolectric.properties.
 */
@Implements(MediaSessionManager.class)
public class PlatformSessionManager extends ShadowMediaSessionManager {
    @Implementation
    @Override
    protected List<MediaController> getActiveSessions(ComponentName listener) {
        // Copying the shadow's list into an ArrayList lets code that removes or sorts sessions
        // work in tests instead of throwing.
        return new ArrayList<>(super.getActiveSessions(listener));
    }
}
