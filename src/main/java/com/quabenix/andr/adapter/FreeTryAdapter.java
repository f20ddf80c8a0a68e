/*
 * Shows each AllTrialsBean as a row with the trial image, name, quantity on offer and applicant
 * count. Tapping a row opens TryDateil with the row position, the trial id and the whole data
 * list.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.TryDateil;
import com.quabenix.andr.bean.AllTrialsBean;
import com.quabenix.andr.bean.TrialsBean;
import com.quabenix.andr.view.CircularImageView;

import java.io.Serializable;
import java.util.List;

public class FreeTryAdapter extends UIAdapter<AllTrialsBean> {

	public FreeTryAdapter(List<AllTrialsBean> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;
		// Rows are inflated and injected only when no recycled view is given.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_freetry, null);
			groupViewHolder = new GroupViewHolder();
			ViewUtils.inject(groupViewHolder, convertView);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		AllTrialsBean allBean = getItem(position);
		TrialsBean tyBean = allBean.getTrial();
		// A bean without a trial keeps whatever the recycled row showed; the end-time label is
		// always the fixed application-complete text.
		if (tyBean != null) {
			bitmapUtils.display(groupViewHolder.imageView,
					tyBean.getTrialImg());
			groupViewHolder.title.setText(tyBean.getName());
			groupViewHolder.number.setText("试用份数：" + tyBean.getLimitCount());

			groupViewHolder.people.setText("申请人数：" + tyBean.getApplyCount());
			groupViewHolder.endtime.setText("申请完成");
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, TryDateil.class);
				intent.putExtra("position", position);
				// The trial is looked up again at tap time from the current data, so it must be
				// non-null then.
				intent.putExtra("trailId", getItem(position).getTrial().getTrialId());
				// The cast requires the data list implementation to be Serializable; otherwise it
				// throws ClassCastException.
				intent.putExtra("list", (Serializable)data);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class GroupViewHolder {

		@ViewInject(R.id.logo_free)
		private CircularImageView imageView;

		@ViewInject(R.id.title_free)
		private TextView title;

		@ViewInject(R.id.number_free)
		private TextView number;

		@ViewInject(R.id.pople_free)
		private TextView people;

		@ViewInject(R.id.endtime_free)
		private TextView endtime;

	}

}
