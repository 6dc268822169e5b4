/*
 * Runs the game host end to end under Robolectric: it starts MsdkServer, builds AppActivity, then
 * makes the Lua-facing calls in game order and prints each result. Calls whose answers come back
 * through worker threads and main-looper posts are each followed by settle, so their callbacks
 * have run before the next step reads state. The exit dialog runs last, inside
 * ShadowAppSDKHelper.runRefusingExit.
 */
package com.privozo.mychuanqi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.raldanex.LuaJavaBridge.LuaJavaBridge;
import com.shuguo.ysxxl.ShuGuoChannelSDK;

import msdk.server.MsdkServer;

import org.cocos2dx.host.ShadowAppSDKHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches AppActivity under Robolectric with the msdk server stand-in running, then
 * plays the Lua side in the order a game calls it. The game's callbacks print as "[game] ...".
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * Runs the main looper's queue 100 times with 10 ms sleeps between, so work that background
     * threads post to the main thread within roughly one second still gets run; a slower reply is
     * not delivered before the next step.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Prints one result as "[lua] call -> value"; string concatenation turns a null value into
     * "null".
     */
    private static void lua(String call, Object value) {
        System.out.println("[lua] " + call + " -> " + value);
    }

    @Test
    public void play() throws Exception {
        // The server is started first so it is listening before any request leaves the host.
        System.out.println("[host] msdk server at " + MsdkServer.start());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A sticky broadcast stays stored, so a receiver registered for ACTION_BATTERY_CHANGED
        // later still gets this intent with level 80.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        settle();
        lua("getSDKState()", AppSDKHelper.getSDKState());
        lua("getGameId()", AppSDKHelper.getGameId());
        lua("getPartner()", AppSDKHelper.getPartner());
        lua("getRefer()", AppSDKHelper.getRefer());
        lua("getGameName()", AppSDKHelper.getGameName());
        lua("getPackageName2()", AppSDKHelper.getPackageName2());
        lua("getuiGetClientId()", AppSDKHelper.getuiGetClientId());
        lua("mtpLogin(...)", AppSDKHelper.mtpLogin("openid", "token", 1, 1));
        lua("checkPlatformInitialized()", LuaJavaBridge.checkPlatformInitialized());
        lua("getAppVersion()", LuaJavaBridge.getAppVersion());
        lua("getPhoneModel()", LuaJavaBridge.getPhoneModel());
        lua("getBattery()", LuaJavaBridge.getBattery());
        lua("phoneNetwork()", LuaJavaBridge.phoneNetwork());
        lua("getOptimalFilesDir1()", LuaJavaBridge.getOptimalFilesDir1());
        // initializePlatform returns nothing, so the value printed is whatever
        // Cocos2dxLuaJavaBridge.received holds after the call.
        LuaJavaBridge.initializePlatform(7);
        lua("initializePlatform(7)", Cocos2dxLuaJavaBridge.received);

        // Login, account change and the channel's own switch each get a settle, so one step's
        // replies are delivered before the next step starts.
        AppSDKHelper.login();
        settle();
        AppSDKHelper.changeAccount();
        settle();
        ShuGuoChannelSDK.getInstance().switchAccount();
        settle();
        AppSDKHelper.submitRole("12", "S12", "r1", "hero", "30", "500", "guild", "2", "2024-01-01 08:00:00", "1704100000");
        AppSDKHelper.upgradeRole("12", "S12", "r1", "hero", "31", "500", "guild", "2", "2024-01-01 08:00:00", "1704200000");
        settle();
        // Printed after the settle so the track posts of the two role calls have had time to reach
        // the server.
        lua("track events at the server", MsdkServer.events);
        AppSDKHelper.pay("cp-order-1", "60 gold", "gold", "12", "S12", "ext", "r1", "hero", 30, 6, 10);
        settle();
        AppSDKHelper.initRoom();
        AppSDKHelper.joinNationalRoom("room-1", 0, 0);
        AppSDKHelper.quitNationalRoom("room-1", 0);
        AppSDKHelper.shareToWX("title", "content", "http://example.invalid/", "", 0);
        AppSDKHelper.registerWXShare("wx-app");
        AppSDKHelper.sendToWXText("hello", 0);
        AppSDKHelper.onShareWXCallBack(0);
        AppSDKHelper.bindQQGroup("g1", "12", "guild", "r1");
        AppSDKHelper.checkBindQQGroup("g1", "12", "r1");
        AppSDKHelper.joinQQGroup("g1", "12", "r1");
        AppSDKHelper.unBindQQGroup("g1", "12", "r1");
        AppSDKHelper.shareToQQ("http://example.invalid/", "title", "desc", "pic", "app", 0);
        settle();
        activity.onWindowFocusChanged(true);
        ShadowAppSDKHelper.runRefusingExit(() -> {
            AppSDKHelper.showExit();
            try {
                settle();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
