/*
 * Stand-in for QQ's group and share service: keeps one bound group per guild and zone, shares
 * what has a title or an image, and opens Buluo pages.
 */
package com.tencent.qq;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

public class QQService {
    public static final int NO_GROUP = -1;
    public static final int ALREADY_BOUND = -2;
    public static final int NOTHING_TO_SHARE = -3;

    private static final HashMap<String, String> groups = new HashMap<String, String>();
    private static int nextGroup = 600001;
    private static String openedBuluo;

    public static int bindGroup(String guildId, String zoneId, String guildName) {
        String key = guildId + "@" + zoneId;
        if (groups.containsKey(key)) return ALREADY_BOUND;
        groups.put(key, String.valueOf(nextGroup++));
        return 0;
    }

    /** The bound group's number, or null when none is bound. */
    public static String checkGroup(String guildId, String zoneId) {
        return groups.get(guildId + "@" + zoneId);
    }

    public static int joinGroup(String guildId, String zoneId) {
        return checkGroup(guildId, zoneId) == null ? NO_GROUP : 0;
    }

    public static int unbindGroup(String guildId, String zoneId) {
        return groups.remove(guildId + "@" + zoneId) == null ? NO_GROUP : 0;
    }

    public static int share(Bundle params, boolean qzone) {
        boolean hasTitle = params.getString("title") != null && !params.getString("title").isEmpty();
        boolean hasImage = params.getString("imageLocalUrl") != null || params.get("imageUrl") != null;
        return hasTitle || hasImage ? 0 : NOTHING_TO_SHARE;
    }

    public static void openBuluo(Context context, String page, int screen) {
        openedBuluo = page;
    }

    public static String getOpenedBuluo() {
        return openedBuluo;
    }
}
