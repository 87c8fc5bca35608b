package com.obranor.util;

import android.util.Log;

/** Log lines of the app, under one switch. */
public class LogUtil {
	public static boolean DEBUG = true;

	public static void d(String tag, Object msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}
}
