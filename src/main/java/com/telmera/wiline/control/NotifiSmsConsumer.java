package com.telmera.wiline.control;

import app.log.LogUtil;

import com.telmera.wiline.model.CallMissedEvent;
import com.telmera.wiline.util.DeviceUtil;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

class NotifiSmsConsumer implements Consumer<Integer> {

    final NotificationScreenController controller;
    final boolean countOnly;

    NotifiSmsConsumer(NotificationScreenController controller, boolean countOnly) {
        this.controller = controller;
        this.countOnly = countOnly;
    }

    @Override
    public void accept(Integer value) {
        LogUtil.debug("NotifiScreenController", "onSmsUpdate value  " + value);
        // Like missed calls, the C800 posts a CallMissedEvent instead of updating the view.
        if (DeviceUtil.isModelC800()) {
            EventBus.getDefault().post(new CallMissedEvent());
        } else {
            if (controller.view != null) {
                // The label is shown only when countOnly is set and the count is positive, so 0
                // shows no label.
                boolean isShowLabel = countOnly && value > 0;
                controller.view.setUnreadSms(String.valueOf(value), isShowLabel);
            }
        }
    }
}
