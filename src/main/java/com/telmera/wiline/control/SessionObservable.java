package com.telmera.wiline.control;

import c.b.e_2;

class SessionObservable implements e_2<Object> {
    final MediaSessionController controller;

    SessionObservable(MediaSessionController controller) {
        this.controller = controller;
    }

    /**
     * Each subscription replaces controller.callback and registers it on mediaController, which
     * must be non-null here.
     */
    @Override
    public void a(c.b.d_2<Object> emitter) {
        controller.callback = new MediaSessionCallback(this, emitter);
        controller.mediaController.registerCallback(controller.callback);
    }
}
