// Replacement of xUtils' BitmapLoadFrom, written from the app's calls: where a displayed bitmap came from
// (Universal Image Loader does not tell, so BitmapUtils always reports URI).
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	/**
	 * xUtils also has MEMORY_CACHE and DISK_CACHE.
	 */
	URI
}
