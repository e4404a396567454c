package com.telmera.wiline.model;

/** A call to show: its number or name, its status text and its state. */
public class CallStateEvent {
    private final boolean enabled;
    private final String number;
    private final String status;
    private final int state;

    public CallStateEvent(boolean enabled, String number, String status, int state) {
        this.enabled = enabled;
        this.number = number;
        this.status = status;
        this.state = state;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getNumber() {
        return number;
    }

    /** The status text shows (rather than the running time) while there is one. */
    public boolean isSelected() {
        return status != null;
    }

    public int getState() {
        return state;
    }
}
