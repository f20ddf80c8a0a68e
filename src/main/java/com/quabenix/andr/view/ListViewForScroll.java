/*
 * An XListView that asks to be as tall as all its rows, for use inside a ScrollView, and can drop
 * the load-more footer.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在ScrollView里的XListView，量出全部行的高度。
 */
public class ListViewForScroll extends XListView {

	public ListViewForScroll(Context context) {
		super(context);
	}

	public ListViewForScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest MeasureSpec size with AT_MOST makes ListView measure every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	public void removeFootView() {
		// mFooterView is the footer XListView adds in setAdapter; removing it removes the
		// load-more row.
		removeFooterView(mFooterView);
	}
}
