/*
 * Adapter over a list of sort models whose shown data is replaced through updateListView.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quabenix.andr.sort.SortModel;

import java.util.List;

/**
 * 品牌列表的适配器。品牌页没有创建它，这里只有页面调用的方法
 */
public class SortNewAdapter extends UIAdapter<SortModel> {

	public SortNewAdapter(List<SortModel> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	public void setSelectedPosition(int position) {
	}

	/**
	 * 数据变化时（如过滤后）更新列表
	 */
	public void updateListView(List<SortModel> list) {
		// Passes the whole list to the inherited setData, so callers supply the complete filtered
		// result each time.
		setData(list);
	}
}
