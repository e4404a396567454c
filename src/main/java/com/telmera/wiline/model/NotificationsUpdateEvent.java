package com.telmera.wiline.model;

import android.service.notification.StatusBarNotification;

/** The active notifications, posted on request (CallMissedEvent). */
public class NotificationsUpdateEvent {
    private final StatusBarNotification[] counts;

    public NotificationsUpdateEvent(StatusBarNotification[] counts) {
        this.counts = counts;
    }

    public StatusBarNotification[] getCounts() {
        return counts;
    }
}
