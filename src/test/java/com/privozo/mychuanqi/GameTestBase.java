/*
 * Shared Robolectric base for the game tests. The msdk server starts once per class. Before each
 * test its static switches are reset and ShadowAppSDKHelper's recorded callbacks cleared, then
 * AppActivity is set up and the test blocks until the init success callback arrives. Tests then
 * drive the game and use await or awaitCall to step the main looper until the expected callback
 * shows up.
 */
package com.privozo.mychuanqi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import msdk.server.MsdkServer;

import org.cocos2dx.host.ShadowAppSDKHelper;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the msdk server stand-in and the game as Android would, and waits for its callbacks. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        MsdkServer.start();
    }

    @Before
    public void startGame() {
        // The switches are reset before the activity is built, so the init that setup starts meets
        // default server answers even if an earlier test changed them.
        MsdkServer.appKey = "YOUR_BELVAZO_APP_KEY";
        MsdkServer.versionCode = 0;
        MsdkServer.forceUpdate = false;
        MsdkServer.payCode = 0;
        MsdkServer.refuseTokens = false;
        MsdkServer.down = false;
        ShadowAppSDKHelper.calls.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // awaitCall removes the init callback, so later checks see only callbacks produced by the
        // test itself.
        awaitCall("nativeSDKInitResult(success)");
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The deadline is 10000 ms; on timeout the failure message lists every callback received,
        // to show what arrived instead.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out; the game received " + ShadowAppSDKHelper.calls);
            // Idling runs the tasks posted to the main looper. The 5 ms sleep lets background work
            // progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for a callback that starts with the given text and returns it. */
    public static String awaitCall(String prefix) {
        // A one-element array lets the lambda hand back the match, because captured locals must be
        // effectively final.
        String[] found = new String[1];
        await(() -> {
            // The list is scanned while holding its lock, so code that adds under the same lock
            // cannot change it mid-loop.
            synchronized (ShadowAppSDKHelper.calls) {
                for (String call : ShadowAppSDKHelper.calls) {
                    if (call.startsWith(prefix)) {
                        found[0] = call;
                        return true;
                    }
                }
            }
            return false;
        });
        // Only that one entry is removed, so an identical callback arriving later can be awaited
        // again; with duplicates, the earliest in list order is taken.
        ShadowAppSDKHelper.calls.remove(found[0]);
        return found[0];
    }
}
