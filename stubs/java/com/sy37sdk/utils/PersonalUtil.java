/* Stand-in for the 37 core SDK's personal pay settings: keeps what it is given. */
package com.sy37sdk.utils;

import android.content.Context;

public class PersonalUtil {
    public static void setPersonalPayCode(Context context, String code) {
        Util.prefs(context).edit().putString("personalPayCode", code).commit();
    }

    public static void setPersonalPayurl(Context context, String url) {
        Util.prefs(context).edit().putString("personalPayurl", url).commit();
    }
}
