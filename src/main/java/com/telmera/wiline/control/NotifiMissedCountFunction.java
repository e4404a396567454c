package com.telmera.wiline.control;

import c.b.d.e;

class NotifiMissedCountFunction implements e<Integer, Integer> {

    final NotificationScreenController controller;

    NotifiMissedCountFunction(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public Integer apply(Integer time) {
        return controller.countMissedCalls();
    }
}
