/*
 * Pins down StringUtils' zero-on-failure rule and the two input forms parseLongTime accepts.
 */
package com.belvazo.msdk.api.sdk;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class StringUtilsTest {
    @Test
    public void numbersParseAndAnythingElseIsZero() {
        assertEquals(12, StringUtils.parseInt("12"));
        assertEquals(0, StringUtils.parseInt(null));
        assertEquals(0, StringUtils.parseInt("12a"));
        // 5000000000 is above Integer.MAX_VALUE, so this passes only if parseLong really parses as
        // a long.
        assertEquals(5000000000L, StringUtils.parseLong("5000000000"));
        // An empty string throws NumberFormatException inside parseLong, which is turned into 0.
        assertEquals(0, StringUtils.parseLong(""));
    }

    @Test
    public void timesAreDigitsOrDateTextAsEpochSeconds() throws Exception {
        assertEquals(1704164645L, StringUtils.parseLongTime("1704164645"));
        // The expected value is computed with the same pattern in the default time zone, so the
        // test holds on machines in any zone.
        long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-02 03:04:05").getTime() / 1000;
        assertEquals(expected, StringUtils.parseLongTime("2024-01-02 03:04:05"));
        assertEquals(0, StringUtils.parseLongTime("yesterday"));
        assertEquals(0, StringUtils.parseLongTime(null));
    }
}
