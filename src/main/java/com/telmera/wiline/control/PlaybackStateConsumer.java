/*
 * Subscriber of the debounced session stream that hands each PlaybackState to the controller's
 * updatePlaybackState.
 */
package com.telmera.wiline.control;

import android.media.session.PlaybackState;
import io.reactivex.functions.Consumer;

class PlaybackStateConsumer implements Consumer<Object> {
    final MediaSessionController controller;

    PlaybackStateConsumer(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object state) {
        // The stream is typed Object, so the instanceof check guards the cast and silently drops
        // any other value.
        if (state instanceof PlaybackState) {
            controller.updatePlaybackState((PlaybackState) state);
        }
    }
}
