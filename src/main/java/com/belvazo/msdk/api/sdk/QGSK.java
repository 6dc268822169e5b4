/*
 * Bridges QQ group and share calls to QQService: each method reads its keys from the given Bundle,
 * gets a status code back and reports it through report. The Activity argument is not passed on to
 * QQService.
 */
package com.belvazo.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;
import com.tencent.qq.QQService;

/**
 * QQ groups, QQ and QZone share and Buluo, called by AppSDKHelper through reflection.
 */
public class QGSK {
    /**
     * Code 0 means success and delivers the given bundle; any other code reaches onFailture with
     * that code and "QQ error <code>".
     */
    private static void report(int code, Bundle result, SQResultListener listener) {
        if (code == 0) listener.onSuccess(result);
        else listener.onFailture(code, "QQ error " + code);
    }

    public static void gameBindGroup(Activity activity, Bundle bundle, SQResultListener listener) {
        // Binding reads unionid, zoneid and union_name, while the other group calls read guild_id
        // and zone_id.
        report(QQService.bindGroup(bundle.getString("unionid"), bundle.getString("zoneid"),
                bundle.getString("union_name")), new Bundle(), listener);
    }

    public static void gameJoinGroup(Activity activity, Bundle bundle, SQResultListener listener) {
        report(QQService.joinGroup(bundle.getString("guild_id"), bundle.getString("zone_id")), new Bundle(), listener);
    }

    public static void unBindGroup(Activity activity, Bundle bundle, SQResultListener listener) {
        report(QQService.unbindGroup(bundle.getString("guild_id"), bundle.getString("zone_id")), new Bundle(), listener);
    }

    public static void checkBindGroup(Activity activity, Bundle bundle, SQResultListener listener) {
        String group = QQService.checkGroup(bundle.getString("guild_id"), bundle.getString("zone_id"));
        Bundle result = new Bundle();
        result.putString("group_no", group);
        // A null group number is reported as QQService.NO_GROUP; otherwise the call succeeds, with
        // the number under group_no.
        report(group == null ? QQService.NO_GROUP : 0, result, listener);
    }

    public static void shareToQQ(Activity activity, Bundle bundle, SQResultListener listener, boolean qzone) {
        // The qzone flag is passed to QQService.share unchanged.
        report(QQService.share(bundle, qzone), new Bundle(), listener);
    }

    public static void openBuluo(Context context, String param, int screen) {
        QQService.openBuluo(context, param, screen);
    }
}
