package com.telmera.wiline.control;

class MediaInitConsumer implements c.b.d.d_2<Integer> {
    final MediaSessionController controller;

    MediaInitConsumer(MediaSessionController controller) {
        this.controller = controller;
    }

    /**
     * Ignores the value; each emission reruns initMediaControl and its listener registration.
     */
    @Override
    public void accept(Integer e) {
        controller.initMediaControl();
    }
}
