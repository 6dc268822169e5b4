/*
 * Stand-in for the 37 core SDK (sign-in, billing, voice rooms, web and personal dialogs, WeChat
 * share). Account calls and the float window's switch and back to game are ignored until init;
 * pay and the amount chooser answer unpaid and cancelled unless a test's own call sets them.
 */
package com.sy37sdk.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class SQCore {
    private static final SQCore instance = new SQCore();

    private boolean inited;
    /** The app's msdk settings, read at init: the game and partner ids of each sign-in. */
    private final Properties config = new Properties();
    private int accounts;
    private String uid;
    private SQResultListener switchAccountListener, backToGameListener, joinRoomListener, quitRoomListener;
    private boolean speechInited, mic, speaker;
    private String room;
    private boolean paid;
    private int chosenAmount;
    /** Orders and role reports received, in order. */
    public final List<String> orders = new ArrayList<String>();
    public final List<HashMap<String, String>> roles = new ArrayList<HashMap<String, String>>();

    public static SQCore getInstance() {
        return instance;
    }

    /** A test's own call: the next pays succeed (true) or stay unpaid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** A test's own call: the amount the player picks in the chooser; 0 cancels. */
    public void setChosenAmount(int amount) {
        this.chosenAmount = amount;
    }

    public void init(Context context, String appKey, SQResultListener listener) {
        try (InputStream in = context.getAssets().open("msdk.properties")) {
            config.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        inited = appKey != null && !appKey.isEmpty();
        if (inited) listener.onSuccess(new Bundle());
        else listener.onFailture(-1, "缺少appkey");
    }

    private Bundle signIn(Context context) {
        uid = "37u" + (++accounts);
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("token", UUID.randomUUID().toString());
        bundle.putString("gid", config.getProperty("gameid"));
        bundle.putString("pid", config.getProperty("partner"));
        return bundle;
    }

    public void login(Context context, SQResultListener listener) {
        if (inited) listener.onSuccess(signIn(context));
    }

    public void changeAccount(Context context, SQResultListener listener) {
        if (inited) listener.onSuccess(signIn(context));
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        switchAccountListener = listener;
    }

    /** The player switches account in the float window. */
    public void switchAccountInFloatWindow(Context context) {
        if (inited && switchAccountListener != null) switchAccountListener.onSuccess(signIn(context));
    }

    public void setBackToGameLoginListener(SQResultListener listener) {
        backToGameListener = listener;
    }

    /** The player asks to go back to the game's login from the float window. */
    public void backToGameLogin() {
        if (inited && backToGameListener != null) backToGameListener.onSuccess(new Bundle());
    }

    public void logout(Context context, SQResultListener listener) {
        if (inited) {
            uid = null;
            listener.onSuccess(new Bundle());
        }
    }

    public void pay(Context context, String orderId, String productName, String roleId, int money,
                    SQResultListener listener) {
        orders.add(orderId + "," + productName + "," + roleId + "," + money);
        if (paid) {
            Bundle bundle = new Bundle();
            bundle.putString("moid", orderId);
            bundle.putInt("money", money);
            listener.onSuccess(bundle);
        } else {
            listener.onFailture(-2, "未支付");
        }
    }

    public void chooseAmount(Context context, SQResultListener listener) {
        if (chosenAmount > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("money", chosenAmount);
            listener.onSuccess(bundle);
        } else {
            listener.onFailture(-3, "取消选择金额");
        }
    }

    public void creatRoleInfo(HashMap<String, String> role) {
        roles.add(role);
    }

    public void submitRoleInfo(HashMap<String, String> role) {
        roles.add(role);
    }

    public void upgradeRoleInfo(HashMap<String, String> role) {
        roles.add(role);
    }

    public void speechInit(Context context, SQResultListener listener) {
        speechInited = true;
        listener.onSuccess(new Bundle());
    }

    public void setJoinRoomListener(SQResultListener listener) {
        joinRoomListener = listener;
    }

    public void setQuitRoomListener(SQResultListener listener) {
        quitRoomListener = listener;
    }

    public void joinNationalRoom(String roomName, int anchor, int time) {
        if (!speechInited) {
            joinRoomListener.onFailture(-1, "语音未初始化");
            return;
        }
        room = roomName;
        Bundle bundle = new Bundle();
        bundle.putString("roomname", roomName);
        joinRoomListener.onSuccess(bundle);
    }

    public void quitRoom(String roomName, int time) {
        if (room == null || !room.equals(roomName)) {
            quitRoomListener.onFailture(-2, "不在房间中");
            return;
        }
        room = null;
        quitRoomListener.onSuccess(new Bundle());
    }

    public void setMic(boolean open) {
        mic = open;
    }

    public boolean isMicOpen() {
        return mic;
    }

    public void setSpeaker(boolean open) {
        speaker = open;
    }

    public boolean isSpeakerOpen() {
        return speaker;
    }

    public void showWebDialog(Context context, String url) {
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(webView);
        dialog.show();
    }

    public void showPersonalDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(uid != null ? "37账号：" + uid : "未登录37账号")
                .show();
    }

    public void shareToWX(Context context, String title, String content, String url, String imgStr, int type,
                          SQResultListener listener) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onFailture(-1, "未安装微信");
            return;
        }
        listener.onSuccess(new Bundle());
    }
}
