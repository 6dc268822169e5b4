/*
 * Implements the msdk operations on top of SQCore, used as is or as the base for channel classes
 * that BelvaZoCore.init builds by reflection. The public methods wrap the caller's
 * SQResultListener in relay listeners before calling SQCore, while init, login and pay go through
 * overridable hooks. Login runs SQCore's login; sqLoginSuccess then verifies the token with the
 * msdk server, and loginSuccessCallBack turns the reply into the game's Bundle. Pay first gets an
 * order from the server, or has the player choose an amount when none was given.
 */
package com.belvazo.msdk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvazo.msdk.BaseBelvaZoCore;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.MRequestCallBack;
import com.belvazo.msdk.api.MRequestManager;
import com.belvazo.msdk.api.SQResultListener;
import com.sy37sdk.core.SQCore;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The default platform, backed by the 37 core SDK. Channel platforms extend it and override the
 * *Platform hooks.
 */
public class Platform {
    /**
     * Static and overwritten by each constructor, so it holds the init listener of the most
     * recently built platform.
     */
    public static SQResultListener initListener;
    /**
     * Set when a priced pay request starts; nothing in this class clears it.
     */
    public static boolean payInProgress = false;

    protected Context context;
    protected InitBean initBean;
    protected MRequestManager requestManager;

    /**
     * BelvaZoCore.init looks up this constructor by its exact parameter types, so subclasses must
     * declare the same signature.
     */
    public Platform(Context context, InitBean initBean, SQResultListener listener) {
        this.context = context;
        this.initBean = initBean;
        this.requestManager = new MRequestManager(context);
        initListener = listener;
    }

    public static void sendLogPlatform(String msg) {
        BaseBelvaZoCore.sendLog("[Platform] " + msg);
    }

    /**
     * init only calls the initPlatform hook, so a subclass can replace how the SDK starts without
     * changing what init's callers see.
     */
    public void init() {
        initPlatform();
    }

    protected void initPlatform() {
        SQCore.getInstance().init(context, initBean.getAppKey(), new InitResultRelay());
    }

    /**
     * The context argument is not passed on; loginPlatform uses the context kept from
     * construction.
     */
    public void login(Context context, SQResultListener listener) {
        loginPlatform(listener);
    }

    protected void loginPlatform(SQResultListener listener) {
        SQCore.getInstance().login(context, new LoginResultListener(this, listener));
    }

