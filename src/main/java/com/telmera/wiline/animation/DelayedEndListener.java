/*
 * Animation listener that ignores start and repeat. Once an animation ends, it waits 100 ms and
 * then has PostEventRunnable post an IntValueHolder with eventCode on the default EventBus.
 */
package com.telmera.wiline.animation;

import android.os.Handler;
import android.view.animation.Animation;

final class DelayedEndListener implements Animation.AnimationListener {
    final int eventCode;

    DelayedEndListener(int eventCode) {
        this.eventCode = eventCode;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // The no-argument Handler binds to the Looper of the thread that delivers the end
        // callback, and the delayed post runs on that thread.
        final Handler handler = new Handler();
        handler.postDelayed(new PostEventRunnable(this), 100L);
    }
}
