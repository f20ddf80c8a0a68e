/*
 * Shows each album as a row with a cover thumbnail looked up by its MediaStore id and a label made
 * of the name plus the count.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.PhotoAibum;

import java.util.List;

/**
 * 相册列表：封面缩略图、相册名和图片数
 */
public class PhotoAibumAdapter extends UIAdapter<PhotoAibum> {

	public PhotoAibumAdapter(List<PhotoAibum> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		// Inflated without a parent the first time; later binds reuse the holder stored as the
		// row's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photoalbum_item_update, null);
			groupViewHolder = new GroupViewHolder();
			ViewUtils.inject(groupViewHolder, convertView);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// getThumbnail below runs on every bind with MINI_KIND and no decode options, returning
		// the smaller system thumbnail.
		PhotoAibum aibum = data.get(position);
		// The cover is the thumbnail of the album's first image, whose MediaStore id is kept in
		// bitmap.
		groupViewHolder.image.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(
				context.getContentResolver(), aibum.getBitmap(),
				MediaStore.Images.Thumbnails.MINI_KIND, null));
		// An album named A with count "42" shows as A(42); the count string is shown as stored,
		// not recomputed from the list.
		groupViewHolder.name.setText(aibum.getName() + "(" + aibum.getCount() + ")");
		return convertView;
	}

	class GroupViewHolder {
		@ViewInject(R.id.photoalbum_item_image)
		private ImageView image;
		@ViewInject(R.id.photoalbum_item_name)
		private TextView name;
	}
}
