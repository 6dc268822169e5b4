/*
 * Service that restarts the game: each start registers a receiver for the action
 * "bayeAndroid.send.gameService", and when that broadcast arrives a daemon timer polls the running
 * processes and launches AppActivity in a new task once no process name starts with the watched
 * prefix. The receiver and timer live in fields shared by the service, the receiver and its timer
 * task, so a repeat replaces them instead of stacking. START_STICKY asks the system to recreate
 * the service after it is killed, and onDestroy unregisters the receiver.
 */
package com.privozo.mychuanqi;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BYGameService extends Service {

	/**
	 * Null until onStartCommand first runs; replaced on every later start.
	 */
	MyServiceBroadcast myBroadcast; 
	public BYGameService() {
	}

	private class MyServiceBroadcast extends BroadcastReceiver{

		/**
		 * Returns true at the first process whose name starts with the prefix; a null process list
		 * gives false, which the timer task treats as the game being gone.
		 */
		private boolean isActivityRun(){  
			Log.e("had reboot:", "com.sy37.wuyichuanqi_dev");
	        ActivityManager am = (ActivityManager)getApplication()
	                .getSystemService(Context.ACTIVITY_SERVICE);  
	        
	        List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();  
	        if (appList != null) {
	            for (ActivityManager.RunningAppProcessInfo procInfo : appList) {
	                if (procInfo.processName.startsWith("com.sy37.wuyichuanqi_dev")) {
		                Log.e("had reboot:", "com.sy37.wuyichuanqi_dev");
	                    return true;  
	                }  
	            }  
	        }  
	        return false;  
	    }
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("had reboot:", "receiveBroadcast");
			// A repeated broadcast replaces the running poll rather than adding another.
			if(timer != null){
				timer.cancel();
			}
			// The daemon flag keeps the timer thread from holding the JVM open.
			timer = new Timer(true);  
			// 每500毫秒检查一次，应用进程不在时重新启动界面
			timer.schedule(new TimerTask() {
			
				@Override
				public void run() {
					Log.e("had reboot:", "receiveBroadcast2");
					if(!isActivityRun())
					{
						Log.e("had reboot:", "receiveBroadcast3");
						// getBaseContext and getApplication refer to the enclosing service;
						// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
						// non-activity context.
						Intent intentRun = new Intent(getBaseContext(), AppActivity.class);
						intentRun.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplication().startActivity(intentRun);
						// Cancelling after the launch ends polling until the next broadcast starts
						// a new timer.
						if(timer != null){
							timer.cancel();
						}
					}				
				}
			}, 0, 500);
		}
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service runs only as a started service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
    
	@Override
	public void onDestroy() {		
		// Unregisters the receiver last registered by onStartCommand.
		unregisterReceiver(myBroadcast);
		Log.e("had reboot:", "onDestroy");
		super.onDestroy();
	}
	/**
	 * Written by the receiver and cancelled from inside its own task; null until the first
	 * broadcast.
	 */
	private Timer timer;

	@Override
	 public int onStartCommand(Intent intent, int flags, int startId) {
         super.onStartCommand(intent, flags, startId);
         // A repeated start replaces the receiver, so onDestroy has only this one to unregister.
         if (myBroadcast != null) {
        	 unregisterReceiver(myBroadcast);
         }
         myBroadcast = new MyServiceBroadcast();
       	 IntentFilter mFilter = new IntentFilter();
  	  	 mFilter.addAction("bayeAndroid.send.gameService");
  	  	 registerReceiver(myBroadcast, mFilter);
		 // START_STICKY asks the system to recreate the service after its process is killed.
		 return START_STICKY;
	 }
}
