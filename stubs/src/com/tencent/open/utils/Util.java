// Replacement of Tencent open SDK's Util, written from the app's calls: the two string checks it makes.
package com.tencent.open.utils;

public class Util {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	// True when every character is a digit 0-9.
	public static boolean isNumeric(String str) {
		return str.matches("[0-9]*");
	}
}
