package com.telmera.wiline.control;

import com.telmera.wiline.util.DateTimeUtil;

import io.reactivex.functions.Function;

/**
 * The emitted integer is ignored; every emission only triggers a fresh date string.
 */
class NotifiLabelFunction implements Function<Integer, String> {

    final NotificationScreenController controller;

    NotifiLabelFunction(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public String apply(Integer integer) {
        return DateTimeUtil.getDateString(controller.contextRef.get());
    }
}
