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
        LogUtil.debug("NotifiScreenController", "mMissCallObserver onChange");
        controller.loadMissedCalls();
    }
}
