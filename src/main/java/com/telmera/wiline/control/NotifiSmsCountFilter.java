package com.telmera.wiline.control;

import com.telmera.wiline.settings.SettingsPrefs;

import io.reactivex.functions.Predicate;

class NotifiSmsCountFilter implements Predicate<Integer> {

    final NotificationScreenController controller;
    final boolean skipUnchanged;

    NotifiSmsCountFilter(NotificationScreenController controller, boolean skipUnchanged) {
        this.controller = controller;
        this.skipUnchanged = skipUnchanged;
    }

    @Override
    public boolean test(Integer smsCount) {
        // A missing stored count reads as 0, so a first count of 0 counts as unchanged.
        int smsCountStore = (int) SettingsPrefs.getInstance().getValue(controller.contextRef.get(), "key_sms_count", 0);
        boolean updated = smsCount != smsCountStore;

        if (updated) {
            SettingsPrefs.getInstance().putValue(controller.contextRef.get(), "key_sms_count", smsCount);
        }

        // Every change is saved. With skipUnchanged true, a repeated count such as stored 3 and 3
        // again is dropped.
        return !skipUnchanged || updated;
    }
}
