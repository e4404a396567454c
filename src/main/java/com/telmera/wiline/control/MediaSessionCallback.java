/*
 * Bridges MediaController callbacks into the controller: playback states go into the emitter of
 * the SessionObservable stream, while metadata changes and session destruction call the owning
 * MediaSessionController directly.
 */
package com.telmera.wiline.control;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import io.reactivex.ObservableEmitter;

class MediaSessionCallback extends MediaController.Callback {
    final SessionObservable observable;
    final ObservableEmitter<Object> emitter;

    MediaSessionCallback(SessionObservable observable, ObservableEmitter<Object> emitter) {
        this.observable = observable;
        this.emitter = emitter;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        super.onPlaybackStateChanged(state);
        // Routing state through the emitter lets subscribePlaybackState debounce bursts of
        // changes.
        emitter.onNext(state);
    }

    @Override
    public void onMetadataChanged(MediaMetadata metadata) {
        super.onMetadataChanged(metadata);
        // Metadata skips the emitter and starts its own info stream through updateMetadata.
        observable.controller.updateMetadata(metadata);
    }

    @Override
    public void onSessionDestroyed() {
        super.onSessionDestroyed();
        observable.controller.releaseSession();
    }
}
