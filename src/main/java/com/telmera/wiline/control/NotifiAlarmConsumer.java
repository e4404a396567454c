package com.telmera.wiline.control;

import android.app.AlarmManager;

import com.telmera.wiline.util.DateTimeUtil;

import io.reactivex.functions.Consumer;

/**
 * Shows the next alarm as weekday and time, and hides the alarm row when no alarm is set.
 */
class NotifiAlarmConsumer implements Consumer<AlarmManager.AlarmClockInfo> {

    final NotificationScreenController controller;

    NotifiAlarmConsumer(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(AlarmManager.AlarmClockInfo alarmClockInfo) {
        long alarmTime = alarmClockInfo.getTriggerTime();
        // -1 marks that no alarm is set
        if (alarmTime != -1) {
            String alarmText = DateTimeUtil.formatWeekdayTime(alarmTime);
            // With no view attached, the formatted text is dropped.
            if (controller.view != null)
                controller.view.setAlarmText(alarmText);
        } else if (controller.view != null) {
            controller.view.setAlarmShown(false);
        }
    }
}
