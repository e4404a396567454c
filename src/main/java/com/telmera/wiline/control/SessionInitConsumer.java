/*
 * Subscriber of emitInitialState: after initMediaControl has run in doOnNext, it reads the
 * followed session's metadata and passes it to updateMetadata, which ignores null when no session
 * was found.
 */
package com.telmera.wiline.control;

import app.log.LogUtil;
import io.reactivex.functions.Consumer;

class SessionInitConsumer implements Consumer {
    final MediaSessionController controller;

    SessionInitConsumer(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object o) {
        LogUtil.debug(MediaSessionController.TAG, "initSessionObservable OK");
        controller.updateMetadata(controller.currentMetadata());
    }
}
