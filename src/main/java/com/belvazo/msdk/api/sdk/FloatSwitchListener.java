/*
 * Bridges account-switch results raised from the floating window to the api-package listener. Each
 * outcome is logged first, then forwarded unchanged; the listener has no null check.
 */
package com.belvazo.msdk.api.sdk;

import android.os.Bundle;

import com.sy37sdk.core.SQResultListener;

final class FloatSwitchListener implements com.sy37sdk.core.SQResultListener {
    FloatSwitchListener(com.belvazo.msdk.api.SQResultListener listener) {
        this.listener = listener;
    }

    final com.belvazo.msdk.api.SQResultListener listener;

    @Override
    public void onFailture(int code, String msg) {
        Platform.sendLogPlatform("SQ悬浮窗切换账号失败");
        this.listener.onFailture(code, msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        Platform.sendLogPlatform("SQ悬浮窗切换账号成功");
        this.listener.onSuccess(bundle);
    }
}
