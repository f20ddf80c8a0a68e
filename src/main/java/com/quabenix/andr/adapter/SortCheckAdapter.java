package com.quabenix.andr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.sort.SortModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功效列表：按首字母分组，每组第一行显示字母；勾选状态来自 ischecked
 */
public class SortCheckAdapter extends UIAdapter<SortModel> {
	/**
	 * Entry i is the map {i: checked}. Rows beyond its end are unchecked.
	 */
	private ArrayList<HashMap<Integer, Boolean>> ischecked = new ArrayList<HashMap<Integer, Boolean>>();

	public SortCheckAdapter(List<SortModel> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sort_check_item_update, null);
			groupViewHolder = new GroupViewHolder();
			ViewUtils.inject(groupViewHolder, convertView);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		SortModel model = data.get(position);
		String letter = model.getSortLetters();
		// The letter shows on the first row of its group only.
		if (letter != null && (position == 0
				|| !letter.equals(data.get(position - 1).getSortLetters()))) {
			groupViewHolder.catalog.setVisibility(View.VISIBLE);
			groupViewHolder.catalog.setText(letter);
		} else {
			groupViewHolder.catalog.setVisibility(View.GONE);
		}
		groupViewHolder.title.setText(model.getName());
		groupViewHolder.check.setChecked(position < ischecked.size()
				&& ischecked.get(position).get(position));
		return convertView;
	}

	/**
	 * The caller must call notifyDataSetChanged for the change to show.
	 */
	public void setIschecked(ArrayList<HashMap<Integer, Boolean>> ischecked) {
		this.ischecked = ischecked;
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
		@ViewInject(R.id.selected_view)
		private CheckBox check;
	}
}
