/*
 * Wraps the msdk's private preferences file and a short toast. All values share one file, so keys
 * such as appkey, codeOfPay, newPayUrl and payQueryUrl must not collide.
 */
package com.belvazo.msdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class MultiSDKUtils {
    private static final String PREFS = "msdk";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void showTips(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void setString(Context context, String key, String value) {
        // commit writes synchronously, so a read right afterwards, such as post reading appkey,
        // sees the new value.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * The pay setters each store their value under their own fixed key in the same file.
     */
    public static void setCodeOfPay(Context context, String code) {
        setString(context, "codeOfPay", code);
    }

    public static void setNewPayUrl(Context context, String url) {
        setString(context, "newPayUrl", url);
    }

    public static void setPayQueryUrl(Context context, String url) {
        setString(context, "payQueryUrl", url);
    }
}
