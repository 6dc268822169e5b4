/*
 * Keeps the Activity passed to init in a static field; each call replaces the earlier one.
 */
package com.game.speex;

import android.app.Activity;

public class HandleSpeexData {
	private static Activity activity;

	public static void init(Activity activity) {
		HandleSpeexData.activity = activity;
	}
}
