package com.telmera.wiline.control;

import app.log.LogUtil;

import c.b.d.d_2;

/**
 * The value is logged in every case but only shown while a view is attached.
 */
class NotifiBatteryConsumer implements d_2<String> {

    final NotificationScreenController controller;

    NotifiBatteryConsumer(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(String value) {
        LogUtil.debug("NotifiScreenController", "Battery value  " + value);
        if (controller.view != null) {
            controller.view.updateBattery(value);
        }
    }
}
