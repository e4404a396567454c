package com.telmera.wiline.control;

import android.app.AlarmManager;

import io.reactivex.functions.Function;

class NotifiNextAlarmFunction implements Function<Integer, AlarmManager.AlarmClockInfo> {

    final NotificationScreenController controller;

    NotifiNextAlarmFunction(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public AlarmManager.AlarmClockInfo apply(Integer ignored) {
        // With no alarm manager or no next alarm, this falls back to trigger time -1, which the
        // consumer reads as no alarm.
        return controller.alarmManager != null && controller.alarmManager.getNextAlarmClock() != null
                ? controller.alarmManager.getNextAlarmClock() : new AlarmManager.AlarmClockInfo(-1, null);
    }
}
