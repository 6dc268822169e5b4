/*
 * Covers SDK initialisation: the state and config seen after a normal start, a refused app key,
 * and the update dialog for a newer version. Each case that needs different server answers changes
 * MsdkServer's switches and builds a second AppActivity, because the base setup has already
 * finished its own init.
 */
package com.privozo.mychuanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.views.SQConfirmDialog;

import java.io.File;

import msdk.server.MsdkServer;

import org.cocos2dx.host.ShadowAppSDKHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends GameTestBase {
    @Test
    public void startupInitReachesTheGameAndConfigIsRead() {
        // After the base setup's successful init the state is 1 and the config getters return the
        // game's values.
        assertEquals(1, AppSDKHelper.getSDKState());
        assertEquals("1001", AppSDKHelper.getGameId());
        assertEquals("1", AppSDKHelper.getPartner());
        assertEquals("shuguo_ysxxl", AppSDKHelper.getRefer());
    }

    @Test
    public void refusedAppKeyFailsInitAndLeavesStateZero() {
        MsdkServer.appKey = "another app";
        // The base setup has already set the state to 1, so it is put back to 0 to show that the
        // refused init does not raise it.
        AppSDKHelper.sdk_state = 0;
        AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        String[] failure = new String[1];
        // The listener stores "code message", so the refusal is checked as code 0 followed by the
        // server's text.
        BelvaZoCore.getInstance().init(second, "YOUR_BELVAZO_APP_KEY", new SQResultListener() {
            public void onSuccess(Bundle bundle) {
                failure[0] = "success";
            }

            public void onFailture(int code, String msg) {
                failure[0] = code + " " + msg;
            }
        });
        await(() -> failure[0] != null);
        assertEquals("0 未知的appkey", failure[0]);
        assertEquals(0, AppSDKHelper.getSDKState());
        // The base setup already took its own init success out of the list, so this checks only
        // the refused init.
        assertFalse(ShadowAppSDKHelper.calls.contains("nativeSDKInitResult(success)"));
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedForcedUpdateKeepsTheDialog() {
        // The first activity started against version 0. A second one is needed so its startup sees
        // version 2 with the forced flag.
        MsdkServer.versionCode = 2;
        MsdkServer.forceUpdate = true;
        AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof SQConfirmDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The content frame's first child is SQConfirmDialog's LinearLayout; child 1 is cancel and
        // child 2 is confirm.
        ViewGroup buttons = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) buttons.getChildAt(0);
        // Under a forced update, cancel leaves the dialog showing and only raises a toast.
        layout.getChildAt(1).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("强制更新"));
        layout.getChildAt(2).performClick();
        // Confirm starts an ACTION_VIEW intent whose data points at the downloaded file, which
        // must exist on disk.
        Intent install = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(new File(install.getData().getPath()).exists());
        MsdkServer.forceUpdate = false;
    }
}
