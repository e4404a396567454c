package com.telmera.wiline.model;

/** Posted when a notification of the default SMS app was posted or removed. */
public class AlarmStateEvent {
    private final boolean state;

    public AlarmStateEvent(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }
}
