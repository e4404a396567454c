/*
 * Error consumer on queryActivePlayerPackage that wraps each throwable in an Exception and logs it
 * through TrackingHelper; the error still continues to the openPlayerApp subscription.
 */
package com.telmera.wiline.control;

import com.telmera.wiline.controller.TrackingHelper;
import io.reactivex.functions.Consumer;

class TitleErrorReporter implements Consumer<Throwable> {
    final MediaSessionController controller;

    TitleErrorReporter(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Throwable throwable) {
        TrackingHelper.getInstance().logException(new Exception(throwable));
    }
}
