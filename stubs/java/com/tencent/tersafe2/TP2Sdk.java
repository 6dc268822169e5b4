/* Stand-in for the Tencent anti-cheat SDK: keeps the game id and key; calls answer 0 once set. */
package com.tencent.tersafe2;

public class TP2Sdk {
    private static int gameId;
    private static String appKey;

    public static int initEx(int id, String key) {
        gameId = id;
        appKey = key;
        return 0;
    }

    private static boolean inited() {
        return appKey != null && !appKey.isEmpty();
    }

    public static int onUserLogin(int accountType, int worldId, String openId, String roleId) {
        if (!inited()) return -1;
        if (openId == null || openId.isEmpty() || roleId == null || roleId.isEmpty()) return -2;
        return 0;
    }

    public static int onAppPause() {
        return inited() ? 0 : -1;
    }

    public static int onAppResume() {
        return inited() ? 0 : -1;
    }
}
