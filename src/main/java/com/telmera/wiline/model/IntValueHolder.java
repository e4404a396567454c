package com.telmera.wiline.model;

/** Code posted when an entry animation of the notification screen ends. */
public class IntValueHolder {
    private final int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
