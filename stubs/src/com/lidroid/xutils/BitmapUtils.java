// Replacement of xUtils' BitmapUtils, written from the app's calls: display() hands the load on to Universal
// Image Loader (once the app has initialised it) and reports to the callback, which puts the bitmap on the view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageNonViewAware;

public class BitmapUtils {
	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, new BitmapDisplayConfig(), new DefaultBitmapLoadCallBack<T>());
	}

	public <T extends View> void display(final T container, final String uri, final BitmapDisplayConfig config,
			final BitmapLoadCallBack<T> callBack) {
		// Nothing loads and no callback runs until Image Loader is initialised, unlike xUtils,
		// which loads through its own cache.
		if (!ImageLoader.getInstance().isInited()) {
			return;
		}
		if (config.getLoadingDrawable() != null) {
			callBack.setDrawable(container, config.getLoadingDrawable());
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		ImageSize size = config.getBitmapMaxSize() == null ? new ImageSize(metrics.widthPixels, metrics.heightPixels)
				: new ImageSize(config.getBitmapMaxSize().getWidth(), config.getBitmapMaxSize().getHeight());
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(config.getBitmapConfig()).build();
		// The view's id makes Image Loader drop an older load still running for the same (recycled) view.
		ImageNonViewAware target = new ImageNonViewAware(size, ViewScaleType.FIT_INSIDE) {
			@Override
			public int getId() {
				return container.hashCode();
			}
		};
		ImageLoader.getInstance().displayImage(uri, target, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				callBack.onLoadStarted(container, uri, config);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				callBack.onLoadCompleted(container, uri, loadedImage, config, BitmapLoadFrom.URI);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// The drawable passed is always null here, where xUtils passes the config's
				// load-failed drawable.
				callBack.onLoadFailed(container, uri, null);
			}
		});
	}
}
