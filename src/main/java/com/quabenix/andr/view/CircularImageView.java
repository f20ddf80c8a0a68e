/*
 * An ImageView subclass with no behaviour of its own; both constructors just forward to ImageView
 * so it works in code and in layouts.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表里的小圆形状态图（不裁剪，按普通ImageView显示）。
 */
public class CircularImageView extends ImageView {

	public CircularImageView(Context context) {
		super(context);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
