package com.telmera.wiline.control;

import io.reactivex.functions.Function;

class NotifiBatteryTextFunction implements Function<Integer, String> {

    final NotificationScreenController controller;

    NotifiBatteryTextFunction(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public String apply(Integer battery) {
        // Values below 100 get a percent sign, so 42 becomes "42%", while 100 stays "100".
        if (battery < 100) {
            return String.valueOf(battery).concat("%");
        } else {
            return String.valueOf(battery);
        }
    }
}
