package com.telmera.wiline.control;

import android.database.ContentObserver;
import android.os.Handler;

import app.log.LogUtil;

class NotifiMissedCallObserver extends ContentObserver {

    final NotificationScreenController controller;

    NotifiMissedCallObserver(NotificationScreenController controller, Handler handler) {
        super(handler);
        this.controller = controller;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Only logs the change. The missed-call count is not refreshed from this callback.
        LogUtil.debug("NotifiScreenController", "mMissCallObserver onChange");
    }
}
