/*
 * Covers voice rooms, mic and speaker switching, the web and personal dialogs, exit, and WeChat
 * sharing, all through AppSDKHelper. Results come back as game callbacks, SQCore flags, shown
 * dialogs or ShuGuoPlatform submissions, and each is waited for because it arrives asynchronously.
 */
package com.privozo.mychuanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.shuguo.sdk.platform.ShuGuoPlatform;
import com.sy37sdk.core.SQCore;

import java.util.List;

import org.cocos2dx.host.ShadowAppSDKHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VoiceExitShareTest extends GameTestBase {
    @Test
    public void roomsNeedSpeechInitAndAJoinedRoom() {
        AppSDKHelper.joinNationalRoom("room-1", 0, 0);
        // Joining before initRoom fails with -1, and quitting without a room fails with -2. After
        // init, the join echoes the room id and the quit succeeds.
        assertEquals("nativeSDKJoinRoomFail(-1, 语音未初始化)", awaitCall("nativeSDKJoinRoom"));
        AppSDKHelper.quitNationalRoom("room-1", 0);
        assertEquals("nativeSDKQuitRoomFail(-2, 不在房间中)", awaitCall("nativeSDKQuitRoom"));
        AppSDKHelper.initRoom();
        assertEquals("nativeSDKInitSpeech(success)", awaitCall("nativeSDKInitSpeech"));
        AppSDKHelper.joinNationalRoom("room-1", 0, 0);
        assertEquals("nativeSDKJoinRoomSuccess(room-1)", awaitCall("nativeSDKJoinRoom"));
        AppSDKHelper.quitNationalRoom("room-1", 0);
        assertEquals("nativeSDKQuitRoomSuccess()", awaitCall("nativeSDKQuitRoom"));
    }

    @Test
    public void micAndSpeakerSwitchBothWays() {
        // An argument of 1 opens and 0 closes; the result shows up as SQCore flags.
        AppSDKHelper.openMic(1);
        AppSDKHelper.openSpeaker(1);
        await(() -> SQCore.getInstance().isMicOpen() && SQCore.getInstance().isSpeakerOpen());
        AppSDKHelper.openMic(0);
        AppSDKHelper.openSpeaker(0);
        await(() -> !SQCore.getInstance().isMicOpen() && !SQCore.getInstance().isSpeakerOpen());
    }

    @Test
    public void webAndPersonalDialogsShow() {
        AppSDKHelper.showWebDialog("https://example.invalid/notice");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog web = ShadowDialog.getLatestDialog();
        // The web dialog's content holds a WebView as its first child, which must have loaded the
        // given URL.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.invalid/notice", shadowOf(view).getLastLoadedUrl());
        AppSDKHelper.showPersonalDialog();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog personal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(personal.isShowing());
        // The message is either the account line with a "37u" id or the not-logged-in text,
        // depending on whether a login happened.
        assertTrue(shadowOf(personal).getMessage().toString().matches("37账号：37u\\d+|未登录37账号"));
    }

    @Test
    public void exitSubmitsTypeFiveThenEndsTheGame() {
        List<?> submitted = ShuGuoPlatform.getInstance().submitted;
        assertTrue(ShadowAppSDKHelper.runRefusingExit(() -> {
            AppSDKHelper.showExit();
            // The condition never holds, so this keeps running the main looper until an exception
            // ends the block; runRefusingExit must return true for the test to pass.
            await(() -> false);
        }));
        assertTrue(ShadowAppSDKHelper.calls.contains("nativeSDKExitGame()"));
        // The exit callback must be recorded, and the last submission must be of type 5.
        await(() -> submitted.size() > 0 && submitted.get(submitted.size() - 1).toString().startsWith("type=5,"));
    }

    @Test
    public void shareToWXNeedsWeChatInstalled() {
        AppSDKHelper.shareToWX("title", "content", "https://example.invalid/", "", 0);
        // Without the com.tencent.mm package the share fails with -1. After installing it the same
        // call succeeds, and the package is removed again afterwards.
        assertEquals("nativeSDKShareWXFail(-1, 未安装微信)", awaitCall("nativeSDKShareWX"));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        AppSDKHelper.shareToWX("title", "content", "https://example.invalid/", "", 0);
        assertEquals("nativeSDKShareWXSucc()", awaitCall("nativeSDKShareWX"));
        shadowOf(activity.getPackageManager()).removePackage("com.tencent.mm");
    }
}
