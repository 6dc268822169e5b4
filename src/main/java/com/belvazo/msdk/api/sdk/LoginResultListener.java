/*
 * Handles login results. On failure it logs, forwards only when a listener exists, and always
 * shows the message as a tip on platform.context. On success it hands the bundle and listener to
 * platform.sqLoginSuccess, which decides what the caller receives.
 */
package com.belvazo.msdk.api.sdk;

import android.os.Bundle;

import com.belvazo.msdk.api.MultiSDKUtils;
import com.sy37sdk.core.SQResultListener;

class LoginResultListener implements com.sy37sdk.core.SQResultListener {
    LoginResultListener(Platform platform, com.belvazo.msdk.api.SQResultListener loginListener) {
        this.platform = platform;
        this.listener = loginListener;
    }

    final Platform platform;
    final com.belvazo.msdk.api.SQResultListener listener;

    @Override
    public void onFailture(int code, String msg) {
        platform.sendLogPlatform("37登录失败-loginListener=" + listener);
        if(listener != null){
            listener.onFailture(code, msg);
        }
        MultiSDKUtils.showTips(platform.context, msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        platform.sendLogPlatform("37登录成功");
        // The listener is passed on even if null, because only the failure path checks it here.
        platform.sqLoginSuccess(platform.context, listener, bundle);
    }

}
