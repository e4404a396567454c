package com.telmera.wiline.animation;

import com.telmera.wiline.model.IntValueHolder;
import org.greenrobot.eventbus.EventBus;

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
        EventBus.getDefault().post(new IntValueHolder(owner.eventCode));
    }
}
