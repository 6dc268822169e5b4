/* Stand-in for the ShuGuo framework: told when the game is to end. */
package com.shuguo.sdk.platform;

public interface ShuGuoExitListener {
    void onGameExit();
}
