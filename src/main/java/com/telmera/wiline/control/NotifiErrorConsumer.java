package com.telmera.wiline.control;

import com.telmera.wiline.controller.TrackingHelper;

import io.reactivex.functions.Consumer;

class NotifiErrorConsumer implements Consumer<Throwable> {

    final NotificationScreenController controller;

    NotifiErrorConsumer(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Throwable throwable) {
        // The throwable is wrapped in an Exception before it goes to tracking. Nothing is shown on
        // screen.
        TrackingHelper.getInstance().logException(new Exception(throwable));
    }
}
