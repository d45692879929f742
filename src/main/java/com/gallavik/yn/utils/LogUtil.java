/*
 * Forwards a tag and a message to Android's log at error or debug level.
 */
package com.gallavik.yn.utils;

import android.util.Log;

public class LogUtil {

	public static void toLogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void toLogD(String tag, String msg) {
		Log.d(tag, msg);
	}
}
