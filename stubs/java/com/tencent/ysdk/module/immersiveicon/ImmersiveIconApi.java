/* Stand-in for the YSDK immersive icon: opens the named feature page and keeps its name. */
package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

public class ImmersiveIconApi {
    private static final ImmersiveIconApi instance = new ImmersiveIconApi();
    private String openedFeature;

    public static ImmersiveIconApi getInstance() {
        return instance;
    }

    public void performFeature(String feature) {
        openedFeature = feature;
        Log.i("YSDK", "open feature " + feature);
    }

    public String getOpenedFeature() {
        return openedFeature;
    }
}
