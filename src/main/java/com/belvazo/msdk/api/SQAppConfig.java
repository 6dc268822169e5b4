/*
 * Supplies the gid, partner, refer, platform class and server values that requests and init use,
 * each with a fallback.
 */
package com.belvazo.msdk.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's msdk settings, read from assets/msdk.properties.
 */
public class SQAppConfig {
    private final Properties props = new Properties();

    public SQAppConfig(Context context) {
        // A missing or unreadable file is only printed; props stays empty and every getter returns
        // its default.
        try (InputStream in = context.getAssets().open("msdk.properties")) {
            props.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getGameid() {
        return props.getProperty("gameid", "");
    }

    public String getPartner() {
        return props.getProperty("partner", "");
    }

    public String getRefer() {
        return props.getProperty("refer", "");
    }

    public String getPlatform() {
        // With Platform itself as the default, init builds the base platform when the file names
        // no channel class.
        return props.getProperty("platform", "com.belvazo.msdk.api.sdk.Platform");
    }

    public String getServer() {
        return props.getProperty("server", "");
    }
}
