/*
 * Passes both outcomes of a core SQResultListener straight to the api-package listener, with no
 * logging, no state change and no null check on the listener.
 */
package com.belvazo.msdk.api.sdk;

import android.os.Bundle;

import com.sy37sdk.core.SQResultListener;

class ListenerForwarder implements SQResultListener {
    ListenerForwarder(Platform platform, com.belvazo.msdk.api.SQResultListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    final Platform platform;
    final com.belvazo.msdk.api.SQResultListener listener;

    @Override
    public void onFailture(int code, String msg) {
        this.listener.onFailture(code, msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        this.listener.onSuccess(bundle);
    }
}
