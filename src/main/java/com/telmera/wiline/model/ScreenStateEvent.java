package com.telmera.wiline.model;

/** The screen went on or off. */
public class ScreenStateEvent {
    private final boolean on;

    public ScreenStateEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }

    public boolean isScreenOn() {
        return on;
    }
}
