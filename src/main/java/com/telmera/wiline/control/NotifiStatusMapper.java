package com.telmera.wiline.control;

import android.service.notification.StatusBarNotification;

import java.util.Map;

import io.reactivex.functions.Function;

/**
 * Delegates counting to the controller, turning the active notifications into a count for each
 * key.
 */
class NotifiStatusMapper implements Function<StatusBarNotification[], Map<String, Integer>> {

    final NotificationScreenController controller;

    NotifiStatusMapper(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public Map<String, Integer> apply(StatusBarNotification[] statusBarNotifications) {
        return controller.countNotifications(statusBarNotifications);
    }
}
