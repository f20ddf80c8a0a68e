// Stand-in of Umeng socialize's UMImage, written from the app's calls: an image to share, by address or resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
	private final String image;

	public UMImage(Context context, String url) {
		image = url;
	}

	public UMImage(Context context, int resId) {
		image = "res:" + resId;
	}

	@Override
	public String toString() {
		return image;
	}
}
