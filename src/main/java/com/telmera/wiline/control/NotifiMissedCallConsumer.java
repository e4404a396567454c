package com.telmera.wiline.control;

import app.log.LogUtil;

import com.telmera.wiline.model.CallMissedEvent;
import com.telmera.wiline.util.DeviceUtil;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

class NotifiMissedCallConsumer implements Consumer<Integer> {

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
            EventBus.getDefault().post(new CallMissedEvent());
        } else {
            if (controller.view != null)
                controller.view.setMissedCalls(String.valueOf(value), false);
        }
    }
}
