/*
 * Handles results of an account switch the player starts. A failure is logged and forwarded as is.
 * A success is logged and passed, with this object's own context and the listener, to
 * platform.sqLoginSuccess, the same handler that finishes a login.
 */
package com.belvazo.msdk.api.sdk;

import android.content.Context;
import android.os.Bundle;

import com.sy37sdk.core.SQResultListener;

class SwitchAccountListener implements com.sy37sdk.core.SQResultListener {
    SwitchAccountListener(Platform platform, Context context, com.belvazo.msdk.api.SQResultListener listener) {
        this.platform = platform;
        this.context = context;
        this.listener = listener;
    }

    final Platform platform;
    final Context context;
    final com.belvazo.msdk.api.SQResultListener listener;

    @Override
    public void onFailture(int code, String msg) {
        platform.sendLogPlatform("SQ主动切换账号失败");
        this.listener.onFailture(code, msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        platform.sendLogPlatform("SQ主动切换账号成功");
        // Uses the context given at construction rather than platform.context, unlike the login
        // handler.
        platform.sqLoginSuccess(context, listener, bundle);
    }

}
