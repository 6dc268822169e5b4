/*
 * Stand-in for the ShuGuo channel SDK (sign-in and billing): checks the app id and key, signs
 * accounts in, and answers a pay unpaid unless a test's own call sets it paid.
 */
package com.shuguo.ysxxl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.shuguo.sdk.SGSDK;
import com.shuguo.ysxxl.inner.base.LoginResult;
import com.shuguo.ysxxl.inner.base.PayParam;

import org.json.JSONObject;

import java.util.UUID;

public class ShuGuoChannelSDK {
    private static final ShuGuoChannelSDK instance = new ShuGuoChannelSDK();

    private ShuGuoChannelListener listener;
    private boolean inited;
    private int accounts;
    private boolean paid;
    private PayParam lastPay;
    private String activityState = "";

    public static ShuGuoChannelSDK getInstance() {
        return instance;
    }

    /** A test's own call: the next pays succeed (true) or stay unpaid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public PayParam getLastPay() {
        return lastPay;
    }

    public String getActivityState() {
        return activityState;
    }

    public void sgSetListener(ShuGuoChannelListener listener) {
        this.listener = listener;
    }

    public void sgInital(Context context, String appId, String appKey) {
        inited = appId != null && appId.matches("[1-9]\\d*") && appKey != null && !appKey.isEmpty();
        if (inited) listener.onInit();
        else listener.onResult(-1, "appId或appKey无效");
    }

    private LoginResult signIn() {
        int n = ++accounts;
        return new LoginResult("sg_user" + n, UUID.randomUUID().toString(), "sg" + n);
    }

    public void sgLogin() {
        if (inited) listener.onLoginResult(signIn());
        else listener.onResult(-2, "未初始化");
    }

    /** Logs the account out; the channel's login screen then signs the next account in. */
    public void sgLogout() {
        listener.onLogout();
        sgRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                sgLogin();
            }
        });
    }

    /** The player switches account in the channel's own UI. */
    public void switchAccount() throws Exception {
        LoginResult next = signIn();
        JSONObject json = new JSONObject();
        json.put("username", next.getUsername());
        json.put("token", next.getToken());
        json.put("uid", next.getUuid());
        SGSDK.getInstance().onSwitchAccount(json.toString());
    }

    public void sgPay(Context context, PayParam payParam) {
        lastPay = payParam;
        if (paid) listener.onPayResult(payParam.getOrderId(), false);
        else listener.onResult(-3, "未支付");
    }

    public void sgRunOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onActivityPause() {
        activityState = "paused";
    }

    public void onActivityResume() {
        activityState = "resumed";
    }

    public void onActivityDestroy() {
        activityState = "destroyed";
    }
}
