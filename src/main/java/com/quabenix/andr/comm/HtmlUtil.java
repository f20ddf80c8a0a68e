/*
 * Strips markup with Html.fromHtml and trims surrounding whitespace, leaving plain text.
 */
package com.quabenix.andr.comm;

import android.text.Html;

public class HtmlUtil {
	/**
	 * 去掉html标签，只保留文字
	 */
	public static String getTextFromHtml(String htmlStr) {
		return Html.fromHtml(htmlStr).toString().trim();
	}
}
