package com.telmera.wiline.control;

import com.telmera.wiline.controller.TrackingHelper;

class ContactErrorReporter implements c.b.d.d_2<Throwable> {
    final CallScreenController presenter;

    ContactErrorReporter(CallScreenController presenter) {

        this.presenter = presenter;
    }

    /**
     * Wraps the failure in an Exception and logs it through TrackingHelper; nothing is rethrown.
     */
    @Override
    public void accept(Throwable throwable) {
        TrackingHelper.getInstance().logException(new Exception(throwable));
    }
}
