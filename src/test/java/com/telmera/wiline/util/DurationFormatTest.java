/*
 * Pins the text DateTimeUtil.formatDuration makes from milliseconds. Partial seconds are dropped,
 * so 999 gives 00:00. From one hour on, an unpadded hour field leads, so 3,723,000 ms gives
 * 1:02:03.
 */
package com.telmera.wiline.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DurationFormatTest {

    @Test
    public void formatsMinutesAndSecondsThenHours() {
        assertEquals("00:00", DateTimeUtil.formatDuration(999));
        assertEquals("00:03", DateTimeUtil.formatDuration(3_000));
        assertEquals("59:59", DateTimeUtil.formatDuration(3_599_000));
        assertEquals("1:02:03", DateTimeUtil.formatDuration(3_723_000));
    }
}
