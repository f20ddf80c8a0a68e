/*
 * An EditText with one addition, a horizontal shake that callers start themselves after input
 * fails validation; nothing in the class starts it automatically.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * 输入框，输入不合要求时左右晃动提示。
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 晃动动画：1秒内左右晃5次
	 */
	public void setShakeAnimation() {
		// The 10 is pixels of sideways travel; CycleInterpolator feeds progress through a sine, so
		// the field swings between about -10 and +10 around its place and ends back at 0.
		TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
		animation.setInterpolator(new CycleInterpolator(5));
		animation.setDuration(1000);
		startAnimation(animation);
	}
}
