/*
 * Keeps one lazily created xUtils BitmapUtils built on the application context, so no activity is
 * retained.
 */
package com.quabenix.andr.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {
	private static BitmapUtils bitmapUtils;

	/**
	 * 共用一个BitmapUtils
	 */
	public static BitmapUtils getBitmapUtils(Context appContext) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(appContext.getApplicationContext());
		}
		return bitmapUtils;
	}
}
