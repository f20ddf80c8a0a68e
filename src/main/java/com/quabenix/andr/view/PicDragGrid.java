/*
 * A GridView sized to the height of all its rows, so nothing inside it scrolls.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 发帖选图的GridView，量出全部行的高度（放在横向滚动条里）。
 */
public class PicDragGrid extends GridView {

	public PicDragGrid(Context context) {
		super(context);
	}

	public PicDragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The biggest size a MeasureSpec holds, with AT_MOST, lets the grid measure every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
