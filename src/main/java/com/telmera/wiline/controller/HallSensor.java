/*
 * Reads the hall sensor state from a sysfs file.
 */
package com.telmera.wiline.controller;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class HallSensor {
    public enum HallState {
        ON,
        OFF,
        HALLSTATE,
        NOTAVAILABLE
    }

    /**
     * Any exception other than the IOException handled inside is logged and reported as
     * NOTAVAILABLE, so callers never see a throw.
     */
    public static HallState readState() {
        try {
            return readStateFromFile();
        } catch (Exception e) {
            TrackingHelper.getInstance().logException(e);
            return HallState.NOTAVAILABLE;
        }
    }

    private static HallState readStateFromFile() {
        // Only a first line of exactly "0" means ON. Any other line, or an empty file that yields
        // null, leaves OFF. A failed open or read gives NOTAVAILABLE.
        HallState state = HallState.OFF;
        final String fileName = "sys/bus/platform/drivers/hall/hall_state";
        try (BufferedReader br = new BufferedReader(new FileReader(fileName), 128)) {
            String line = br.readLine();
            if ("0".equals(line)) {
                state = HallState.ON;
            }
        } catch (IOException e) {
            TrackingHelper.getInstance().logException(e);
            state = HallState.NOTAVAILABLE;
        }
        return state;
    }
}
