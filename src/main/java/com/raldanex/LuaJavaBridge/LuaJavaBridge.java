/*
 * Static helpers for the game's Lua code: device queries (battery, model, app version, network
 * type, memory, storage paths, identifiers) and actions (clipboard copy, APK install, restart),
 * with Lua callbacks invoked and then released. init must run first, since it stores the activity
 * that nearly every method dereferences, registers the battery receiver that keeps battery_level
 * current and caches the clipboard service; destroy unregisters that receiver once. Version
 * strings, total memory and the connectivity manager are cached in static fields after their first
 * lookup. Storage calls delegate to StorageUtil.
 */
package com.raldanex.LuaJavaBridge;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.privozo.mychuanqi.AppActivity;
import com.privozo.mychuanqi.AppSDKHelper;
import com.game.StorageUtil;
import com.game.speex.SpeexRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

@SuppressLint("NewApi")
public class LuaJavaBridge {
	static private AppActivity sActivity;		// 用上下文才能取到Context
	static private IntentFilter mIntentFilter;
	/**
	 * The initial "" means the value has not been fetched yet.
	 */
	static private String versionName = "";
	static private String innerVersionCode = "";
	
	/**
	 * Stays 0 until the first battery broadcast arrives.
	 */
	static private int battery_level = 0;
	/**
	 * A value of -1 means /proc/meminfo has not been read yet; any positive value is returned as
	 * cached.
	 */
	static private int totalMemorySize = -1;//MB
	
	static private ClipboardManager mClipboard = null;
	/**
	 * Guards destroy so the receiver is unregistered at most once, and only after init.
	 */
	static private boolean mReceiverTag = false;
	
	static private SpeexRecord speexRecoder = null;

	static private ConnectivityManager connectMgr;
	/**
	 * Only phoneNetwork writes this field; networkState declares a local array of the same name.
	 */
	static private NetworkInfo info;
	
