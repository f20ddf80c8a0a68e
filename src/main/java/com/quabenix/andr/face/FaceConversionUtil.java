package com.quabenix.andr.face;

import android.content.Context;
import android.text.SpannableString;

/**
 * 表情文字转换。No emoji pictures ship with the app, so the text is returned unchanged.
 */
public class FaceConversionUtil {
	private static FaceConversionUtil instance;

	private FaceConversionUtil() {
	}

	public static FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	public SpannableString getExpressionString(Context context, String str) {
		return new SpannableString(str);
	}
}
