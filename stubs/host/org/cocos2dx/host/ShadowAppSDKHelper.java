/*
 * The engine's host side of AppSDKHelper's native callbacks (the game's native library is part of
 * the engine, not rebuilt here). A Robolectric shadow receives each native* call with its
 * arguments, prints it and records it for the tests and the example.
 */
package org.cocos2dx.host;

import com.privozo.mychuanqi.AppSDKHelper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppSDKHelper.class)
public class ShadowAppSDKHelper {
    /** Each callback as "name(arg, arg)", in the order the game received them. */
    public static final List<String> calls = new ArrayList<String>();

    private static void record(String name, Object... args) {
        String call = name + "(" + Arrays.toString(args).replaceAll("^\\[|\\]$", "") + ")";
        System.out.println("[game] " + call);
        synchronized (calls) {
            calls.add(call);
        }
    }

    /**
     * Runs the action with System.exit refused, as the process must outlive an exit here; answers
     * whether the action asked to exit.
     */
    public static boolean runRefusingExit(Runnable action) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                System.out.println("[host] System.exit(" + status + ") refused");
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Implementation
    protected static void nativeSDKInitResult(String result) {
        record("nativeSDKInitResult", result);
    }

    @Implementation
    protected static void nativeSDKInitSpeech(String result) {
        record("nativeSDKInitSpeech", result);
    }

    @Implementation
    protected static void nativeLoingSuccess(String token, String gid, String pid, String from, String tencentType, String loginType) {
        record("nativeLoingSuccess", token, gid, pid, from, tencentType, loginType);
    }

    @Implementation
    protected static void nativeLoingFail(int code, String msg, String from) {
        record("nativeLoingFail", code, msg, from);
    }

    @Implementation
    protected static void nativeSDKBackToGameLogin() {
        record("nativeSDKBackToGameLogin");
    }

    @Implementation
    protected static void nativeSDKQuitRoomSuccess() {
        record("nativeSDKQuitRoomSuccess");
    }

    @Implementation
    protected static void nativeSDKQuitRoomFail(int code, String msg) {
        record("nativeSDKQuitRoomFail", code, msg);
    }

    @Implementation
    protected static void nativeSDKJoinRoomSuccess(String roomName) {
        record("nativeSDKJoinRoomSuccess", roomName);
    }

    @Implementation
    protected static void nativeSDKJoinRoomFail(int code, String msg) {
        record("nativeSDKJoinRoomFail", code, msg);
    }

    @Implementation
    protected static void nativeSDKExitGame() {
        record("nativeSDKExitGame");
    }

    @Implementation
    protected static void nativeSDKPayCallBack(int code, String msg) {
        record("nativeSDKPayCallBack", code, msg);
    }

    @Implementation
    protected static void nativeSDKShareWXSucc() {
        record("nativeSDKShareWXSucc");
    }

    @Implementation
    protected static void nativeSDKShareWXFail(int code, String msg) {
        record("nativeSDKShareWXFail", code, msg);
    }

    @Implementation
    protected static void nativeSDKQQGroupFail(int code) {
        record("nativeSDKQQGroupFail", code);
    }

    @Implementation
    protected static void nativeSDKQQGroupSucc(int type, String group_number) {
        record("nativeSDKQQGroupSucc", type, group_number);
    }

    @Implementation
    protected static void nativeWXShareHandler(int code) {
        record("nativeWXShareHandler", code);
    }

    @Implementation
    protected static void nativeQQShareHandler(int code) {
        record("nativeQQShareHandler", code);
    }

    @Implementation
    protected static void nativeGTSetClientID(String clientid) {
        record("nativeGTSetClientID", clientid);
    }
}
