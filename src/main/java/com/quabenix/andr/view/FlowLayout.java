/*
 * Places children left to right and wraps to a new row when the next child, margins included,
 * would pass the right padding edge. onMeasure walks the visible children once to total the row
 * heights and find the widest row; onLayout applies the same wrapping rule to split rows again,
 * then shifts each row by the horizontal gravity set through setGravity. Both passes skip GONE
 * children and cast to MarginLayoutParams, which the generateLayoutParams and checkLayoutParams
 * overrides ensure for every child.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签流式布局：子View从左到右排，一行放不下就换行。
 */
public class FlowLayout extends ViewGroup {

	private int mGravity = Gravity.LEFT;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGravity(int gravity) {
		mGravity = gravity;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit the bound is never reached, so everything stays on one row.
		int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The x > left padding check keeps the first child of a row from wrapping, so a child
			// wider than the whole row gets a row to itself.
			if (x + cw > maxRight && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			x += cw;
			// x already includes the left padding, so only the right padding is added at the end.
			usedWidth = Math.max(usedWidth, x);
			lineHeight = Math.max(lineHeight, ch);
		}
		int height = y + lineHeight + getPaddingBottom();
		// Example: under AT_MOST 300 with a widest row ending at 250 and 10 right padding, the
		// width is 260; under EXACTLY it is always the given size.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
		if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Right edge in the view's own coordinates, the same bound onMeasure used when it got this
		// width.
		int maxRight = r - l - getPaddingRight();
		int count = getChildCount();
		int y = getPaddingTop();
		int start = 0;
		while (start < count) {
			// 先找出这一行放得下的子View，再按gravity确定行首位置
			int end = start;
			int rowWidth = 0;
			int lineHeight = 0;
			for (; end < count; end++) {
				View child = getChildAt(end);
				if (child.getVisibility() == GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				// Same rule as onMeasure: once a row holds something, the first child that would
				// pass maxRight ends it and starts the next row.
				if (getPaddingLeft() + rowWidth + cw > maxRight && rowWidth > 0) {
					break;
				}
				rowWidth += cw;
				lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			}
			// Example: maxRight 290, left padding 10 and a row 200 wide leave 80 free; centre
			// gravity starts the row at 50, right gravity at 90, any other value at 10.
			int free = maxRight - getPaddingLeft() - rowWidth;
			int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
			int x = getPaddingLeft();
			if (horizontal == Gravity.CENTER_HORIZONTAL) {
				x += free / 2;
			} else if (horizontal == Gravity.RIGHT) {
				x += free;
			}
			for (int i = start; i < end; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() == GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int left = x + lp.leftMargin;
				int top = y + lp.topMargin;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
				x += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			y += lineHeight;
			// The next row begins at the child that did not fit, so each child is placed exactly
			// once.
			start = end;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Params of any other type are converted through generateLayoutParams(LayoutParams), so
		// the casts in measure and layout hold.
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	public static class LayoutParams extends MarginLayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
