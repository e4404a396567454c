/*
 * Calls initMediaControl on each emission; emitInitialState attaches it with doOnNext, so session
 * setup runs before SessionInitConsumer reads the metadata.
 */
package com.telmera.wiline.control;

import io.reactivex.functions.Consumer;

class MediaInitConsumer implements Consumer<Integer> {
    final MediaSessionController controller;

    MediaInitConsumer(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Integer e) {
        controller.initMediaControl();
    }
}
