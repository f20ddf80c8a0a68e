/*
 * A plain ListView that measures all of its rows so an outer ScrollView scrolls it.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView里、不带底部的ListView，量出全部行的高度。
 */
public class ListViewForScrollNotFooter extends ListView {

	public ListViewForScrollNotFooter(Context context) {
		super(context);
	}

	public ListViewForScrollNotFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size the spec can hold; AT_MOST lets ListView sum
		// every row's height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
