/*
 * Feeds an expandable list of categories from two parallel lists: entry i of childList holds the
 * children of group i in groupList. Group headers are built fresh on every call as a tinted row
 * with large text. Child rows reuse a recycled LinearLayout whose first child is the label.
 * setSelectedPosition stores one (group, child) pair, and getChildView compares each row against
 * it. The adapter never refreshes itself, so a new highlight only shows once the list rebuilds its
 * child views.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.andr.R;
import com.quabenix.andr.bean.ValueKeyBean;

import java.util.ArrayList;

/**
 * 商品分类
 */
public class SortCategoryAdapterUpdate extends BaseExpandableListAdapter {
    /**
     * -1 stands for no selection. Positions are never negative, so no row is highlighted until
     * setSelectedPosition stores real indices.
     */
    private int selectedGroupPosition = -1;
    private int selectedChildPosition = -1;
    private ArrayList<ValueKeyBean> groupList;
    /**
     * Must have an entry for every group index. getChildrenCount and getChild index it directly by
     * group position.
     */
    private ArrayList<ArrayList<ValueKeyBean>> childList;
    private Context mContext;

    public SortCategoryAdapterUpdate(Context context,
            ArrayList<ValueKeyBean> groupList,
            ArrayList<ArrayList<ValueKeyBean>> childList) {
        super();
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
        // Ids are just positions, so child ids repeat across groups: the first child of every
        // group has id 0.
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
        // convertView is ignored, so every header is a new layout.
        LinearLayout cotain = new LinearLayout(mContext);
        cotain.setPadding(0, 10, 0, 10);
        cotain.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cotain.setBackgroundColor(mContext.getResources().getColor(
                R.color.divider));
        TextView textView = new TextView(mContext);
        ValueKeyBean vkBean = (ValueKeyBean) getGroup(groupPosition);
        textView.setText(vkBean.getValue());
        textView.setPadding(10, 0, 0, 0);
        textView.setTextColor(mContext.getResources().getColor(
                R.color.pink_color));
        // The single-argument setTextSize is in sp, while the paddings above are raw pixels.
        textView.setTextSize(20);
        cotain.addView(textView);
        return cotain;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        LinearLayout cotain = null;
        if (convertView == null) {
            cotain = new LinearLayout(mContext);
            cotain.setPadding(0, 10, 0, 10);
            cotain.setBackgroundColor(mContext.getResources().getColor(
                    R.color.white));
            cotain.setGravity(Gravity.LEFT);
            cotain.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(mContext);
            textView.setId(75);
            textView.setPadding(20, 0, 0, 0);
            textView.setTextSize(14.0f);
            textView.setGravity(Gravity.LEFT);
            cotain.addView(textView);
            // Each bind below replaces this background with shape_tag or shape_tag_choice, so new
            // and recycled rows end up alike.
            cotain.setBackgroundResource(R.drawable.selector_kb);
        } else {
            cotain = (LinearLayout) convertView;
        }

        ValueKeyBean vkBean = (ValueKeyBean) getChild(groupPosition,
                childPosition);
        // Relies on the label being the first child added when the row was created. Recycled rows
        // must therefore come from this method.
        TextView textView = (TextView) cotain.getChildAt(0);
        textView.setText(vkBean.getValue());
        // Both indices must match. For example, with selection (1, 2) only child 2 of group 1 gets
        // shape_tag_choice, and child 2 of group 0 gets shape_tag. Every row's background is set
        // again, so a recycled row never keeps an old highlight.
        if (groupPosition == selectedGroupPosition) {
            if (childPosition == selectedChildPosition) {
                cotain.setBackgroundResource(R.drawable.shape_tag_choice);

            } else {
                cotain.setBackgroundResource(R.drawable.shape_tag);
            }
        } else {
            cotain.setBackgroundResource(R.drawable.shape_tag);
        }
        return cotain;
    }

    /**
     * Pass (-1, -1) to clear the highlight.
     */
    public void setSelectedPosition(int groupPosition, int childPosition) {
        selectedGroupPosition = groupPosition;
        selectedChildPosition = childPosition;
    }

}
