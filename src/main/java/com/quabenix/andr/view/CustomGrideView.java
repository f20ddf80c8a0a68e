/*
 * A GridView that always asks to be as tall as all of its rows, so an enclosing scroll container
 * does the scrolling.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView，量出全部行的高度。
 */
public class CustomGrideView extends GridView {

	public CustomGrideView(Context context) {
		super(context);
	}

	public CustomGrideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's 30 size bits can carry; with
		// AT_MOST the grid sums every row's height instead of clipping to the parent.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
