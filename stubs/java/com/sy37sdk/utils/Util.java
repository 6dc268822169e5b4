/* Stand-in for the 37 core SDK's utilities: keeps the pay way it is given. */
package com.sy37sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Util {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sy37sdk", Context.MODE_PRIVATE);
    }

    public static void setPayWay(Context context, String pway) {
        prefs(context).edit().putString("payWay", pway).commit();
    }
}
