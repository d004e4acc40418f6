package com.baidu.android.common.logging;

/**
 * Stand-in for the push service SDK's logger: only the call PushMessageReceiver makes, handed on
 * to android.util.Log.
 */
public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
