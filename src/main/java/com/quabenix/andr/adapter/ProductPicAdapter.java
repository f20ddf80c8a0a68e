/*
 * Shows a grid of product pictures where each data item is an image URI string handed to
 * ImageLoaderHelper.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.comm.ImageLoaderHelper;

import java.util.List;

/**
 * 商品图片宫格
 */
public class ProductPicAdapter extends UIAdapter<String> {

	public ProductPicAdapter(List<String> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			// Rows are inflated without a parent; the holder is stored as the tag for reuse.
			convertView = inflater.inflate(R.layout.product_pic_item, null);
			groupViewHolder = new GroupViewHolder();
			ViewUtils.inject(groupViewHolder, convertView);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// The loader is called on every bind, recycled or not, so a reused cell always points at
		// its own position's URI.
		ImageLoaderHelper.getInstance(context).displayImage(data.get(position),
				groupViewHolder.imageView);
		return convertView;
	}

	class GroupViewHolder {
		@ViewInject(R.id.product_picImag_item)
		private ImageView imageView;
	}
}
