package com.telmera.wiline.control;

import android.app.AlarmManager;

import io.reactivex.functions.Function;

class NotifiAlarmErrorFunction implements Function<Throwable, AlarmManager.AlarmClockInfo> {

    final NotificationScreenController controller;

    NotifiAlarmErrorFunction(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public AlarmManager.AlarmClockInfo apply(Throwable throwable) {
        // Any error becomes trigger time -1, so the consumer hides the alarm and the stream does
        // not end.
        return new AlarmManager.AlarmClockInfo(-1, null);
    }
}
