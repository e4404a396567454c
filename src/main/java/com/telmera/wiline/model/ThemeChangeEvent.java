package com.telmera.wiline.model;

/** Switches the overlay to a screen: 1 notification, 2 call, 3 player. */
public class ThemeChangeEvent {
    private final int state;

    public ThemeChangeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
