/*
 * A ListView that, once expanded, asks to be as tall as all its rows; the flag starts false, so
 * until setExpanded(true) it measures like a normal ListView.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * setExpanded(true)后量出全部行的高度，用在ScrollView里。
 */
public class ExpandableHeightListView extends ListView {

	private boolean expanded;

	public ExpandableHeightListView(Context context) {
		super(context);
	}

	public ExpandableHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		// Forces a new measure pass so the changed height rule applies at once.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// The largest size a MeasureSpec can carry, with AT_MOST, lets ListView add up every
			// row's height.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
