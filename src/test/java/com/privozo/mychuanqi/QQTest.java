/*
 * Checks the QQ helpers through the game's callbacks: the group bind, check, join and unbind
 * cycle, its refusals, shares, and opening the tribe and YSDK pages. Success callbacks carry an
 * operation code: 2 bind, 3 check, 1 join, 4 unbind.
 */
package com.privozo.mychuanqi;

import static org.junit.Assert.assertEquals;

import com.tencent.qq.QQService;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;

import java.util.UUID;

import org.junit.Test;

public class QQTest extends GameTestBase {
    /**
     * JUnit builds a new instance for each test, so every test gets a guild id with no binding on
     * the server.
     */
    private final String guild = UUID.randomUUID().toString();

    @Test
    public void groupIsBoundCheckedJoinedAndUnbound() throws Exception {
        AppSDKHelper.bindQQGroup(guild, "12", "guild", "r1");
        assertEquals("nativeSDKQQGroupSucc(2, )", awaitCall("nativeSDKQQGroup"));
        AppSDKHelper.checkBindQQGroup(guild, "12", "r1");
        String check = awaitCall("nativeSDKQQGroup");
        // The check success carries the same value QQService.checkGroup gives for this guild and
        // server.
        assertEquals("nativeSDKQQGroupSucc(3, " + QQService.checkGroup(guild, "12") + ")", check);
        AppSDKHelper.joinQQGroup(guild, "12", "r1");
        assertEquals("nativeSDKQQGroupSucc(1, )", awaitCall("nativeSDKQQGroup"));
        AppSDKHelper.unBindQQGroup(guild, "12", "r1");
        assertEquals("nativeSDKQQGroupSucc(4, )", awaitCall("nativeSDKQQGroup"));
        AppSDKHelper.checkBindQQGroup(guild, "12", "r1");
        // After unbinding, the check fails with -1.
        assertEquals("nativeSDKQQGroupFail(-1)", awaitCall("nativeSDKQQGroup"));
    }

    @Test
    public void groupRefusals() throws Exception {
        AppSDKHelper.joinQQGroup(guild, "12", "r1");
        // Join and unbind before any bind both fail with -1, and a second bind of the same guild
        // fails with -2.
        assertEquals("nativeSDKQQGroupFail(-1)", awaitCall("nativeSDKQQGroup"));
        AppSDKHelper.unBindQQGroup(guild, "12", "r1");
        assertEquals("nativeSDKQQGroupFail(-1)", awaitCall("nativeSDKQQGroup"));
        AppSDKHelper.bindQQGroup(guild, "12", "guild", "r1");
        awaitCall("nativeSDKQQGroupSucc(2");
        AppSDKHelper.bindQQGroup(guild, "12", "guild", "r1");
        assertEquals("nativeSDKQQGroupFail(-2)", awaitCall("nativeSDKQQGroup"));
    }

    @Test
    public void sharesNeedATitleOrAnImage() throws Exception {
        AppSDKHelper.shareToQZone("https://example.invalid/", "title", "desc", "https://example.invalid/p.png");
        // A share with a title or an image returns 0. An empty title with no image returns -3.
        assertEquals("nativeQQShareHandler(0)", awaitCall("nativeQQShareHandler"));
        AppSDKHelper.shareToQQImage("/sdcard/shot.png", "app", 0);
        assertEquals("nativeQQShareHandler(0)", awaitCall("nativeQQShareHandler"));
        AppSDKHelper.shareToQQ("https://example.invalid/", "title", "desc", "https://example.invalid/p.png", "app", 0);
        assertEquals("nativeQQShareHandler(0)", awaitCall("nativeQQShareHandler"));
        AppSDKHelper.shareToQQ("https://example.invalid/", "", "desc", null, "app", 0);
        assertEquals("nativeQQShareHandler(-3)", awaitCall("nativeQQShareHandler"));
    }

    @Test
    public void buluoAndYsdkPagesOpen() throws Exception {
        AppSDKHelper.openBuluo("tribe-7", 1);
        // Opening a page completes later, so the test waits for the recorded id or feature name
        // instead of asserting at once.
        await(() -> "tribe-7".equals(QQService.getOpenedBuluo()));
        AppSDKHelper.openYsdkBBS();
        await(() -> "bbs".equals(ImmersiveIconApi.getInstance().getOpenedFeature()));
        AppSDKHelper.openYsdkVPlayer();
        await(() -> "vplayer".equals(ImmersiveIconApi.getInstance().getOpenedFeature()));
    }
}
