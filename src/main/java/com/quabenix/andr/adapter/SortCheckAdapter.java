/*
 * Reuses SortNewAdapter's rows and data updates for sort models and adds setIschecked, which takes
 * a list of integer-to-boolean maps.
 */
package com.quabenix.andr.adapter;

import android.content.Context;

import com.quabenix.andr.sort.SortModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功效列表的适配器。功效页没有创建它，这里只有页面调用的方法
 */
public class SortCheckAdapter extends SortNewAdapter {

	public SortCheckAdapter(List<SortModel> data, Context context) {
		super(data, context);
	}

	public void setIschecked(ArrayList<HashMap<Integer, Boolean>> ischecked) {
	}
}
