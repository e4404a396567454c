package com.telmera.wiline.control;

import app.log.LogUtil;

import io.reactivex.functions.Consumer;

/**
 * The value is logged in every case but only shown while a view is attached.
 */
class NotifiBatteryConsumer implements Consumer<String> {

    final NotificationScreenController controller;

    NotifiBatteryConsumer(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(String value) {
        LogUtil.debug("NotifiScreenController", "Battery value  " + value);
        if (controller.view != null) {
            controller.view.setBatteryText(value);
        }
    }
}
