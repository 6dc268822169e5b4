/*
 * Calls LuaJavaBridge's static helpers from a started AppActivity and checks them against
 * Robolectric shadows of battery, clipboard, telephony, connectivity, storage, package install and
 * services. Asynchronous effects are read through await, which keeps running the main looper until
 * they arrive. Storage tests depend on StorageUtil preferences, which StorageUtil.clean resets.
 * Lua callbacks are checked through the lists that Cocos2dxLuaJavaBridge records.
 */
package com.privozo.mychuanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.game.StorageUtil;
import com.raldanex.LuaJavaBridge.LuaJavaBridge;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

public class BridgeTest extends GameTestBase {
    /**
     * Replaces the active network with a connected one of the given type and subtype, so each
     * later phoneNetwork call sees only the latest setting.
     */
    private void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void deviceGettersReadTheDevice() {
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 77));
        // The battery level arrives through the sticky broadcast, so the test waits for 77 instead
        // of reading it once.
        await(() -> LuaJavaBridge.getBattery() == 77);
        assertFalse(LuaJavaBridge.isTablet(activity));
        assertEquals(Build.MODEL, LuaJavaBridge.getPhoneModel());
        assertEquals("1.0.0", LuaJavaBridge.getAppVersion());
        assertEquals("1", LuaJavaBridge.getAppInnerVersion());
        LuaJavaBridge.coppyToBoard("copied");
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(LuaJavaBridge.getAvailableMemory() >= 0);
        assertTrue(LuaJavaBridge.getTotalMemory() > 0);
        // The permission is granted before the device id is set, so getIMEI can read the shadowed
        // TelephonyManager.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", LuaJavaBridge.getIMEI());
    }

    @Test
    public void networkTypesMapToTheirCodes() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(5, LuaJavaBridge.phoneNetwork());
        assertTrue(LuaJavaBridge.isWifiConnect());
        assertNotNull(LuaJavaBridge.getMacFromWifi());
        assertTrue(LuaJavaBridge.networkState());
        // Each pair is a mobile subtype and the code phoneNetwork must return for it. Wi-Fi gives
        // 5, and NR falls through to 0.
        int[][] mobile = {{TelephonyManager.NETWORK_TYPE_EDGE, 1}, {TelephonyManager.NETWORK_TYPE_UMTS, 2},
                {TelephonyManager.NETWORK_TYPE_HSPA, 3}, {TelephonyManager.NETWORK_TYPE_LTE, 4},
                {TelephonyManager.NETWORK_TYPE_NR, 0}};
        for (int[] m : mobile) {
            network(ConnectivityManager.TYPE_MOBILE, m[0]);
            assertEquals(m[1], LuaJavaBridge.phoneNetwork());
        }
        // Once the active network is mobile, the MAC lookup gives an empty string, whereas under
        // Wi-Fi it was only required to be non-null.
        assertEquals("", LuaJavaBridge.getMacFromWifi());
    }

    @Test
    public void installApkStartsTheInstallerOnlyForAnExistingFile() throws Exception {
        File apk = new File(activity.getCacheDir(), "game.apk");
        // The first call comes before the file exists, so no activity may start. After
        // createNewFile the installer intent carries the APK MIME type and the file path.
        LuaJavaBridge.installApk(apk.getPath());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(apk.createNewFile());
        LuaJavaBridge.installApk(apk.getPath());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void storedStorageChoiceWinsAndCleanRescans() {
        String dir1 = LuaJavaBridge.getOptimalFilesDir1();
        assertTrue(new File(dir1).isDirectory());
        // A second call must return the same directory, so the choice is stable.
        assertEquals(dir1, LuaJavaBridge.getOptimalFilesDir1());
        ShadowStatFs.registerStats(new File(dir1), 1000, 800, 800);
        // With 800 available blocks and a 4096-byte block size expected, 800*4096 = 3276800 bytes,
        // /1024 = 3200 KB, /1024 = 3 MB after integer truncation.
        assertEquals(800 * 4096 / 1024 / 1024, LuaJavaBridge.calculateAvailableStorageSize(dir1));
        LuaJavaBridge.setOptimalFilesDirCurr("/chosen/");
        assertEquals("/chosen/", LuaJavaBridge.getOptimalFilesDirCurr());
        // A value stored under filesDir1 wins over the scanned directory. StorageUtil.clean drops
        // it, and both getters fall back to the rescanned dir1.
        StorageUtil.getPreferences().edit().putString("filesDir1", "/stored/").commit();
        assertEquals("/stored/", LuaJavaBridge.getOptimalFilesDir1());
        StorageUtil.clean();
        assertEquals(dir1, LuaJavaBridge.getOptimalFilesDir1());
        assertEquals(dir1, LuaJavaBridge.getOptimalFilesDirCurr());
    }

    @Test
    public void luaCallbacksReceiveTheirValueAndAreReleased() {
        // The first argument is not used, and callback id 41 gets "success". initializePlatform
        // answers id 42 with "successed", and both ids must be released afterwards.
        LuaJavaBridge.callbackLua("ignored", 41);
        LuaJavaBridge.initializePlatform(42);
        assertTrue(Cocos2dxLuaJavaBridge.received.contains("41:success"));
        assertTrue(Cocos2dxLuaJavaBridge.received.contains("42:successed"));
        assertTrue(Cocos2dxLuaJavaBridge.released.contains(41) && Cocos2dxLuaJavaBridge.released.contains(42));
        assertTrue(LuaJavaBridge.checkPlatformInitialized());
        assertEquals(5, LuaJavaBridge.addTwoNumbers(2, 3));
    }

    @Test
    public void rebootStartsTheGameAgainThroughTheService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        // Other services may have been started first, so intents are skipped until BYGameService's
        // own one is found.
        while (!service.getComponent().getClassName().equals(BYGameService.class.getName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // The service is created and started with that intent before reBoot, so the restart can go
        // through a running BYGameService.
        Robolectric.buildService(BYGameService.class, service).create().startCommand(0, 1);
        LuaJavaBridge.reBoot();
        assertTrue(activity.isFinishing());
        // The new AppActivity starts after the old one finishes, so the test peeks for it without
        // taking it off the queue.
        await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(AppActivity.class.getName());
        });
    }

    @Test
    public void focusAndVolumeKeysHideTheNavigationBar() {
        View decor = activity.getWindow().getDecorView();
        activity.onWindowFocusChanged(true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // Clearing the flags first shows that the volume-up key release hides the navigation bar
        // by itself, apart from the focus change.
        decor.setSystemUiVisibility(0);
        activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }
}
