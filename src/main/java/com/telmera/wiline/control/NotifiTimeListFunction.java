package com.telmera.wiline.control;

import com.telmera.wiline.util.DateTimeUtil;

import java.util.List;

import c.b.d.e;

/**
 * The emitted integer is ignored; every emission rereads the time and AM/PM strings.
 */
class NotifiTimeListFunction implements e<Integer, List<String>> {

    final NotificationScreenController controller;

    NotifiTimeListFunction(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public List<String> apply(Integer integer) {
        return DateTimeUtil.getTimeAndAmPm(controller.contextRef.get());
    }
}
