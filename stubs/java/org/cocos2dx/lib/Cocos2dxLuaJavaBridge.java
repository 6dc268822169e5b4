/*
 * Stand-in for the Cocos2d-x Lua bridge: records and logs what Lua would receive, and which
 * function handles were released.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	public static final List<String> received = new ArrayList<String>();
	public static final List<Integer> released = new ArrayList<Integer>();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		received.add(luaFunctionId + ":" + value);
		Log.i("Lua", "function " + luaFunctionId + " <- " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		released.add(luaFunctionId);
		return 0;
	}
}
