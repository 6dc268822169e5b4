/*
 * Holds a pay constant shared across the msdk.
 */
package com.belvazo.msdk.api;

public class PayConstants {
    /** Pay page used when the pay reply's sdata names none. */
    public static final String defaultPayUrl = "";
}
