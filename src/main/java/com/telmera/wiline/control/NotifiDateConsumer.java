package com.telmera.wiline.control;

import app.log.LogUtil;

import io.reactivex.functions.Consumer;

/**
 * Sends the date text to the view, or drops it while no view is attached.
 */
class NotifiDateConsumer implements Consumer<String> {

    final NotificationScreenController controller;

    NotifiDateConsumer(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(String value) {
        LogUtil.debug("NotifiScreenController", "onDateUpdate value  " + value);
        if (controller.view != null) {
            controller.view.setDate(value);
        }
    }
}