	private static BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		   public void onReceive(Context context, Intent intent) 
		   {
			   if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) 
			   {
				   // Stores the raw "level" extra, or 0 when the extra is absent.
				   battery_level = intent.getIntExtra("level", 0);
			   }
		   }	   
	   };

	static public int addTwoNumbers(final int a, final int b)
	{
		// Plain int addition, e.g. 2 and 3 give 5; a sum past Integer.MAX_VALUE wraps negative.
		return a + b;
	}
	
	// 初始化
	static public void init(final AppActivity activity)
	{
		sActivity = activity;
		mIntentFilter = new IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
		// at once.
		sActivity.registerReceiver(mIntentReceiver, mIntentFilter);
		mReceiverTag = true;
		
		mClipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
	}
	
	public static void destroy(){
		
		// Clearing the flag first makes a second destroy call a no-op.
		if(mReceiverTag){
			mReceiverTag = false;
			sActivity.unregisterReceiver(mIntentReceiver);
		}
	}
	
	// 判断是否是平板(大屏幕)
	static public boolean isTablet(Context context) 
	{
		// Reads the stored activity and ignores the context argument; e.g. size LARGE (3) or
		// XLARGE (4) gives true, NORMAL (2) gives false.
		return (sActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	static public void reBoot()
	{
		if (null != sActivity)
		{
			// BYGameService starts AppActivity again once the game is gone.
			sActivity.sendBroadcast(new Intent("bayeAndroid.send.gameService"));
			sActivity.finish();
			// The broadcast and finish happen first because no code after killProcess runs.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	// 安装apk
	public static void installApk(String path)
	{
		if(null != sActivity)
		{
			File file = new File(path);
			// A path that does not exist is silently ignored.
			if ( file.exists()) 
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.fromFile(file);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");  
			sActivity.startActivity(intent);
			}
		}
	}
	
	// 获取电量
	public static int getBattery()
	{
		return battery_level;
	}
	
	// 获取手机机型
	static public String getPhoneModel()
	{
		return Build.MODEL;//手机型号
	}

	// 获取当前APK版本
	public static String getAppVersion()
	{
		if( "" == versionName)
		{
			try {
				// Fetched and cached on first call; if the lookup throws, the field keeps its
				// initial "" and the lookup runs again on the next call.
				versionName = "" + sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionName;		
	}
	// 获取当前内部APK版本
	public static String getAppInnerVersion()
	{
		if( "" == innerVersionCode)
		{
			try {
				// The int versionCode is turned into a string by concatenation, e.g. 12 becomes
				// "12".
				innerVersionCode = "" + sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return innerVersionCode;		
	}
	
	public static void callbackLua(String message, int luaFunction) {
		// Sends the fixed string "success" and then releases the handle, so the same handle must
		// not be called again.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction, "success");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunction);
	}

	public static void coppyToBoard(String copyStr){
		// Depends on init having cached the clipboard service; the label "simple text" is stored
		// with the copied text.
		mClipboard.setPrimaryClip(ClipData.newPlainText("simple text", copyStr));
	}
	/*判断手机是否联网
	有任一网络处于连接状态返回true，否则返回false
	*/
	public static boolean networkState()
	{
			// The manager is cached after the first call; the second null check covers
			// getSystemService returning null.
			if (connectMgr == null)
		  {    
		            connectMgr = (ConnectivityManager) sActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		  }     
		  if (connectMgr == null) 
		  {
		      return false;
		  } 
		  else 
		 {
		     // get all network info
		 NetworkInfo[] info = connectMgr.getAllNetworkInfo();
		   if (info != null) 
		   {
		        for (int i = 0; i < info.length; i++) 
		        {
		    	  if(info[i].getState() == NetworkInfo.State.CONNECTED)
		    	  {
		    	      return true;
		    	  }
		       }
		   }
		   return false;
		 }
	}
	/*获取当前网络类型
	WIFI网络:5
	2G网络:1
	3G网络:2
	3.5G网络:3
	4G网络:4
	没有网络或其他:0
	*/
	public static int phoneNetwork(){
		int type=0;
		// Refetches the manager each call and overwrites the cached field that networkState
		// reuses.
		connectMgr = (ConnectivityManager) sActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		info = connectMgr.getActiveNetworkInfo();
		// Example: an LTE mobile network returns 4, a mobile subtype not listed falls out of the
		// switch and returns 0, and no active network also returns 0.
		if(info != null && info.getType()== ConnectivityManager.TYPE_WIFI){
		   type=5;
		}else if(info != null && info.getType()== ConnectivityManager.TYPE_MOBILE){
			int subtype = info.getSubtype();
			switch (subtype) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return 1;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				return 2;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return 3;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return 4;
			}
		}
		return type;
	}
	
	// WiFi连接时获取Mac地址
	public static String getMacFromWifi()
	{
		String result = "";
		// The address is read only while phoneNetwork reports Wi-Fi (5); otherwise "" is returned.
		if(isWifiConnect())
		{
			WifiManager wifi=(WifiManager)sActivity.getSystemService(Context.WIFI_SERVICE);
		    if(!wifi.isWifiEnabled())
		        wifi.setWifiEnabled(true);
			WifiInfo info = wifi.getConnectionInfo();
			result = info.getMacAddress();
		}			
		return result;
	}
	
	// 软件的IMEI码
	public static String getIMEI()
	{
		final TelephonyManager telephonyManager = (TelephonyManager) sActivity.getSystemService( Context.TELEPHONY_SERVICE );
		String imei = telephonyManager.getDeviceId();
		if (null == imei)
			imei = Settings.Secure.getString(sActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		return imei;
	}
	
	// 可用内存
	public static int getAvailableMemory()
	{
		ActivityManager am = (ActivityManager)sActivity.getSystemService(Context.ACTIVITY_SERVICE);  
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();  
	    am.getMemoryInfo(info);
	    // Bytes are turned into MB by integer division, e.g. 1,610,612,736 bytes gives 1536.
	    return (int)(info.availMem/1024/1024);
	}
	
	// 总内存
	public static int getTotalMemory()
	{
		if (totalMemorySize > 0)
		{
			return totalMemorySize;
		}
		else
		{
			try
			{
				FileReader fr = new FileReader("/proc/meminfo");
				BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
				// The first line of /proc/meminfo looks like "MemTotal: 3891000 kB"; splitting on
				// whitespace puts the kB figure at index 1, and 3891000 / 1024 gives 3799 MB.
				totalMemorySize = Integer.valueOf(localBufferedReader.readLine().split("\\s+")[1]) / 1024;
				localBufferedReader.close();
			}
			catch (IOException e)
			{
				// The 512 fallback is positive, so it is cached and the file is not read again.
				totalMemorySize = 512; // 默认是512兆
			}
			return totalMemorySize;
		}
	}
	
	// 获取可用磁盘空间
	public static int calculateAvailableStorageSize(String sdcardOptimalPath)
	{
		return StorageUtil.calculateAvailableMemorySize(sdcardOptimalPath);
	}
	public static String getOptimalFilesDir1()
	{
		return StorageUtil.getOptimalFilesDir1();
	}
	public static String getOptimalFilesDir2()
	{
		return StorageUtil.getOptimalFilesDir2();
	}
	
	// 最佳数据路径
	static public void setOptimalFilesDirCurr(String path)
	{
		StorageUtil.setOptimalFilesDirCurr(path);
	}
	static public String getOptimalFilesDirCurr()
	{
		return StorageUtil.getOptimalFilesDirCurr();
	}

	public static boolean isWifiConnect()
	{
		return phoneNetwork() == 5;
	}

	// PlatformSDK
	static public void initializePlatform(final int successCallback) {
		// Reports success to Lua at once without calling any SDK, then releases the callback
		// handle.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(successCallback, "successed");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(successCallback);
	}
	
	static public boolean checkPlatformInitialized(){
		return AppSDKHelper.getSDKState() == 1;
	}
}
