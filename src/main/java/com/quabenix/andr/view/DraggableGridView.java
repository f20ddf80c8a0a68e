/*
 * Lays out its children as equal square cells in row-major order and turns touches into item
 * clicks or drag-to-reorder moves. onMeasure sizes every child to the largest child side and
 * derives the column count, which onLayout and indexAt then reuse, so a measure pass must happen
 * before touches map to cells. onInterceptTouchEvent records the down point and its cell and takes
 * over the gesture only when a drag starts on a reorderable cell; onTouchEvent then decides at
 * ACTION_UP between a click and a move.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 发帖选图的网格：子View按格子排列，点一格回调OnItemClickListener；
 * 前mDragPathSize格（图片，不含虚线方框）可以拖到另一张图片的位置，交换后回调OnRearrangeListener。
 */
public class DraggableGridView extends ViewGroup {

	private OnItemClickListener onItemClickListener;
	private OnRearrangeListener onRearrangeListener;
	private int mDragPathSize;
	/**
	 * Side of every square cell in pixels, the largest width or height among the children; 0
	 * before measuring or with no children.
	 */
	private int mCellSize;
	/**
	 * Cells per row; it starts at 1 so the division and modulo in onLayout never divide by zero.
	 */
	private int mColCount = 1;
	/**
	 * Cell under the last ACTION_DOWN, or -1 when the press hit no child.
	 */
	private int mDownIndex = -1;
	private float mDownX, mDownY;
	/**
	 * How far in pixels a finger may travel before the gesture stops counting as a tap.
	 */
	private final int mTouchSlop;

	public DraggableGridView(Context context) {
		this(context, null);
	}

	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		onItemClickListener = l;
	}

	public void setOnRearrangeListener(OnRearrangeListener l) {
		onRearrangeListener = l;
	}

	/**
	 * Only indices below this size can start or end a drag; the default 0 turns reordering off.
	 */
	public void setmDragPathSize(int size) {
		mDragPathSize = size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		mCellSize = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// First pass measures each child at its natural size just to find the largest side.
			measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mCellSize = Math.max(mCellSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
		}
		int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
		// Second pass forces every child to exactly cellSize by cellSize so all cells are equal
		// squares.
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(cellSpec, cellSpec);
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With no width limit the grid is as wide as all children side by side, giving a single
		// row.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = mCellSize * count;
		}
		// Example: width 700 and cellSize 200 give 3 columns, and 7 children then need (7 + 2) / 3
		// = 3 rows; a cellSize of 0 keeps one column.
		mColCount = mCellSize == 0 ? 1 : Math.max(1, width / mCellSize);
		int rows = (count + mColCount - 1) / mColCount;
		setMeasuredDimension(width, resolveSize(rows * mCellSize, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			// Placement ignores padding; index 4 with 3 columns lands at column 1, row 1.
			int left = (i % mColCount) * mCellSize;
			int top = (i / mColCount) * mCellSize;
			getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
		}
	}

	private int indexAt(float x, float y) {
		// Points left of, above or right of the last column hit no cell; points below the last row
		// are caught by the child count check.
		if (mCellSize == 0 || x < 0 || y < 0 || x >= mColCount * mCellSize) {
			return -1;
		}
		// Example: cellSize 200, 3 columns, a touch at (450, 250) gives row 1, column 2, index 5.
		int index = (int) (y / mCellSize) * mColCount + (int) (x / mCellSize);
		return index < getChildCount() ? index : -1;
	}

	private boolean moved(MotionEvent ev) {
		return Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownIndex = indexAt(mDownX, mDownY);
		}
		// 从图片上拖动时接管事件（删除按钮的点击仍交给按钮）
		return ev.getAction() == MotionEvent.ACTION_MOVE && mDownIndex >= 0 && mDownIndex < mDragPathSize && moved(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every event before the final ACTION_UP is consumed so the gesture stays here; a press
		// that began on no cell does nothing on release.
		if (ev.getAction() != MotionEvent.ACTION_UP || mDownIndex < 0) {
			return true;
		}
		// Movement stayed within the touch slop, so it counts as a tap; the AdapterView argument
		// is null because this group is no AdapterView, and the index doubles as the id.
		if (!moved(ev)) {
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(null, getChildAt(mDownIndex), mDownIndex, mDownIndex);
			}
			return true;
		}
		int newIndex = indexAt(ev.getX(), ev.getY());
		// A move happens only when both the start and drop cells are in the draggable range and
		// differ.
		if (mDownIndex < mDragPathSize && newIndex >= 0 && newIndex < mDragPathSize && newIndex != mDownIndex) {
			View child = getChildAt(mDownIndex);
			// Removing and re-inserting moves the child, shifting the children between the two
			// indices by one place; the listener then gets the start and drop indices.
			removeViewAt(mDownIndex);
			addView(child, newIndex);
			if (onRearrangeListener != null) {
				onRearrangeListener.onRearrange(mDownIndex, newIndex);
			}
		}
		return true;
	}
}
