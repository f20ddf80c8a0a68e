/*
 * One page of the full-size picture viewer. newInstance stores the image address in the arguments
 * bundle, and onCreateView reads it back and starts loading it into the ImageView. The loader's
 * listener hides the progress bar once loading ends, whether it succeeds or fails.
 */
package com.quabenix.andr.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.quabenix.andr.R;
import com.quabenix.andr.comm.ImageLoaderHelper;

/**
 * 大图浏览的一页：显示一张图片，加载完成前显示进度条
 */
public class TopicPicFrag extends Fragment {
	/**
	 * Kept as a field so the listener, which runs after onCreateView returns, can hide it.
	 */
	private ProgressBar mProgressBar;

	/**
	 * 图片地址放在参数里，在onCreateView中读取
	 */
	public static TopicPicFrag newInstance(int index, String url) {
		TopicPicFrag picFrag = new TopicPicFrag();
		Bundle args = new Bundle();
		// Arguments survive the system recreating the fragment, unlike constructor fields.
		args.putString("url", url);
		picFrag.setArguments(args);
		return picFrag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.topic_pic_detail_layout, container, false);
		ImageView showPic = (ImageView) v.findViewById(R.id.pic_detail_showPic);
		mProgressBar = (ProgressBar) v.findViewById(R.id.pic_detail_load_progressbar);
		ImageLoaderHelper.getInstance(getActivity()).displayImage(
				getArguments().getString("url"), showPic,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						mProgressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// Hiding it on failure too means a failed image never leaves the spinner
						// running.
						mProgressBar.setVisibility(View.GONE);
					}
				});
		return v;
	}
}
