/*
 * A Gallery subclass with no added behaviour; both constructors just forward to Gallery for code
 * and XML use.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横幅、引导页、口碑展示用的Gallery。
 */
public class DetailGallery extends Gallery {

	public DetailGallery(Context context) {
		super(context);
	}

	public DetailGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
