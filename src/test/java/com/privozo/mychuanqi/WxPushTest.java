/*
 * Robolectric tests of AppSDKHelper's static bridge between the game and Android: WeChat sharing
 * with and without WeChat installed, the push client id, the mtp calls, app facts and activity
 * lifecycle forwarding. Results the game would get through native callbacks are checked as strings
 * that ShadowAppSDKHelper records and that the inherited awaitCall fetches. The inherited activity
 * and controller fields supply the Android side. Reaching WeChat is checked through the intents
 * Robolectric records as started activities. Lifecycle forwarding is read back from
 * ShuGuoChannelSDK's state.
 */
package com.privozo.mychuanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;

import com.shuguo.ysxxl.ShuGuoChannelSDK;

import java.io.File;
import java.io.FileOutputStream;

import org.cocos2dx.host.ShadowAppSDKHelper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WxPushTest extends GameTestBase {
    @Test
    public void sharesWithoutWeChatReportMinusOneAndResultsArePassedOn() throws Exception {
        AppSDKHelper.registerWXShare("wx-app");
        File image = new File(activity.getCacheDir(), "shot.png");
        // A real 4x4 PNG is written first, so sendToWXImage is given the path of an existing image
        // file.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With no WeChat package installed, each of the three share kinds ends in a -1 callback.
        // The expected strings follow ShadowAppSDKHelper.record's format: the name, then the
        // arguments joined by ", " in parentheses.
        AppSDKHelper.sendToWXText("hello", 0);
        assertEquals("nativeWXShareHandler(-1)", awaitCall("nativeWXShareHandler"));
        AppSDKHelper.sendToWXImage(image.getPath(), 1);
        assertEquals("nativeWXShareHandler(-1)", awaitCall("nativeWXShareHandler"));
        AppSDKHelper.sendToWXURL("https://example.invalid/", "title", "desc", 0);
        assertEquals("nativeWXShareHandler(-1)", awaitCall("nativeWXShareHandler"));
        // onShareWXCallBack passes its code through unchanged: 0 in gives nativeWXShareHandler(0)
        // out.
        AppSDKHelper.onShareWXCallBack(0);
        assertEquals("nativeWXShareHandler(0)", awaitCall("nativeWXShareHandler"));
    }

    @Test
    public void sharesWithWeChatInstalledReachWeChat() throws Exception {
        File image = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric's package manager is given a package named com.tencent.mm with one
        // signature, and registerWXShare is called only after that.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        AppSDKHelper.registerWXShare("wx-app");
        AppSDKHelper.sendToWXText("hello", 0);
        // getNextStartedActivity returns and removes the oldest intent Robolectric recorded, so
        // each check reads the intent from the share just before it.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The extras carry each message under the WeChat SDK's own keys: the text, the page URL
        // and, for the image, its data as a byte array.
        assertEquals("hello", sent.getStringExtra("_wxtextobject_text"));
        AppSDKHelper.sendToWXURL("https://example.invalid/invite", "title", "desc", 1);
        sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("https://example.invalid/invite", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        AppSDKHelper.sendToWXImage(image.getPath(), 1);
        sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertNotNull(sent.getByteArrayExtra("_wximageobject_imageData"));
        // Unlike the test above, none of the three sends produced a -1 callback.
        assertTrue(ShadowAppSDKHelper.calls.isEmpty());
        shadowOf(activity.getPackageManager()).removePackage("com.tencent.mm");
    }

    @Test
    public void pushClientIdIsKept() {
        // The id is non-empty and stays the same across calls.
        String id = AppSDKHelper.getuiGetClientId();
        assertNotNull(id);
        assertTrue(id.length() > 0);
        assertEquals(id, AppSDKHelper.getuiGetClientId());
        // setGTClientID hands the id on to the game unchanged, as nativeGTSetClientID(id).
        AppSDKHelper.setGTClientID(id);
        assertEquals("nativeGTSetClientID(" + id + ")", awaitCall("nativeGTSetClientID"));
    }

    @Test
    public void antiCheatAnswersZeroForAnIdentifiedPlayer() {
        // mtpLogin answers 0 when the first argument is non-empty and -2 when it is empty. Pause
        // and resume both answer 0.
        assertEquals(0, AppSDKHelper.mtpLogin("openid", "token", 1, 1));
        assertEquals(-2, AppSDKHelper.mtpLogin("", "token", 1, 1));
        assertEquals(0, AppSDKHelper.mtpPause());
        assertEquals(0, AppSDKHelper.mtpResume());
    }

    @Test
    public void appFactsComeFromTheManifestAndDevice() throws Exception {
        assertEquals("传奇", AppSDKHelper.getGameName());
        assertEquals("com.asry.shuguo", AppSDKHelper.getPackageName());
        assertEquals("com.asry.shuguo", AppSDKHelper.getPackageName2());
        // The image path ends with a slash and names an existing directory, so a file name can be
        // appended to it directly.
        String path = AppSDKHelper.getImgExterPath();
        assertTrue(path.endsWith("/"));
        assertTrue(new File(path).isDirectory());
    }

    @Test
    public void pauseAndResumeReachTheChannelPlugin() {
        // Pausing and resuming through the controller must reach ShuGuoChannelSDK. Its state
        // becomes "paused" and "resumed" only from its onActivityPause and onActivityResume.
        controller.pause();
        assertEquals("paused", ShuGuoChannelSDK.getInstance().getActivityState());
        controller.resume();
        assertEquals("resumed", ShuGuoChannelSDK.getInstance().getActivityState());
    }
}
