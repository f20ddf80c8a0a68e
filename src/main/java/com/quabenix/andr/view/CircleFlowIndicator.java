/*
 * An empty View that only takes up space in a layout; both constructors pass straight through, and
 * it adds no drawing or touch handling.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow的圆点指示器（代码里没有和ViewFlow关联，只占位置）。
 */
public class CircleFlowIndicator extends View {

	public CircleFlowIndicator(Context context) {
		super(context);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
