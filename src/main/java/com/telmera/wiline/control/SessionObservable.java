/*
 * Source of the playback-state stream: on subscribe it creates a MediaSessionCallback bound to the
 * emitter, stores it in controller.callback, and registers it on the followed session.
 */
package com.telmera.wiline.control;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

class SessionObservable implements ObservableOnSubscribe<Object> {
    final MediaSessionController controller;

    SessionObservable(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        controller.callback = new MediaSessionCallback(this, emitter);
        // mediaController must be non-null here; initMediaControl subscribes only after setting
        // it.
        controller.mediaController.registerCallback(controller.callback);
    }
}
