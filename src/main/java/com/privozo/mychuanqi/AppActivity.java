/*
 * Hosts the Cocos2d-x game as the main Android activity, keeps the screen on with a wake lock
 * while it is in the foreground, and forwards each lifecycle callback to AppSDKHelper. onCreate
 * hands this activity to the Lua bridge, storage, SDK helper and speex handler, then starts
 * BYGameService. onDestroy releases the wake lock and tears down the SDK helper and the Lua
 * bridge. The wake lock is acquired in onCreate, released in onPause and reacquired in onResume
 * only when null, so a pause/resume cycle never holds two locks. Immersive full-screen mode is
 * reapplied when the window regains focus and when a volume key is released.
 */
package com.privozo.mychuanqi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;

import com.raldanex.LuaJavaBridge.LuaJavaBridge;
import com.game.StorageUtil;
import com.game.speex.HandleSpeexData;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result reaches AppSDKHelper after the Cocos2d-x base class has handled
		// it.
		AppSDKHelper.activityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
    	// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held; the tag
    	// string only labels the lock.
    	mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK , "XYTEST");
    	mWakeLock.acquire();

    	// These init calls must come before any Lua call reaches LuaJavaBridge, since its static
    	// methods dereference the activity stored here.
    	LuaJavaBridge.init(this);
		StorageUtil.init(this);
		AppSDKHelper.init(this);
		HandleSpeexData.init(this);
		// The service registers the receiver that LuaJavaBridge.reBoot broadcasts to.
		startService(new Intent(this, BYGameService.class));
	}
    
    /**
     * Null between onPause and onResume and after onDestroy; every release is guarded by a null
     * check, so each acquired lock is released once.
     */
    PowerManager.WakeLock mWakeLock;
    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
        AppSDKHelper.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the lock is still held, so no second lock is created.
        if (mWakeLock == null) {
	    	PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
	    	mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK , "XYTEST");
	    	mWakeLock.acquire();
        }
        AppSDKHelper.resume();
        }

    @Override
	protected void onStart() {
		super.onStart();
		AppSDKHelper.start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppSDKHelper.restart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppSDKHelper.stop();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
		return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
        AppSDKHelper.destroy();
        LuaJavaBridge.destroy();
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AppSDKHelper.newIntent(intent);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){  
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			hideNavigaBar();
		}
	} 
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns false whatever super returns, so the key-up is never reported as consumed here.
		super.onKeyUp(keyCode, event);
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			hideNavigaBar();
		}
		return false;
	}

	void hideNavigaBar() {
		// IMMERSIVE_STICKY keeps the bars hidden and lets a swipe reveal them only briefly; the
		// LAYOUT flags lay content out as if the bars were absent.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
