package com.telmera.wiline.model;

/** Battery level in percent, -1 when unknown. */
public class IntDefaultHolder {
    private final int value;

    public IntDefaultHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
