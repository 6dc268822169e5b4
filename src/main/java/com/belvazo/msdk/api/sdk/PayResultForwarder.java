package com.belvazo.msdk.api.sdk;

import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

/**
 * Relays payPlatform results to the listener held by the originating request, and leaves
 * payInProgress alone.
 */
class PayResultForwarder implements SQResultListener {
    PayResultForwarder(PayRequestCallback myCallback) {
        this.request = myCallback;
    }
    final PayRequestCallback request;

    @Override
    public void onFailture(int i, String s) {
        request.payListener.onFailture(i, s);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        request.payListener.onSuccess(bundle);
    }
}
