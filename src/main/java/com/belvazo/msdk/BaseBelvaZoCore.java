/*
 * Writes msdk log lines to the Android debug log under the BelvaZo tag.
 */
package com.belvazo.msdk;

import android.util.Log;

public class BaseBelvaZoCore {
    public static void sendLog(String msg) {
        Log.d("BelvaZo", msg);
    }
}
