/*
 * Stand-in for the ShuGuo framework's game-facing API: hands each call to the plug-in through
 * SGSDK, and keeps the role data submitted to it.
 */
package com.shuguo.sdk.platform;

import android.app.Activity;

import com.shuguo.sdk.PayParams;
import com.shuguo.sdk.SGSDK;
import com.shuguo.sdk.UserExtraData;

import java.util.ArrayList;
import java.util.List;

public class ShuGuoPlatform {
    private static final ShuGuoPlatform instance = new ShuGuoPlatform();
    /** Role data submitted, in order. */
    public final List<UserExtraData> submitted = new ArrayList<UserExtraData>();

    public static ShuGuoPlatform getInstance() {
        return instance;
    }

    public void init(Activity activity, ShuGuoInitListener listener) {
        SGSDK.getInstance().init(activity, listener);
    }

    public void login(Activity activity) {
        SGSDK.getInstance().callPlugin("login");
    }

    public void logout() {
        SGSDK.getInstance().callPlugin("logout");
    }

    public void pay(Activity activity, PayParams params) {
        SGSDK.getInstance().callPlugin("pay", params);
    }

    public synchronized void submitExtraData(UserExtraData data) {
        submitted.add(data);
    }

    public void exitSDK(ShuGuoExitListener listener) {
        SGSDK.getInstance().callPlugin("exit");
        listener.onGameExit();
    }
}
