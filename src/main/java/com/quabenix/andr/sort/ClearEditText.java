/*
 * Plain EditText subclass that adds no behaviour.
 */
package com.quabenix.andr.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 字母排序列表上方的筛选输入框。
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context) {
		super(context);
	}

	/**
	 * The AttributeSet constructor lets layouts inflate this view from XML.
	 */
	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
