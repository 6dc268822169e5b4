/*
 * Fronts the msdk for the game as a single instance. init stores the app key and sends the
 * server's init request. On a state 1 reply it checks for an update and builds the configured
 * Platform by reflection, and from then on most calls delegate to that platform. Listener setters
 * store their listener and pass it on at once if the platform exists; otherwise it is passed on
 * when the platform is created, before platform.init runs. Lifecycle calls are skipped while no
 * platform exists, but the other delegating calls need init's reply to have arrived first.
 */
package com.belvazo.msdk;

import android.content.Context;
import android.content.Intent;

import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.MRequestCallBack;
import com.belvazo.msdk.api.MRequestManager;
import com.belvazo.msdk.api.MultiSDKUtils;
import com.belvazo.msdk.api.SQAppConfig;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.UpdateHelper;
import com.belvazo.msdk.api.sdk.Platform;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The msdk's façade. init asks the server, then creates the platform named in the config and
 * delegates every later call to it. Listeners set before the platform exists are handed on when
 * it is created.
 */
public class BelvaZoCore extends BaseBelvaZoCore {
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static BelvaZoCore instance;

    private SQAppConfig appConfig;
    private MRequestManager requestManager;
    private Platform platform;
    /**
     * These four listeners are kept so that the platform built later by init's reply can be given
     * them; each setter replaces the previous one.
     */
    private SQResultListener switchAccountListener;
    private SQResultListener backToGameLoginListener;
    private SQResultListener joinRoomListener;
    private SQResultListener quitRoomListener;

    public static BelvaZoCore getInstance() {
        if (instance == null) {
            instance = new BelvaZoCore();
        }
        return instance;
    }

    public SQAppConfig getAppConfig() {
        return appConfig;
    }

    public void init(final Context context, final String appkey, final SQResultListener listener) {
        appConfig = new SQAppConfig(context);
        // The key goes into preferences before the request because MRequestManager.post reads
        // appkey from there for every request, init included.
        MultiSDKUtils.setString(context, "appkey", appkey);
        // Cleared so that, until a new reply builds a platform, the listener setters only store
        // and the lifecycle calls do nothing.
        platform = null;
        requestManager = new MRequestManager(context);
        requestManager.initRequest(new MRequestCallBack() {
            @Override
            public void onRequestSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing state throws JSONException and lands in the catch below as -1; any
                    // state other than 1 goes to the listener with the server's msg.
                    if (json.getInt("state") != 1) {
                        listener.onFailture(json.getInt("state"), json.optString("msg"));
                        return;
                    }
                    InitBean initBean = new InitBean(appkey, json.getJSONObject("data"));
                    // Runs before the platform is built; when a newer version is offered it only
                    // starts a download thread, so it does not hold up platform creation.
                    UpdateHelper.checkUpdate(context, initBean);
                    // The class named by the config's platform key must have a public constructor
                    // taking Context, InitBean and SQResultListener. A missing class, a missing
                    // constructor or a missing data object ends in onFailture(-1, exception text),
                    // with platform left null.
                    platform = (Platform) Class.forName(appConfig.getPlatform())
                            .getConstructor(Context.class, InitBean.class, SQResultListener.class)
                            .newInstance(context, initBean, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailture(-1, e.toString());
                    return;
                }
                // Handed over before platform.init, so listeners set while the request was in
                // flight are already registered when the platform starts.
                if (switchAccountListener != null) platform.setSwitchAccountListener(switchAccountListener);
                if (backToGameLoginListener != null) platform.setBackToGameLoginListener(backToGameLoginListener);
                if (joinRoomListener != null) platform.onJoinRoomListener(context, joinRoomListener);
                if (quitRoomListener != null) platform.onQuitRoomListener(context, quitRoomListener);
                platform.init();
            }

            @Override
            public void onRequestError(String msg) {
                sendLog("init request failed: " + msg);
                listener.onFailture(-1, msg);
            }
        });
    }

    /**
     * This delegate and the others without a null check need init's reply to have built the
     * platform; before that, platform is null.
     */
    public void login(Context context, SQResultListener listener) {
        platform.login(context, listener);
    }

    public void changeAccount(Context context, SQResultListener listener) {
        platform.changeAccount(context, listener);
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        switchAccountListener = listener;
        if (platform != null) platform.setSwitchAccountListener(listener);
    }

    public void setBackToGameLoginListener(SQResultListener listener) {
        backToGameLoginListener = listener;
        if (platform != null) platform.setBackToGameLoginListener(listener);
    }

    public void pay(Context context, String cpOrder, String commName, String hbName, String serverId,
                    String serverName, String cpKz, String roleId, String roleName, int roleLevel,
                    int payNum, int payBili, SQResultListener listener) {
        platform.pay(context, cpOrder, commName, hbName, serverId, serverName, cpKz, roleId, roleName,
                roleLevel, payNum, payBili, listener);
    }

    public void creatRoleInfo(HashMap<String, String> roleMapInfo) {
        // The event post starts on its own thread first, so it goes out whatever the platform call
        // below then does.
        requestManager.trackEvent("creatRole");
        platform.creatRoleInfo(roleMapInfo);
    }

    public void submitRoleInfo(HashMap<String, String> roleMapInfo) {
        requestManager.trackEvent("submitRole");
        platform.submitRoleInfo(roleMapInfo);
    }

    public void upgradeRoleInfo(HashMap<String, String> roleMapInfo) {
        requestManager.trackEvent("upgradeRole");
        platform.upgradeRoleInfo(roleMapInfo);
    }

    public void speechInit(Context context, SQResultListener listener) {
        platform.speechInit(context, listener);
    }

    public void onJoinRoomListener(Context context, SQResultListener listener) {
        joinRoomListener = listener;
        if (platform != null) platform.onJoinRoomListener(context, listener);
    }

    public void onQuitRoomListener(Context context, SQResultListener listener) {
        quitRoomListener = listener;
        if (platform != null) platform.onQuitRoomListener(context, listener);
    }

    public void joinNationalRoom(String roomName, int anchor, int time) {
        platform.joinNationalRoom(roomName, anchor, time);
    }

    public void quitRoom(String roomName, int time) {
        platform.quitRoom(roomName, time);
    }

    public void openMic() {
        platform.openMic();
    }

    public void closeMic() {
        platform.closeMic();
    }

    public void openSpeaker() {
        platform.openSpeaker();
    }

    public void closeSpeaker() {
        platform.closeSpeaker();
    }

    public void showSQWebDialog(String url) {
        platform.showSQWebDialog(url);
    }

    public void showSQPersonalDialog(Context context) {
        platform.showSQPersonalDialog(context);
    }

    /**
     * The exit dialog is the platform's logout, and the listener hears the logout result.
     */
    public void showExitDailog(Context context, SQResultListener listener) {
        platform.logout(context, listener);
    }

    public void shareToWX(Context context, String title, String content, String url, String imgStr,
                          int type, SQResultListener listener) {
        platform.shareToWX(context, title, content, url, imgStr, type, listener);
    }

    /**
     * The lifecycle forwards check for a platform, so the activity may call them before init's
     * reply without effect.
     */
    public void onStart() {
        if (platform != null) platform.onStart();
    }

    public void onRestart() {
        if (platform != null) platform.onRestart();
    }

    public void onResume() {
        if (platform != null) platform.onResume();
    }

    public void onPause() {
        if (platform != null) platform.onPause();
    }

    public void onStop() {
        if (platform != null) platform.onStop();
    }

    public void onDestroy() {
        if (platform != null) platform.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        if (platform != null) platform.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (platform != null) platform.onActivityResult(requestCode, resultCode, data);
    }
}
