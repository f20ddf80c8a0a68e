package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 一次显示适配器的一项
 */
public class ViewFlow extends AdapterView<Adapter> {

	private Adapter mAdapter;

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
}
