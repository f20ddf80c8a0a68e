/*
 * Thin shared wrapper around the global Universal Image Loader that applies one set of display
 * options, memory plus disk caching, to every image it shows.
 */
package com.quabenix.andr.comm;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 图片加载，交给Universal Image Loader（UIApplication中初始化）
 */
public class ImageLoaderHelper {
	private static ImageLoaderHelper instance = null;
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	private ImageLoaderHelper() {
	}

	/**
	 * Lazy and unsynchronized. It does not initialise the loader, so display calls made through it
	 * need the loader already set up by the Context overload.
	 */
	public static ImageLoaderHelper getInstance() {
		if (instance == null) {
			instance = new ImageLoaderHelper();
		}
		return instance;
	}

	public static ImageLoaderHelper getInstance(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			// The application context keeps the global loader from holding on to an activity.
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return getInstance();
	}

	public void displayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public void displayImage(String url, ImageView imageView, SimpleImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(url, imageView, options, listener);
	}
}
