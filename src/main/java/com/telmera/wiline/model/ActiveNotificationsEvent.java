package com.telmera.wiline.model;

import android.service.notification.StatusBarNotification;

/** The active notifications, posted when another app posted or removed one. */
public class ActiveNotificationsEvent {
    private final StatusBarNotification[] notifications;

    public ActiveNotificationsEvent(StatusBarNotification[] notifications) {
        this.notifications = notifications;
    }

    public StatusBarNotification[] getNotifications() {
        return notifications;
    }
}
