package com.telmera.wiline.model;

/** The charger was plugged in or out. */
public class NotificationUpdateEvent {
    private final boolean charging;

    public NotificationUpdateEvent(boolean charging) {
        this.charging = charging;
    }

    public boolean isCharging() {
        return charging;
    }
}
