/*
 * Converts dp and sp to pixels using the device display metrics.
 */
package com.quabenix.andr.utils;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {
	public static int dp2px(Context context, int dp) {
		// Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 5px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float sp2px(Context context, int sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}
}
