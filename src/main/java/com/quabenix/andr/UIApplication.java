/*
 * Sets up process-wide state when the app starts: a static application context, the default
 * ImageLoader configuration, and the remaining picture count that the picker reads. getmPhotoAlbum
 * builds a new album of every image MediaStore reports.
 */
package com.quabenix.andr;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quabenix.andr.bean.PhotoAibum;
import com.quabenix.andr.bean.PhotoItem;
import com.quabenix.andr.comm.Constant;

public class UIApplication extends Application {
	/**
	 * Null until onCreate runs, so getContextObject returns null if it is called earlier.
	 */
	private static Context mContext;
	/**
	 * 选图页面还可选的图片数
	 */
	private int mPicNum = Constant.PIC_NUM;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static Context getContextObject() {
		return mContext;
	}

	public int getmPicNum() {
		return mPicNum;
	}

	public void setmPicNum(int picNum) {
		mPicNum = picNum;
	}

	/**
	 * 手机中的全部图片，作为一个相册交给选图页面；每次调用重新读取
	 */
	public PhotoAibum getmPhotoAlbum() {
		PhotoAibum album = new PhotoAibum();
		album.setName("所有图片");
		Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				// Column 0 is _ID and column 1 is DATA, matching the projection order; the first
				// row's id becomes the album cover.
				int id = cur.getInt(0);
				if (album.getBitList().isEmpty()) {
					album.setBitmap(id);
				}
				album.getBitList().add(new PhotoItem(id, cur.getString(1)));
			}
			cur.close();
		}
		// With no cursor or no rows, the count is "0".
		album.setCount(String.valueOf(album.getBitList().size()));
		return album;
	}
}
