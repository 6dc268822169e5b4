/*
 * Stand-in for the ShuGuo framework's core: loads the plug-in named in assets/sgsdk.properties by
 * reflection, calls it, and maps the plug-in's results to the game's ShuGuoInitListener.
 */
package com.shuguo.sdk;

import android.app.Activity;
import android.content.Intent;

import com.shuguo.sdk.platform.ShuGuoInitListener;
import com.shuguo.sdk.verify.UToken;

import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public class SGSDK {
    private static final SGSDK instance = new SGSDK();

    private Activity context;
    private ShuGuoInitListener listener;
    private final Properties props = new Properties();
    private Object plugin;
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();

    public static SGSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, ShuGuoInitListener listener) {
        this.context = activity;
        this.listener = listener;
        try (InputStream in = activity.getAssets().open("sgsdk.properties")) {
            props.load(in);
            plugin = Class.forName(props.getProperty("plugin")).getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onInitResult(2, "no plug-in: " + e);
            return;
        }
        callPlugin("initSDK", new SDKParams());
    }

    /** Calls the plug-in's public method of that name with the given arguments. */
    public void callPlugin(String name, Object... args) {
        try {
            for (Method m : plugin.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.invoke(plugin, args);
                    return;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Activity getContext() {
        return context;
    }

    public int getAppID() {
        return Integer.parseInt(props.getProperty("appID", "0"));
    }

    public String getAppKey() {
        return props.getProperty("appKey");
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    /** Plug-in results: 1/2 init, 5 login failed, 10/11/33/34 pay. */
    public void onResult(int code, String msg) {
        switch (code) {
            case 1:
            case 2:
                listener.onInitResult(code, msg);
                break;
            case 5:
                listener.onLoginResult(5, new UToken("", "", ""));
                break;
            case 10:
            case 11:
            case 33:
            case 34:
                listener.onPayResult(code, msg);
                break;
            default:
                break;
        }
    }

    private static UToken toToken(String json) throws Exception {
        JSONObject obj = new JSONObject(json);
        return new UToken(obj.getString("uid"), obj.optString("username"), obj.getString("token"));
    }

    public void onLoginResult(String json) {
        try {
            listener.onLoginResult(4, toToken(json));
        } catch (Exception e) {
            listener.onLoginResult(5, new UToken("", "", ""));
        }
    }

    /** A user's switch of account in the channel's own UI. */
    public void onSwitchAccount(String json) throws Exception {
        listener.onSwitchAccount(toToken(json));
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        activityCallback.onNewIntent(intent);
    }

    public void onStart() {
        activityCallback.onStart();
    }

    public void onRestart() {
        activityCallback.onRestart();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }
}
