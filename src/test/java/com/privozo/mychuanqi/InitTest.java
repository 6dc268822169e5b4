package com.privozo.mychuanqi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InitTest extends GameTestBase {
    @Test
    public void startupInitReachesTheGameAndConfigIsRead() {
        assertEquals(1, AppSDKHelper.getSDKState());
        assertEquals("1001", AppSDKHelper.getGameId());
        assertEquals("1", AppSDKHelper.getPartner());
        assertEquals("shuguo_ysxxl", AppSDKHelper.getRefer());
    }
}
