/*
 * Checks payment through AppSDKHelper.pay and the game's pay callback. The server's payCode
 * chooses the route: by default the channel SDK, 1 routes to SQCore, -1 turns payment off. Paid or
 * unpaid outcomes are set on the channel SDK or core, and the last order each received is read
 * back to check what was passed on.
 */
package com.privozo.mychuanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.shuguo.ysxxl.ShuGuoChannelSDK;
import com.shuguo.ysxxl.inner.base.PayParam;
import com.sy37sdk.core.SQCore;

import java.util.UUID;

import msdk.server.MsdkServer;

import org.junit.Test;

public class PayTest extends GameTestBase {
    private static String pay(int money) {
        // A fresh random order id per call keeps the server from refusing the order as already
        // used, unless a test resends the returned id on purpose.
        String order = UUID.randomUUID().toString();
        AppSDKHelper.pay(order, "60 gold", "gold", "12", "S12", "ext", "r1", "hero", 30, money, 10);
        return order;
    }

    @Test
    public void paidChannelOrderSucceedsWithTheServersOrder() {
        ShuGuoChannelSDK.getInstance().setPaid(true);
        pay(6);
        assertEquals("nativeSDKPayCallBack(0, success)", awaitCall("nativeSDKPayCallBack("));
        PayParam order = ShuGuoChannelSDK.getInstance().getLastPay();
        // The order the channel receives carries the server's id, "M" followed by digits, the
        // product id "gold_" plus the amount, and the amount as text.
        assertTrue(order.getOrderId(), order.getOrderId().matches("M\\d+"));
        assertEquals("gold_6", order.getProductID());
        assertEquals("6", order.getPrice());
    }

    @Test
    public void unpaidChannelOrderFails() {
        ShuGuoChannelSDK.getInstance().setPaid(false);
        pay(6);
        assertEquals("nativeSDKPayCallBack(203, shuguo sdk pay failed.)", awaitCall("nativeSDKPayCallBack("));
    }

    @Test
    public void payCodeOneGoesToTheCoreWithTheMoid() {
        MsdkServer.payCode = 1;
        SQCore.getInstance().setPaid(true);
        pay(8);
        assertEquals("nativeSDKPayCallBack(0, success)", awaitCall("nativeSDKPayCallBack("));
        String order = SQCore.getInstance().orders.get(SQCore.getInstance().orders.size() - 1);
        // The core's record joins the server order id, the product name, the role id and the
        // amount: "M123,60 gold,r1,8".
        assertTrue(order, order.matches("M\\d+,60 gold,r1,8"));
        SQCore.getInstance().setPaid(false);
        pay(8);
        // An unpaid core order gives -2 with the core's message.
        assertEquals("nativeSDKPayCallBack(-2, 未支付)", awaitCall("nativeSDKPayCallBack("));
    }

    @Test
    public void payCodeMinusOneMeansPayIsSwitchedOff() {
        MsdkServer.payCode = -1;
        pay(6);
        // payCode -1 stops the order with code 203 before any SDK is asked to pay.
        assertEquals("nativeSDKPayCallBack(203, 未开启支付功能!)", awaitCall("nativeSDKPayCallBack("));
    }

    @Test
    public void reusedOrderIsRefusedByTheServer() {
        ShuGuoChannelSDK.getInstance().setPaid(true);
        String order = pay(6);
        awaitCall("nativeSDKPayCallBack(0");
        // The same order id sent again after a success is refused by the server with -1.
        AppSDKHelper.pay(order, "60 gold", "gold", "12", "S12", "ext", "r1", "hero", 30, 6, 10);
        assertEquals("nativeSDKPayCallBack(-1, 订单号已使用)", awaitCall("nativeSDKPayCallBack("));
    }

    @Test
    public void noAmountLetsThePlayerChooseOne() {
        ShuGuoChannelSDK.getInstance().setPaid(true);
        // An amount of 0 lets the player choose: 12 becomes the channel price "12", and a chosen 0
        // counts as cancelling, giving -3.
        SQCore.getInstance().setChosenAmount(12);
        pay(0);
        assertEquals("nativeSDKPayCallBack(0, success)", awaitCall("nativeSDKPayCallBack("));
        assertEquals("12", ShuGuoChannelSDK.getInstance().getLastPay().getPrice());
        SQCore.getInstance().setChosenAmount(0);
        pay(0);
        assertEquals("nativeSDKPayCallBack(-3, 取消选择金额)", awaitCall("nativeSDKPayCallBack("));
    }
}
