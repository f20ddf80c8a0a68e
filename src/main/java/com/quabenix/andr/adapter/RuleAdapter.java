/*
 * Shows one text row per trial bean, filled from its policy field, and reuses rows through a
 * holder stored as the tag.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.TrialsBean;

import java.util.List;

/**
 * 试用详情的活动规则，每行一个试用的 policy
 */
public class RuleAdapter extends UIAdapter<TrialsBean> {

	public RuleAdapter(List<TrialsBean> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			// Inflated without a parent, like the other list adapters.
			convertView = inflater.inflate(R.layout.item_rule, null);
			groupViewHolder = new GroupViewHolder();
			ViewUtils.inject(groupViewHolder, convertView);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// Set on every bind so a recycled row shows its own position's rule; a null policy leaves
		// the row empty.
		groupViewHolder.rule.setText(data.get(position).getPolicy());
		return convertView;
	}

	class GroupViewHolder {
		@ViewInject(R.id.rule)
		private TextView rule;
	}
}
