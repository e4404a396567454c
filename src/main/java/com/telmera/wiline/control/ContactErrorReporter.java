/*
 * Error consumer that wraps each throwable it receives in a new Exception and passes it to
 * TrackingHelper.logException, so the failure is recorded rather than rethrown.
 */
package com.telmera.wiline.control;

import com.telmera.wiline.controller.TrackingHelper;
import io.reactivex.functions.Consumer;

class ContactErrorReporter implements Consumer<Throwable> {
    final CallScreenController presenter;

    ContactErrorReporter(CallScreenController presenter) {

        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) {
        TrackingHelper.getInstance().logException(new Exception(throwable));
    }
}
