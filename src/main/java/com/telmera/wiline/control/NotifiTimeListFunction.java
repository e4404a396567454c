package com.telmera.wiline.control;

import com.telmera.wiline.util.DateTimeUtil;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * The emitted integer is ignored; every emission rereads the time and AM/PM strings.
 */
class NotifiTimeListFunction implements Function<Integer, List<String>> {

    final NotificationScreenController controller;

    NotifiTimeListFunction(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public List<String> apply(Integer integer) {
        return DateTimeUtil.getTimeAndAmPm(controller.contextRef.get());
    }
}
