/*
 * Checks role reporting. creatRole, submitRole and upgradeRole each reach ShuGuoPlatform as one or
 * more submissions with a type number, and each is tracked as an event on the msdk server. Field
 * parsing follows StringUtils: bad numbers become 0 and date text becomes epoch seconds.
 */
package com.privozo.mychuanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.shuguo.sdk.platform.ShuGuoPlatform;

import java.util.List;

import msdk.server.MsdkServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RoleTest extends GameTestBase {
    /**
     * The list belongs to the singleton and persists across tests, so each test notes its size
     * first and waits for entries after it.
     */
    private final List<?> submitted = ShuGuoPlatform.getInstance().submitted;

    private String awaitSubmitted(int count) {
        // Waits until at least count entries exist, then returns the count-th one, counting from
        // 1.
        await(() -> submitted.size() >= count);
        return submitted.get(count - 1).toString();
    }

    private static void role(String job, String serverId) {
        // The expected strings show how fields come out: server id and name, role id and name,
        // level, money, create time, login time and vip; the guild is not in them.
        String[] f = {serverId, "S12", "r1", "hero", "30", "500", "guild", "2", "2024-01-02 03:04:05", "1704164645"};
        if (job.equals("creat")) AppSDKHelper.creatRole(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9]);
        if (job.equals("submit")) AppSDKHelper.submitRole(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9]);
        if (job.equals("upgrade")) AppSDKHelper.upgradeRole(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9]);
    }

    @Test
    public void submitRoleGivesTypesOneThenThreeAndIsTracked() {
        int n = submitted.size();
        MsdkServer.events.clear();
        role("submit", "12");
        String rest = ",server=12/S12,role=r1/hero,level=30,money=500,ctime="
                + java.sql.Timestamp.valueOf("2024-01-02 03:04:05").getTime() / 1000 + ",ltime=1704164645,vip=2";
        // One submitRole produces two submissions, type 1 then type 3, but only one tracked event.
        assertEquals("type=1" + rest, awaitSubmitted(n + 1));
        assertEquals("type=3" + rest, awaitSubmitted(n + 2));
        await(() -> MsdkServer.events.size() == 1);
        assertEquals("submitRole:YOUR_BELVAZO_APP_KEY", MsdkServer.events.get(0));
    }

    @Test
    public void creatAndUpgradeGiveTypesTwoAndFour() {
        int n = submitted.size();
        MsdkServer.events.clear();
        role("creat", "x12");
        // The server id "x12" is not a number, so it comes out as 0.
        assertTrue(awaitSubmitted(n + 1).startsWith("type=2,server=0/S12,"));
        role("upgrade", "12");
        assertTrue(awaitSubmitted(n + 2).startsWith("type=4,server=12/S12,"));
        await(() -> MsdkServer.events.size() == 2);
        assertEquals("[creatRole:YOUR_BELVAZO_APP_KEY, upgradeRole:YOUR_BELVAZO_APP_KEY]", MsdkServer.events.toString());
    }

    @Test
    public void trackRefusedByTheServerIsLoggedAsAnError() {
        // With the app key refused, tracking does not fail the call; the test waits for the error
        // line in the log.
        MsdkServer.appKey = "another app";
        role("creat", "12");
        await(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.equals("response: > event = creatRole, trackActionError")));
    }
}
