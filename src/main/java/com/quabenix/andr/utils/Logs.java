/*
 * Static helpers that log to android.util.Log under the tag "Tag", but only while isLog is true.
 */
package com.quabenix.andr.utils;

public class Logs {

	/**
	 * 是否输出日志，开启时 为 true
	 */
	private static boolean isLog = false;

	/**
	 * Nothing in this class sets isLog, so as written every method returns without logging.
	 */
	public static void v(String msg) {
		if (isLog) {
			android.util.Log.v("Tag", msg);
		}
	}

	public static void d(String msg) {
		if (isLog) {
			android.util.Log.d("Tag", msg);
		}
	}

	public static void i(String msg) {
		if (isLog) {
			android.util.Log.i("Tag", msg);
		}
	}

	public static void e(String msg) {
		if (isLog) {
			android.util.Log.e("Tag", msg);
		}
	}

	public static void w(String msg) {
		if (isLog) {
			android.util.Log.w("Tag", msg);
		}
	}
}
