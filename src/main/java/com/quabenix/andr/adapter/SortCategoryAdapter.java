/*
 * Shows category groups as title rows in an expandable list, and draws each child ValueKeyBean as
 * a single tag inside a FlowLayout row. groupList and childList run in parallel: childList.get(i)
 * holds the children of groupList.get(i), so both need an entry for every group index.
 * setSelectedPosition records one group and child pair, which getChildView paints with the
 * chosen-tag background.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.andr.R;
import com.quabenix.andr.bean.ValueKeyBean;
import com.quabenix.andr.view.FlowLayout;

import java.util.ArrayList;

public class SortCategoryAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private ArrayList<ValueKeyBean> groupList;
	private ArrayList<ArrayList<ValueKeyBean>> childList;
	/**
	 * -1 matches no position, so nothing is highlighted until setSelectedPosition runs.
	 */
	private int selectedGroupPosition = -1;
	private int selectedChildPosition = -1;

	public SortCategoryAdapter(Context context,
			ArrayList<ValueKeyBean> groupList,
			ArrayList<ArrayList<ValueKeyBean>> childList) {
		this.groupList = groupList;
		this.childList = childList;
		mContext = context;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childList.get(groupPosition).size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and child ids restart in each group, so child 2 of group 0 and
		// child 2 of group 1 both get id 2.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh row is built on every call; convertView is not reused for groups.
		LinearLayout cotain = new LinearLayout(mContext);
		cotain.setPadding(0, 10, 0, 10);
		cotain.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		TextView textView = new TextView(mContext);
		ValueKeyBean vKeyBean = (ValueKeyBean) getGroup(groupPosition);
		textView.setText(vKeyBean.getValue());
		textView.setPadding(10, 0, 0, 0);
		textView.setTextColor(mContext.getResources().getColor(
				R.color.pink_color));
		// setTextSize(float) takes scaled pixels, so 20 means 20sp, while the padding values are
		// raw pixels.
		textView.setTextSize(20);
		cotain.addView(textView);
		cotain.setClickable(true);
		return cotain;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		FlowLayout cotain = null;
		// A recycled view has to be a FlowLayout built here, because the text goes into its first
		// child.
		if (convertView == null) {
			cotain = new FlowLayout(mContext);
			cotain.setPadding(0, 10, 0, 10);
			cotain.setGravity(Gravity.LEFT);
			cotain.setLayoutParams(new FlowLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			TextView textView = new TextView(mContext);
			textView.setPadding(12, 0, 12, 0);
			textView.setTextSize(11);
			// The tag height of 54 is in pixels, and the width wraps the text.
			textView.setLayoutParams(new FlowLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, 54));
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.buttun_white);
			cotain.addView(textView);
		} else {
			cotain = (FlowLayout) convertView;
		}
		// Every branch below sets a background, so a recycled row never keeps the highlight from
		// an earlier position; only the exact group and child pair gets shape_tag_choice.
		ValueKeyBean vKeyBean = (ValueKeyBean) getChild(groupPosition,
				childPosition);
		((TextView) cotain.getChildAt(0)).setText(vKeyBean.getValue());
		//改变标签的颜色
		if(groupPosition==selectedGroupPosition){
			if(childPosition==selectedChildPosition){
				cotain.setBackgroundResource(R.drawable.shape_tag_choice);
			}else{
				cotain.setBackgroundResource(R.drawable.buttun_white);
			}
		}else{
			cotain.setBackgroundResource(R.drawable.buttun_white);
		}
		return cotain;
	}
	
	/**
	 * 点击某一个子项，设置某一个子项的颜色的
	 * @param groupPosition
	 * @param childPosition
	 */
	public void setSelectedPosition(int groupPosition,int childPosition){
		// Nothing is redrawn here; the new highlight appears once the list rebinds its child
		// views.
		this.selectedGroupPosition=groupPosition;
		this.selectedChildPosition=childPosition;
	}
}
