/*
 * A Dialog in the given style whose content is the given view and whose window sits at the centre
 * of the screen.
 */
package com.quabenix.andr.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 以传入的View为内容、居中显示的对话框。
 * width、height不改窗口大小（调用处传10,0或0,0），窗口大小由布局决定。
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, int width, int height, View layout, int style) {
		super(context, style);
		setContentView(layout);
		// Reads the window's current attributes, changes only the gravity and writes them back, so
		// the rest stays as the style set it.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
	}
}
