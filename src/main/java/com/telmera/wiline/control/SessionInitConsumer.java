package com.telmera.wiline.control;

import app.log.LogUtil;

class SessionInitConsumer implements c.b.d.d_2 {
    final MediaSessionController controller;

    SessionInitConsumer(MediaSessionController controller) {
        this.controller = controller;
    }

    /**
     * Pushes the current session's metadata once; updateMetadata returns early when there is no
     * session or no metadata.
     */
    @Override
    public void accept(Object o) {
        LogUtil.debug(MediaSessionController.TAG, "initSessionObservable OK");
        controller.updateMetadata(controller.currentMetadata());
    }
}
