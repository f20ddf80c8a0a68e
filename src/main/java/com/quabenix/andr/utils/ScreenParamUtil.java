/*
 * Converts pixels to sp, rounded: 30px at scaledDensity 2 gives 15.
 */
package com.quabenix.andr.utils;

import android.content.Context;

public class ScreenParamUtil {
	public static int px2sp(Context context, int px) {
		return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
