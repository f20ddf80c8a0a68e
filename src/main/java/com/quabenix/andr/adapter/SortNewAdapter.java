package com.quabenix.andr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.sort.SortModel;

import java.util.List;

/**
 * 品牌列表：按首字母分组，每组第一行显示字母；选中的品牌高亮
 */
public class SortNewAdapter extends UIAdapter<SortModel> {
	/**
	 * -1 means no brand is highlighted.
	 */
	private int selectedPosition = -1;

	public SortNewAdapter(List<SortModel> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sort_item, null);
			groupViewHolder = new GroupViewHolder();
			ViewUtils.inject(groupViewHolder, convertView);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		SortModel model = data.get(position);
		showCatalog(position, groupViewHolder.catalog);
		groupViewHolder.title.setText(model.getName());
		if (position == selectedPosition) {
			groupViewHolder.title.setTextColor(context.getResources().getColor(R.color.pink_color));
		} else {
			groupViewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}

	/**
	 * The letter shows on the first row of its group only. Rows without a letter show none.
	 */
	private void showCatalog(int position, TextView catalog) {
		String letter = data.get(position).getSortLetters();
		if (letter != null && (position == 0
				|| !letter.equals(data.get(position - 1).getSortLetters()))) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(letter);
		} else {
			catalog.setVisibility(View.GONE);
		}
	}

	/**
	 * The caller must call notifyDataSetChanged for the change to show.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * 数据变化时（如过滤后）更新列表
	 */
	public void updateListView(List<SortModel> list) {
		this.data = list;
		notifyDataSetChanged();
	}

	class GroupViewHolder {
		@ViewInject(R.id.catalog)
		private TextView catalog;
		@ViewInject(R.id.title)
		private TextView title;
	}
}
