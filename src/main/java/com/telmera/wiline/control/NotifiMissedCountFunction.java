package com.telmera.wiline.control;

import io.reactivex.functions.Function;

class NotifiMissedCountFunction implements Function<Integer, Integer> {

    final NotificationScreenController controller;

    NotifiMissedCountFunction(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public Integer apply(Integer ignored) {
        return controller.countMissedCalls();
    }
}
