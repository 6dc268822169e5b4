/*
 * Bridges a pay result to the api-package listener. It clears the static payInProgress flag on
 * either outcome and stamps the success bundle with the order id supplied at construction.
 */
package com.belvazo.msdk.api.sdk;

import android.os.Bundle;

import com.sy37sdk.core.SQResultListener;

final class MoidResultListener implements com.sy37sdk.core.SQResultListener {
    MoidResultListener(String moid, com.belvazo.msdk.api.SQResultListener listener) {
        this.moid = moid;
        this.listener = listener;
    }

    final String moid;
    final com.belvazo.msdk.api.SQResultListener listener;

    @Override
    public void onFailture(int code, String msg) {
        // payInProgress is static here and is cleared on both outcomes.
        Platform.payInProgress = false;
        this.listener.onFailture(code, msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        Platform.payInProgress = false;
        // Adds the order id under the "moid" key, so the bundle must be non-null, and any value
        // already under that key is replaced.
        bundle.putString("moid", moid);
        this.listener.onSuccess(bundle);
    }
}
