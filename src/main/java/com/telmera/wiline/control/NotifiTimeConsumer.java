package com.telmera.wiline.control;

import app.log.LogUtil;

import java.util.List;

import io.reactivex.functions.Consumer;

class NotifiTimeConsumer implements Consumer<List<String>> {

    final NotificationScreenController controller;

    NotifiTimeConsumer(NotificationScreenController controller) {
        this.controller = controller;
    }

    /**
     * Index 0 holds the time text and index 1 the AM/PM marker. The list needs two entries, and
     * null entries are skipped.
     */
    @Override
    public void accept(List<String> timeList) {
        LogUtil.debug("NotifiScreenController", "onTimeUpdate value  " + timeList);
        if (controller.view != null && timeList.get(0) != null) {
            controller.view.setTime(timeList.get(0));
        }
        if (controller.view != null && timeList.get(1) != null) {
            controller.view.setAmPm(timeList.get(1));
        }
    }
}
