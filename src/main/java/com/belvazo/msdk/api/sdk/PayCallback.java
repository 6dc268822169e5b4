package com.belvazo.msdk.api.sdk;

import android.content.Context;
import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

/**
 * Continuation of a pay flow: on either outcome it clears payInProgress on the platform before
 * anything else runs.
 */
class PayCallback implements SQResultListener {
    PayCallback(Platform platform, Context ctx, String cpOrderId,
                String productName, String productDesc, String serverId,
                String serverName, String callbackInfo, String roleId, String roleName,
                final int roleLevel, int payMode, SQResultListener payListener) {
        this.platform = platform;
        this.context = ctx;
        this.cpOrderId = cpOrderId;
        this.productDesc = productDesc;
        this.productName = productName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.callbackInfo = callbackInfo;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.payMode = payMode;
        this.payListener = payListener;
    }

    final Platform platform;
    final Context context;
    final String cpOrderId;
    final String productName;
    final String productDesc;
    final String serverId;
    final String serverName;
    final String callbackInfo;
    final String roleId;
    final String roleName;
    final int roleLevel;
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
        // A missing "money" key yields 0. The value is passed between the stored roleLevel and
        // payMode in the repeated pay call.
        platform.pay(context, cpOrderId, productName, productDesc,
                serverId, serverName, callbackInfo, roleId, roleName, roleLevel, bundle.getInt("money"), payMode, payListener);
    }

}
