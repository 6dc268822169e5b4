/*
 * Bridges the core SQResultListener callback for returning to the game to the api-package
 * listener. Each outcome is logged through the platform first, then its code and message, or its
 * bundle, are passed on unchanged.
 */
package com.belvazo.msdk.api.sdk;

import android.os.Bundle;

import com.sy37sdk.core.SQResultListener;

class BackToGameListener implements com.sy37sdk.core.SQResultListener {
    BackToGameListener(Platform platform, com.belvazo.msdk.api.SQResultListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    final Platform platform;
    final com.belvazo.msdk.api.SQResultListener listener;

    @Override
    public void onFailture(int code, String msg) {
        platform.sendLogPlatform("sq 回到游戏 失败");
        // The listener is not null-checked here, so it must be supplied non-null.
        this.listener.onFailture(code, msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        platform.sendLogPlatform("sq 回到游戏 成功");
        this.listener.onSuccess(bundle);
    }

}
