package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * 表情面板，绑定要输入表情的输入框。没有表情图片，面板里不放表情。
 */
public class FaceRelativeLayout extends RelativeLayout {

	private EditText et_sendmessage;

	public FaceRelativeLayout(Context context) {
		super(context);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEditText(EditText editText) {
		this.et_sendmessage = editText;
	}
}