    /** Verifies the 37 core's token with the msdk server, then reports the verified login. */
    public void sqLoginSuccess(Context context, final SQResultListener listener, Bundle bundle) {
        JSONObject data = new JSONObject();
        try {
            // A null uid makes put remove the key, leaving data as an empty object; a
            // JSONException is only printed.
            data.put("uid", bundle.getString("uid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestManager.verifyTokenRequst(data.toString(), bundle.getString("token"), new MRequestCallBack() {
            @Override
            public void onRequestSuccess(String result) {
                loginSuccessCallBack(result, listener);
            }

            @Override
            public void onRequestError(String msg) {
                // A failure of the request itself reaches the listener as -1 with the error text.
                listener.onFailture(-1, msg);
            }
        }, false);
    }

    /** state 1: token, gid, pid and uid of the reply's data go to onSuccess; else -1 and msg. */
    public void loginSuccessCallBack(String result, SQResultListener listener) {
        try {
            JSONObject json = new JSONObject(result);
            // For instance, {"state":1,"data":{"uid":"7"}} gives a bundle with uid 7, and token,
            // gid and pid take their optString defaults; state 0 gives -1 with msg.
            if (json.getInt("state") == 1) {
                JSONObject data = json.getJSONObject("data");
                Bundle bundle = new Bundle();
                bundle.putString("token", data.optString("token"));
                bundle.putString("gid", data.optString("gid"));
                bundle.putString("pid", data.optString("pid"));
                bundle.putString("uid", data.optString("uid"));
                listener.onSuccess(bundle);
            } else {
                listener.onFailture(-1, json.optString("msg"));
            }
        } catch (Exception e) {
            // Bad JSON, or a state 1 reply without data, lands here and reports -1 with a fixed
            // message.
            e.printStackTrace();
            listener.onFailture(-1, "登录验证异常");
        }
    }

    public void changeAccount(Context context, SQResultListener listener) {
        // SwitchAccountListener is given this platform and the context as well as the game's
        // listener.
        SQCore.getInstance().changeAccount(context, new SwitchAccountListener(this, context, listener));
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        SQCore.getInstance().setSwitchAccountListener(new FloatSwitchListener(listener));
    }

    public void setBackToGameLoginListener(SQResultListener listener) {
        SQCore.getInstance().setBackToGameLoginListener(new BackToGameListener(this, listener));
    }

    public void logout(Context context, SQResultListener listener) {
        SQCore.getInstance().logout(context, new ListenerForwarder(this, listener));
    }

    /**
     * A positive money asks the server for an order; otherwise the player chooses the amount
     * first and the order is asked for with that amount.
     */
    public void pay(Context context, String cpOrder, String commName, String hbName, String serverId,
                    String serverName, String cpKz, String roleId, String roleName, int roleLevel,
                    int money, int payBili, SQResultListener listener) {
        // Any money above 0 skips the amount chooser; 0 or a negative amount opens
        // SQCore.chooseAmount instead.
        if (money > 0) {
            payInProgress = true;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("doid", cpOrder);
            params.put("dpt", commName);
            params.put("dcn", hbName);
            params.put("dsid", serverId);
            params.put("dsname", serverName);
            params.put("dext", cpKz);
            params.put("drid", roleId);
            params.put("drname", roleName);
            params.put("drlevel", String.valueOf(roleLevel));
            params.put("dmoney", String.valueOf(money));
            params.put("dradio", String.valueOf(payBili));
            // All request fields are sent as strings, and the reply goes to PayRequestCallback
            // together with every original argument, money included.
            requestManager.payRequest(params, new PayRequestCallback(this, context, cpOrder, commName, hbName,
                    serverId, serverName, cpKz, roleId, roleName, roleLevel, money, payBili, listener));
        } else {
            // PayCallback gets every argument except money.
            SQCore.getInstance().chooseAmount(context, new ListenerForwarder(this, new PayCallback(this, context,
                    cpOrder, commName, hbName, serverId, serverName, cpKz, roleId, roleName, roleLevel, payBili,
                    listener)));
        }
    }

    protected void payPlatform(Context context, String userID, String productName, String productDesc,
                               String serverId, String serverName, String vipLevel, String roleId,
                               String roleName, int roleLevel, float orderAmount, int productCount,
                               String orderID, String data, SQResultListener listener) {
        // Only orderID, productName, roleId and the amount reach SQCore; the float amount is cast
        // and loses any fraction, so 6.9 becomes 6.
        SQCore.getInstance().pay(context, orderID, productName, roleId, (int) orderAmount,
                new ListenerForwarder(this, listener));
    }

    protected void paySQ(Context context, String userID, String productName, String productDesc,
                         String serverId, String serverName, String vipLevel, String roleId,
                         String roleName, int roleLevel, float orderAmount, int productCount,
                         String orderID, String data, SQResultListener listener) {
        // Makes the same call as payPlatform, but the result goes through MoidResultListener with
        // the order id instead of ListenerForwarder.
        SQCore.getInstance().pay(context, orderID, productName, roleId, (int) orderAmount,
                new MoidResultListener(orderID, listener));
    }

    public void creatRoleInfo(HashMap<String, String> roleMapInfo) {
        SQCore.getInstance().creatRoleInfo(roleMapInfo);
    }

    public void submitRoleInfo(HashMap<String, String> roleMapInfo) {
        SQCore.getInstance().submitRoleInfo(roleMapInfo);
    }

    public void upgradeRoleInfo(HashMap<String, String> roleMapInfo) {
        SQCore.getInstance().upgradeRoleInfo(roleMapInfo);
    }

    public void speechInit(Context context, SQResultListener listener) {
        SQCore.getInstance().speechInit(context, new ListenerForwarder(this, listener));
    }

    public void onJoinRoomListener(Context context, SQResultListener listener) {
        // The context argument is not used; the listener is registered with SQCore wrapped in a
        // ListenerForwarder.
        SQCore.getInstance().setJoinRoomListener(new ListenerForwarder(this, listener));
    }

    public void onQuitRoomListener(Context context, SQResultListener listener) {
        SQCore.getInstance().setQuitRoomListener(new ListenerForwarder(this, listener));
    }

    public void joinNationalRoom(String roomName, int anchor, int time) {
        SQCore.getInstance().joinNationalRoom(roomName, anchor, time);
    }

    public void quitRoom(String roomName, int time) {
        SQCore.getInstance().quitRoom(roomName, time);
    }

    public void openMic() {
        SQCore.getInstance().setMic(true);
    }

    public void closeMic() {
        SQCore.getInstance().setMic(false);
    }

    public void openSpeaker() {
        SQCore.getInstance().setSpeaker(true);
    }

    public void closeSpeaker() {
        SQCore.getInstance().setSpeaker(false);
    }

    public void showSQWebDialog(String url) {
        // Uses the context stored at construction, not one from the caller.
        SQCore.getInstance().showWebDialog(context, url);
    }

    public void showSQPersonalDialog(Context context) {
        SQCore.getInstance().showPersonalDialog(context);
    }

    public void shareToWX(Context context, String title, String content, String url, String imgStr, int type,
                          SQResultListener listener) {
        SQCore.getInstance().shareToWX(context, title, content, url, imgStr, type,
                new ListenerForwarder(this, listener));
    }

    /**
     * The lifecycle hooks are empty here; channel subclasses override the ones they need, and
     * BelvaZoCore forwards the activity's calls to them.
     */
    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
