/*
 * Lenient number and time parsing: every failure, including null or blank input, gives 0 instead
 * of throwing. parseLongTime builds on parseLong, so both share the same zero-on-failure rule.
 */
package com.belvazo.msdk.api.sdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtils {
    public static int parseInt(String s) {
        try {
            // Catching Exception covers both the NullPointerException from trim on null and
            // NumberFormatException, so "12a" gives 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Digits are taken as given; "yyyy-MM-dd HH:mm:ss" becomes epoch seconds; anything else is 0.
     */
    public static long parseLongTime(String s) {
        if (s == null) {
            return 0;
        }
        // Only unsigned digits qualify, so "-5" skips this branch, fails the date pattern and
        // gives 0. A digit string too long for a long also gives 0, through parseLong.
        if (s.trim().matches("\\d+")) {
            return parseLong(s);
        }
        try {
            // The date text is read in the device's default time zone, and milliseconds are
            // divided by 1000 to give seconds.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s.trim()).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
