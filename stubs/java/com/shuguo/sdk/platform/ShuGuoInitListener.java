/* Stand-in for the ShuGuo framework: results reported to the game. */
package com.shuguo.sdk.platform;

import com.shuguo.sdk.verify.UToken;

public interface ShuGuoInitListener {
    void onInitResult(int code, String message);

    void onLoginResult(int code, UToken uToken);

    void onSwitchAccount(UToken uToken);

    void onLogout();

    void onPayResult(int code, String message);
}
