package com.belvazo.msdk.api.sdk;

import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

/**
 * Relays payPlatform results to the listener held by the originating request, and leaves
 * payInProgress alone.
 */
class PayResultForwarder implements SQResultListener {
    PayResultForwarder(PayRequestCallback request) {
        this.request = request;
    }
    final PayRequestCallback request;

    @Override
    public void onFailture(int code, String msg) {
        request.payListener.onFailture(code, msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        request.payListener.onSuccess(bundle);
    }
}
