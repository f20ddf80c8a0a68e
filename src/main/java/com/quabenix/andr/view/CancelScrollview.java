/*
 * A ScrollView subclass that adds nothing; its two constructors only let it be built in code or
 * inflated from layout XML.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情页的ScrollView。
 */
public class CancelScrollview extends ScrollView {

	public CancelScrollview(Context context) {
		super(context);
	}

	public CancelScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
