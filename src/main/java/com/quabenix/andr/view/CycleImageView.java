/*
 * Adds nothing to ImageView; its constructors only forward so the view can be made in code or
 * inflated from XML.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像（不裁剪，按普通ImageView显示）。
 */
public class CycleImageView extends ImageView {

	public CycleImageView(Context context) {
		super(context);
	}

	public CycleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
