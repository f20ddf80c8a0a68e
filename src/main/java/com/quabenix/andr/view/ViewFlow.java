/*
 * An AdapterView that only stores and returns its adapter; it creates no children, so
 * getSelectedView is always null and setSelection has no effect.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 首页的产品展示，没有界面显示它，只保留编译需要的部分
 */
public class ViewFlow extends AdapterView<Adapter> {

	private Adapter mAdapter;

	public ViewFlow(Context context) {
		super(context);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}
}
