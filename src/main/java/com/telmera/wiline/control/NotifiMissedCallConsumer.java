package com.telmera.wiline.control;

import app.log.LogUtil;

import com.telmera.wiline.model.CallMissedEvent;
import com.telmera.wiline.util.DeviceUtil;

import c.b.d.d_2;

class NotifiMissedCallConsumer implements d_2<Integer> {

    final NotificationScreenController controller;

    NotifiMissedCallConsumer(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Integer value) {
        LogUtil.debug("NotifiScreenController", "onMissedCallUpdate value  " + value);
        // On the C800 a CallMissedEvent is posted instead of a view update. On other models the
        // count is shown without its label.
        if (DeviceUtil.isModelC800()) {
            org.greenrobot.eventbus.e.a().c(new CallMissedEvent());
        } else {
            if (controller.view != null)
                controller.view.updateMissedCalls(String.valueOf(value), false);
        }
    }
}
