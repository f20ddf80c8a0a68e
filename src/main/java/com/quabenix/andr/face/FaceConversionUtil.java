/*
 * Turns text into a SpannableString in which each emoji code is drawn as its drawable, through one
 * shared, lazily created instance.
 */
package com.quabenix.andr.face;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情文字转换。表情的文字代码是它的图片名加方括号，如 [emoji_12]；每个代码显示为它的图片，和文字一样高。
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
		SpannableString spannableString = new SpannableString(str);
		// Group 1 is the code without brackets and is looked up as a drawable name in this app's
		// package. An unknown name gives id 0 and stays as plain text.
		Matcher matcher = Pattern.compile("\\[(emoji_\\d+)\\]").matcher(str);
		while (matcher.find()) {
			int resId = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
			if (resId != 0) {
				spannableString.setSpan(new ImageSpan(context.getResources().getDrawable(resId)) {
					@Override
					public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
						int size = (int) paint.getTextSize();
						// Bounds are set on every measure so the image always matches the current
						// text size; for example, 42px text gives a 42 by 42 image.
						getDrawable().setBounds(0, 0, size, size);
						return super.getSize(paint, text, start, end, fm);
					}
				}, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}
}
