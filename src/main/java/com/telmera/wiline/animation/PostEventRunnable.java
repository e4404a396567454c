package com.telmera.wiline.animation;

import com.telmera.wiline.model.IntValueHolder;

/**
 * Reads owner.eventCode only when run, on the thread of the Handler that posted it.
 */
class PostEventRunnable implements Runnable {
    final DelayedEndListener owner;

    PostEventRunnable(DelayedEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Publishes the listener's event code on the event bus
        org.greenrobot.eventbus.e.a().c(new IntValueHolder(owner.eventCode));
    }
}
