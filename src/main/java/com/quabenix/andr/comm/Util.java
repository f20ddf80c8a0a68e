/*
 * Single helper for blank strings; trim also treats tabs and newlines as blank.
 */
package com.quabenix.andr.comm;

public class Util {
	/**
	 * null、空串或只有空白时为true
	 */
	public static boolean isStrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
