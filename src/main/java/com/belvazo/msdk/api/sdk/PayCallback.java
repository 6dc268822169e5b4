package com.belvazo.msdk.api.sdk;

import android.content.Context;
import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

/**
 * Continuation of a pay flow: on either outcome it clears payInProgress on the platform before
 * anything else runs.
 */
class PayCallback implements SQResultListener {
    PayCallback(Platform platform, Context ctx, String productId,
                String productName, String productDesc, String roleId,
                String serverId, String cpInfo, String orderId, String userId,
                final int sPrice, int realPrice, SQResultListener payListener) {
        this.platform = platform;
        this.context = ctx;
        this.productId = productId;
        this.productDesc = productDesc;
        this.productName = productName;
        this.roleId = roleId;
        this.serverId = serverId;
        this.callbackInfo = cpInfo;
        this.extraInfo = orderId;
        this.userId = userId;
        this.price = sPrice;
        this.payMode = realPrice;
        this.payListener = payListener;
    }

    final Platform platform;
    final Context context;
    final String productId;
    final String productName;
    final String productDesc;
    final String roleId;
    final String serverId;
    final String callbackInfo;
    final String extraInfo;
    final String userId;
    final int price;
    final int payMode;
    final SQResultListener payListener;

    @Override
    public void onFailture(int code, String msg) {
        // Cleared first so the flag is already down even if the listener throws.
        platform.payInProgress = false;
        payListener.onFailture(code, msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        platform.payInProgress = false;
        // A missing "money" key yields 0. The value is passed between the stored price and payMode
        // in the repeated pay call.
        int tempPayMode = bundle.getInt("money");
        platform.pay(context, productId, productName, productDesc,
                roleId, serverId, callbackInfo, extraInfo, userId, price, tempPayMode, payMode, payListener);
    }

}
