/*
 * Relays initialization results to whatever listener Platform.initListener holds when the callback
 * fires, not when the relay is built. If no listener is set yet, the result is dropped and only a
 * stderr line records it.
 */
package com.belvazo.msdk.api.sdk;

import android.os.Bundle;

import com.sy37sdk.core.SQResultListener;

final class InitResultRelay implements com.sy37sdk.core.SQResultListener {
    @Override
    public void onFailture(int code, String msg) {
        if (Platform.initListener != null) {
            Platform.initListener.onFailture(code, msg);
        } else {
            System.err.println("SQ initListener is NULL!");
        }
    }

    @Override
    public void onSuccess(Bundle bundle) {
        if (Platform.initListener != null) {
            Platform.initListener.onSuccess(bundle);
        } else {
            System.err.println("SQ initListener is NULL!");
        }
    }
}
