/*
 * Exercises login through AppSDKHelper and the game's login callbacks: repeated login, account
 * change, token refusal, server failure, and a switch started from the channel SDK. The last test
 * drives the default Platform on SQCore and records every listener result in order. Because SQCore
 * is a process-wide singleton, that test resets its inited flag at the end.
 */
package com.privozo.mychuanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.sdk.Platform;
import com.shuguo.ysxxl.ShuGuoChannelSDK;
import com.sy37sdk.core.SQCore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import msdk.server.MsdkServer;

import org.cocos2dx.host.ShadowAppSDKHelper;
import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends GameTestBase {
    /**
     * Takes the text between the first '(' and the first ',', so "nativeLoingSuccess(abc, 1001,
     * ...)" gives "abc".
     */
    private static String token(String call) {
        return call.substring(call.indexOf('(') + 1, call.indexOf(','));
    }

    @Test
    public void loginTwiceGivesTwoVerifiedAccounts() {
        AppSDKHelper.login();
        String first = awaitCall("nativeLoingSuccess(");
        AppSDKHelper.login();
        String second = awaitCall("nativeLoingSuccess(");
        // Both logins must end with the same fixed fields, including game id 1001 and the "login"
        // action, while the tokens differ and are 32 characters.
        assertTrue(first, first.endsWith(", 1001, 1, login, 2, 1)"));
        assertTrue(second, second.endsWith(", 1001, 1, login, 2, 1)"));
        assertNotEquals(token(first), token(second));
        assertEquals(32, token(first).length());
    }

    @Test
    public void changeAccountSignsTheNextAccountIn() {
        AppSDKHelper.login();
        String login = awaitCall("nativeLoingSuccess(");
        AppSDKHelper.changeAccount();
        String changed = awaitCall("nativeLoingSuccess(");
        // After the change succeeds nothing else is left in the list, so the change produced
        // exactly one callback.
        assertTrue(ShadowAppSDKHelper.calls.isEmpty());
        assertTrue(changed, changed.contains(", changeAccount, "));
        assertNotEquals(token(login), token(changed));
        // With tokens refused, the next change fails with -1, the server's message and the action
        // name changeAccount.
        MsdkServer.refuseTokens = true;
        AppSDKHelper.changeAccount();
        assertEquals("nativeLoingFail(-1, token无效, changeAccount)", awaitCall("nativeLoingFail("));
    }

    @Test
    public void switchInTheChannelUiBringsBackTheGameLogin() throws Exception {
        ShuGuoChannelSDK.getInstance().switchAccount();
        awaitCall("nativeSDKBackToGameLogin()");
    }

    @Test
    public void refusedTokenOrVerifyErrorFailsTheLogin() {
        MsdkServer.refuseTokens = true;
        AppSDKHelper.login();
        assertEquals("nativeLoingFail(-1, token无效, login)", awaitCall("nativeLoingFail("));
        MsdkServer.down = true;
        AppSDKHelper.login();
        // With the server down, the failure carries the exception text for HTTP 500 instead of a
        // server message.
        assertEquals("nativeLoingFail(-1, java.lang.Exception: HTTP 500, login)", awaitCall("nativeLoingFail("));
    }

    @Test
    public void defaultPlatformRunsTheSameJobsOnTheCore() throws Exception {
        List<String> results = new ArrayList<String>();
        SQResultListener record = new SQResultListener() {
            public void onSuccess(Bundle b) {
                results.add("ok " + b.getString("uid") + " " + b.getString("gid") + " " + b.getString("pid"));
            }

            public void onFailture(int code, String msg) {
                results.add("fail " + code + " " + msg);
            }
        };
        // The platform gets the app key and an empty JSON config, and every result goes to the one
        // list.
        Platform platform = new Platform(activity, new InitBean("YOUR_BELVAZO_APP_KEY", new JSONObject()), record);
        // as BelvaZoCore hands them on: before the platform's init
        platform.setSwitchAccountListener(record);
        platform.setBackToGameLoginListener(record);
        platform.init();
        platform.login(activity, record);
        // Two results are expected: the init's, with null fields, then the login's.
        await(() -> results.size() == 2);
        platform.changeAccount(activity, record);
        await(() -> results.size() == 3);
        // The float-window switch adds a fourth, login-shaped result. backToGameLogin and logout
        // each add a result with null fields.
        SQCore.getInstance().switchAccountInFloatWindow(activity);
        SQCore.getInstance().backToGameLogin();
        platform.logout(activity, record);
        assertEquals("ok null null null", results.get(0));
        assertTrue(results.get(1), results.get(1).matches("ok 37u\\d+ 1001 1"));
        assertTrue(results.get(2), results.get(2).matches("ok 37u\\d+ 1001 1"));
        assertNotEquals(results.get(1), results.get(2));
        assertTrue(results.get(3), results.get(3).matches("ok 37u\\d+ 1001 1"));
        assertEquals("ok null null null", results.get(4));
        assertEquals("ok null null null", results.get(5));
        // this process goes on as the ShuGuo build, whose core is never initialised
        Field inited = SQCore.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(SQCore.getInstance(), false);
    }
}
