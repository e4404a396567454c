/*
 * Animation callback that stops the full-screen display once the fade-out finishes; the start and
 * repeat callbacks do nothing.
 */
package com.telmera.wiline.view;

import android.content.Context;
import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    final FullScreenView view;
    final Context context;

    DismissAnimationListener(FullScreenView fullScreenView, Context localContext) {
        this.view = fullScreenView;
        this.context = localContext;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The controller is null until the view has first been attached, so this check skips
        // stopping what was never started.
        if (view.controller != null) {
            view.controller.stopFullScreen(context.getApplicationContext());
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
