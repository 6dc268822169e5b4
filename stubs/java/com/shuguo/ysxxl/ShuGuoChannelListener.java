/* Stand-in for the ShuGuo channel SDK: its results. */
package com.shuguo.ysxxl;

import com.shuguo.ysxxl.inner.base.LoginResult;

public interface ShuGuoChannelListener {
    void onResult(int resultCode, String msg);

    void onResult(int code, String msg, boolean isWBPay);

    void onInit();

    void onLoginResult(LoginResult result);

    void onLogout();

    void onPayResult(String orderId, boolean isWBPay);

    void onEnterGameResult();
}
