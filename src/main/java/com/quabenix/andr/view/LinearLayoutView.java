/*
 * Relies on the window resizing this layout when the soft keyboard opens or closes; any height
 * change after the first layout is reported, with no other check on its cause.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局高度变化时判断软键盘弹出（1）或收起（0）。
 */
public class LinearLayoutView extends LinearLayout {

	public static final int KEYBORAD_HIDE = 0;
	public static final int KEYBORAD_SHOW = 1;

	/**
	 * Optional; without it size changes are ignored.
	 */
	private KeyBordStateListener keyBordStateListener;

	public LinearLayoutView(Context context) {
		super(context);
	}

	public LinearLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyBordStateListener(KeyBordStateListener listener) {
		this.keyBordStateListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh为0是第一次布局，不算键盘变化
		if (keyBordStateListener == null || oldh == 0 || h == oldh) {
			return;
		}
		// Example: a drop from 1800 to 1100 pixels reports KEYBORAD_SHOW, and growing back reports
		// KEYBORAD_HIDE.
		keyBordStateListener.stateChange(h < oldh ? KEYBORAD_SHOW : KEYBORAD_HIDE);
	}

	public interface KeyBordStateListener {
		public void stateChange(int state);
	}
}
