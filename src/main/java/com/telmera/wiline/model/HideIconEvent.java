package com.telmera.wiline.model;

/** Hides or shows the background pattern of the overlay. */
public class HideIconEvent {
    private final boolean hidden;

    public HideIconEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
