/*
 * Shows one bitmap from the static list full screen, chosen by the "ID" intent extra, and closes
 * when the image is tapped.
 */
package com.quabenix.andr;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看已选图片；bitmap 由发帖/跟帖页面填充，与其图片列表下标一致
 */
@ContentView(R.layout.activity_show)
public class ShowPics extends UIActivity {

	public static List<Bitmap> bitmap = new ArrayList<Bitmap>();

	@ViewInject(R.id.iv_show_big_pic)
	private ImageView bigPic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// A missing "ID" shows index 0; the index must be below bitmap.size(), or get throws
		// IndexOutOfBoundsException.
		bigPic.setImageBitmap(bitmap.get(getIntent().getIntExtra("ID", 0)));
	}

	@OnClick(R.id.iv_show_big_pic)
	public void close(View v) {
		finish();
	}

}
