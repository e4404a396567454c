package com.telmera.wiline.control;

import android.service.notification.StatusBarNotification;

import java.util.Map;

import c.b.d.e;

/**
 * Delegates counting to the controller, turning the active notifications into a count for each
 * key.
 */
class NotifiStatusMapper implements e<StatusBarNotification[], Map<String, Integer>> {

    final NotificationScreenController controller;

    NotifiStatusMapper(NotificationScreenController controller) {
        this.controller = controller;
    }

    @Override
    public Map<String, Integer> apply(StatusBarNotification[] statusBarNotifications) {
        return controller.countNotifications(statusBarNotifications);
    }
}
