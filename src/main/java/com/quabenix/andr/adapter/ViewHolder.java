/*
 * Plain holder of a title text and an image view for one row.
 */
package com.quabenix.andr.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public TextView title;
	public ImageView image;
}
