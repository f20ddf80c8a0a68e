/*
 * Lists column names, painting the row at selectedPosition with shape_tag_choice and every other
 * row with shape_tag.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;

import java.util.ArrayList;

/**
 * 资讯侧滑菜单的栏目列表，选中的栏目高亮
 */
public class ArticleItemAdapter extends UIAdapter<String> {
	/**
	 * -1 means no column is highlighted.
	 */
	private int selectedPosition = -1;

	public ArticleItemAdapter(ArrayList<String> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			// Rows are inflated without a parent, and the holder is stored as the view's tag so
			// recycled rows skip injection.
			convertView = inflater.inflate(R.layout.item_article_cate, null);
			groupViewHolder = new GroupViewHolder();
			ViewUtils.inject(groupViewHolder, convertView);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		groupViewHolder.cateName.setText(data.get(position));
		// Both backgrounds are set explicitly because a recycled row may still carry the highlight
		// from another position; with selectedPosition 2, only row 2 gets shape_tag_choice.
		if (position == selectedPosition) {
			convertView.setBackgroundResource(R.drawable.shape_tag_choice);
		} else {
			convertView.setBackgroundResource(R.drawable.shape_tag);
		}
		return convertView;
	}

	/**
	 * The caller must call notifyDataSetChanged for the change to show.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	class GroupViewHolder {
		@ViewInject(R.id.artilceCateName)
		private TextView cateName;
	}
}
