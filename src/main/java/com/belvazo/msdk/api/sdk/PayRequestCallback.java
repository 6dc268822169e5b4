/*
 * Handles the server reply to a pay-order request. It stores the order id, auth data, pay way,
 * decrypted pay code and URL, and the query URL, then routes to platform.payPlatform when the code
 * is 0 or to platform.paySQ for any other code except -1. Every branch that reports or hands over
 * the order clears platform.payInProgress first.
 */
package com.belvazo.msdk.api.sdk;

import android.content.Context;

import com.belvazo.msdk.BaseBelvaZoCore;
import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.MRequestCallBack;
import com.belvazo.msdk.api.MultiSDKUtils;
import com.belvazo.msdk.api.PayConstants;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.utils.SdataDecryptor;
import com.sy37sdk.utils.PersonalUtil;
import com.sy37sdk.utils.Util;

import org.json.JSONObject;

class PayRequestCallback implements MRequestCallBack {
    /**
     * Holds the order details unchanged so they can be handed to payPlatform or paySQ once the
     * reply picks a route.
     */
    PayRequestCallback(Platform platform, Context context, String moidKey, String productName, String productDesc,
                       String serverId, String serverName, String callbackInfo, String roleId, String roleName, int roleLevel, float orderAmount, int payMode, SQResultListener payListener) {
        this.moidKey = moidKey;
        this.productName = productName;
        this.productDesc = productDesc;
        this.serverId = serverId;
        this.serverName = serverName;
        this.callbackInfo = callbackInfo;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.platform = platform;
        this.context = context;
        this.orderAmount = orderAmount;
        this.payMode = payMode;
        this.payListener = payListener;
    }

    final Platform platform;
    final Context context;
    final String moidKey;
    final String productName;
    final String productDesc;
    final String serverId;
    final String serverName;
    final String callbackInfo;
    final String roleId;
    final String roleName;
    final int roleLevel;
    final float orderAmount;
    final int payMode;
    final SQResultListener payListener;

    @Override
    public void onRequestError(String errorMsg) {
        // Every exit of this class clears payInProgress before the listener is told.
        platform.payInProgress = false;
        platform.sendLogPlatform(errorMsg);
        // Request errors always reach the listener as code -1 with the raw error text.
        payListener.onFailture(-1, errorMsg);
    }

    @Override
    public void onRequestSuccess(String data) {
        try {
            JSONObject dataJson = new JSONObject(data);
            // A missing "state" key throws and ends in the catch block; any state other than 1 or
            // 0 returns without calling payListener.
            int state = dataJson.getInt("state");
            if (state == 1) {
                // The "data" field is itself a JSON string, parsed a second time; the unparsed
                // string is also passed on to the pay call.
                String content = dataJson.getString("data");
                JSONObject contentJson = new JSONObject(content);
                String moid = contentJson.getString("moid");
                // The order id is saved under the caller's key so it can be read back later by
                // that key.
                MultiSDKUtils.setString(context, moidKey, moid);
                if (contentJson.has("auth")) {
                    String savedAuthData = contentJson.getString("auth");
                    JSONObject savedAuthJsonData = new JSONObject(savedAuthData);
                    String code = savedAuthJsonData.getString("code");
                    String payurl = savedAuthJsonData.getString("url");
                    PersonalUtil.setPersonalPayCode(context, code);
                    PersonalUtil.setPersonalPayurl(context, payurl);
                } else {
                    PersonalUtil.setPersonalPayCode(context, "");
                    PersonalUtil.setPersonalPayurl(context, "");
                }
                // The defaults route to payPlatform with the default URL unless decrypted sdata
                // overrides them.
                int payCode = 0;
                String payUrl = PayConstants.defaultPayUrl;
                // isNull is true for a missing key as well as JSON null, so the pay way is stored
                // only when actually present.
                if (!contentJson.isNull("pway")) {
                    String pway = contentJson.getString("pway");
                    BelvaZoCore.sendLog("这里是支付接口pway:" + pway);
                    Util.setPayWay(context, pway);
                }
                if (contentJson.has("sdata")) {
                    String sdata = contentJson.getString("sdata");
                    //解密sdata
                    String decryContent = SdataDecryptor.decrypt(context, sdata);
                    BaseBelvaZoCore.sendLog("解密内容=" + decryContent);
                    JSONObject decryContentJson = new JSONObject(decryContent);
                    // A missing code keeps 0; for example code 2 is stored as the string "2".
                    if (!decryContentJson.isNull("code")) {
                        payCode = decryContentJson.getInt("code");
                    }
                    MultiSDKUtils.setCodeOfPay(context, payCode + "");
                    if (!decryContentJson.isNull("pay")) {
                        payUrl = decryContentJson.getString("pay");
                    }
                    MultiSDKUtils.setNewPayUrl(context, payUrl);
                } else {
                    // Without sdata the stored code is "0" and no new pay URL is stored, so the
                    // order takes the payPlatform route.
                    MultiSDKUtils.setCodeOfPay(context, "0");
                }
                // A code of -1 means payment is off: the listener gets 203, a tip is shown, and
                // nothing after this, such as the pon flag or the query URL, is processed.
                if (payCode == -1) {
                    platform.payInProgress = false;
                    platform.sendLogPlatform("未开启支付功能!");
                    payListener.onFailture(203, "未开启支付功能!");
                    MultiSDKUtils.showTips(context, "未开启支付功能!");
                    return;
                }
                // Checking isNull first keeps getInt from throwing on a missing key; when pon is
                // 1, a flag is stored under the order id itself.
                if (!contentJson.isNull("pon") && contentJson.getInt("pon") == 1) {
                    MultiSDKUtils.setBoolean(context,
                            moid, true);
                }

                String payQueryUrl = "";
                // The query URL is stored only when present, so an earlier stored value stays
                // otherwise.
                if (!contentJson.isNull("psapi")) {
                    payQueryUrl = contentJson.getString("psapi");
                    MultiSDKUtils.setPayQueryUrl(context, payQueryUrl);
                }
                // Code 0 calls payPlatform wrapped in a PayResultForwarder that reaches
                // payListener through this object; any other code, for example 3, calls paySQ with
                // payListener directly.
                if (payCode == 0) {
                    platform.payInProgress = false;
                    platform.sendLogPlatform("come to platform pay");
                    //等于0的时候走的是市面上的platform
                    platform.payPlatform(context, moidKey, productName, productDesc,
                            serverId, serverName, callbackInfo, roleId, roleName, roleLevel,
                            orderAmount, payMode, moid, content, new PayResultForwarder(this));
                } else {
                    platform.payInProgress = false;
                    platform.sendLogPlatform("come to 37pay");
                    platform.sendLogPlatform("[_BelvaZo] code:" + payCode +
                            " ,newPayUrl:" + payUrl);
                    platform.paySQ(context, moidKey, productName, productDesc,
                            serverId, serverName, callbackInfo, roleId, roleName, roleLevel,
                            orderAmount, payMode, moid, content, payListener);
                }
            } else if (state == 0) {
                platform.payInProgress = false;
                platform.sendLogPlatform("支付请求失败");
                // The "msg" read happens before the listener call, so a missing msg throws first
                // and the caller instead gets -1 from the catch block.
                payListener.onFailture(-1, dataJson.getString("msg"));
                MultiSDKUtils.showTips(context, dataJson.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse, decryption or JSON errors all reach the listener as -1 with a fixed message;
            // the exception text goes only to the log.
            platform.payInProgress = false;
            platform.sendLogPlatform("支付发生异常：" + e.getMessage());
            payListener.onFailture(-1, "支付异常");
        }
    }
}
