package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 横向翻页：一次显示适配器的一项，左右滑动切换到下一项/上一项。
 */
public class ViewFlow extends AdapterView<Adapter> {

	private Adapter mAdapter;
	private int mCurrent;
	private float mDownX;

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public void setSelection(int position) {
		View convertView = getSelectedView();
		removeAllViewsInLayout();
		if (mAdapter != null && position >= 0 && position < mAdapter.getCount()) {
			mCurrent = position;
			addViewInLayout(mAdapter.getView(position, convertView, this), 0,
					new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View child = getSelectedView();
		if (child == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		child.measure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
				resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View child = getSelectedView();
		if (child != null) {
			child.layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && mAdapter != null) {
			// 滑动超过四分之一宽度才翻页
			float dx = ev.getX() - mDownX;
			if (dx < -getWidth() / 4f && mCurrent < mAdapter.getCount() - 1) {
				setSelection(mCurrent + 1);
			} else if (dx > getWidth() / 4f && mCurrent > 0) {
				setSelection(mCurrent - 1);
			}
		}
		return true;
	}
}
