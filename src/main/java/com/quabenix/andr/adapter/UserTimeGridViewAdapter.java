/*
 * Shows strings as radio buttons in a grid and lets at most one of them be chosen. isChoice keeps
 * one flag per entry, and lastPosition remembers the last tapped entry. A tap runs changeState,
 * which clears the previous choice, toggles the tapped entry and redraws the grid; getView then
 * restores each button's checked state from its flag.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.utils.Logs;

import java.util.List;
import java.util.Vector;

public class UserTimeGridViewAdapter extends UIAdapter<String> {
	/**
	 * Sized once in the constructor to match the list, so any list given later through setData
	 * must not have more entries than these flags.
	 */
	private Vector<Boolean> isChoice = new Vector<Boolean>();
	/**
	 * -1 means nothing has been tapped yet.
	 */
	private int lastPosition = -1;

	public UserTimeGridViewAdapter(List<String> data, Context context) {
		super(data, context);
		initVector();
	}

	public void initVector() {
		int count = data.size();
		for (int i = 0; i < count; i++) {
			isChoice.add(false);
		}
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_item, null);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.userTimeBtn.setText(data.get(position));
		// The checked state is set every time because a recycled button may still carry another
		// entry's state.
		if (isChoice.get(position)) {
			viewHolder.userTimeBtn.setChecked(true);
		} else {
			viewHolder.userTimeBtn.setChecked(false);
		}
		viewHolder.userTimeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeState(position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.userTime_Rbtn)
		private RadioButton userTimeBtn;
	}

	/**
	 * For example, with entry 2 chosen, tapping 5 clears 2 and sets 5. Tapping 2 again first
	 * clears 2 and then toggles it back on, so a chosen entry stays chosen.
	 */
	public void changeState(int position) {
		if (lastPosition != -1) {
			isChoice.setElementAt(false, lastPosition);
		}
		isChoice.setElementAt(!isChoice.elementAt(position), position);
		lastPosition = position;
		notifyDataSetChanged();
		Logs.v("changeState" + "  " + position + "");
	}

}
