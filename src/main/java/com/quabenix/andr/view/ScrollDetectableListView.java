/*
 * Compares each scroll callback with the previous one to report direction and reaching the top or
 * bottom to an OnDetectScrollListener. It overrides XListView's onScroll, which XListView
 * registers as the list's own scroll listener, and calls super first so any outer listener still
 * gets the event. The only state is the first visible position and that row's top offset from the
 * last call.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * 能判断滑动方向的XListView。
 */
public class ScrollDetectableListView extends XListView {

	private OnDetectScrollListener mOnDetectScrollListener;
	/**
	 * Both start at 0, so a first scroll away from the top reads as downward.
	 */
	private int mLastFirstVisible;
	private int mLastTop;

	public ScrollDetectableListView(Context context) {
		super(context);
	}

	public ScrollDetectableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDetectScrollListener(OnDetectScrollListener l) {
		mOnDetectScrollListener = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// No child means no rows are laid out yet, so nothing is compared or saved.
		View first = getChildAt(0);
		if (mOnDetectScrollListener == null || first == null) {
			return;
		}
		int top = first.getTop();
		// 第一行位置变小或同一行往下移，说明在往上翻
		if (firstVisibleItem < mLastFirstVisible || (firstVisibleItem == mLastFirstVisible && top > mLastTop)) {
			mOnDetectScrollListener.onUpScrolling();
		} else if (firstVisibleItem > mLastFirstVisible || (firstVisibleItem == mLastFirstVisible && top < mLastTop)) {
			mOnDetectScrollListener.onDownScrolling();
		}
		// The top counts only when row 0 is fully in view; because of the else-if, a list that
		// fits entirely on screen at the top reports the top but not the bottom.
		if (firstVisibleItem == 0 && top >= 0) {
			mOnDetectScrollListener.onTopScrolled();
		} else if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mOnDetectScrollListener.onBottomScrolled();
		}
		// Saved after the callbacks so the next event compares against this one.
		mLastFirstVisible = firstVisibleItem;
		mLastTop = top;
	}
}
