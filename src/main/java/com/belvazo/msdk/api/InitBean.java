/*
 * Holds the app key and the update fields parsed once from the init reply's data; absent fields
 * take the optInt and optString defaults instead of throwing.
 */
package com.belvazo.msdk.api;

import org.json.JSONObject;

/**
 * The app key and the update fields of the init reply's data.
 */
public class InitBean {
    private final String appKey;
    private final int versionCode;
    private final String apkUrl;
    private final boolean forceUpdate;
    private final String updateMsg;

    public InitBean(String appKey, JSONObject data) {
        this.appKey = appKey;
        this.versionCode = data.optInt("versionCode");
        this.apkUrl = data.optString("apkUrl");
        // Only an exact 1 turns forced update on; 0, 2 or an absent force field all give false.
        this.forceUpdate = data.optInt("force") == 1;
        this.updateMsg = data.optString("updateMsg");
    }

    public String getAppKey() {
        return appKey;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }
}
