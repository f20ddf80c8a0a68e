/*
 * Callbacks ScrollDetectableListView can fire per scroll event: a direction, plus top or bottom
 * when an end is reached.
 */
package com.quabenix.andr.view;

/**
 * ScrollDetectableListView的滑动方向回调。
 */
public interface OnDetectScrollListener {

	void onUpScrolling();

	void onDownScrolling();

	void onTopScrolled();

	void onBottomScrolled();
}
