/*
 * Side menu that lists category groups, each followed by a wrapping row of its sub-category
 * labels. getData fills parallel group and child lists, either from lists already cached in
 * TempPool or by parsing TempPool's category JSON with fastjson and storing the result back.
 * initListView then adds a title view and a FlowLayout of labels per group to a LinearLayout.
 * onChildClick updates the adapter's selection and passes the event to the host activity, which
 * must implement onSideListener.
 */
package com.quabenix.andr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quabenix.andr.R;
import com.quabenix.andr.UIApplication;
import com.quabenix.andr.adapter.SortCategoryAdapterUpdate;
import com.quabenix.andr.bean.CategoryOpt;
import com.quabenix.andr.bean.CategoryOptSub;
import com.quabenix.andr.bean.ValueKeyBean;
import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class KBLeftSlidingFrag extends BaseFragment implements ExpandableListView.OnChildClickListener{
	
	private SortCategoryAdapterUpdate mSortCategoryAdapter;
	/**
	 * Single instance handed out by getInstance; clearInstance leaves it set.
	 */
	private static KBLeftSlidingFrag instance;
	/**
	 * A LinearLayout that receives, for each group in order, a title view and then its FlowLayout.
	 */
	private LinearLayout mListView;
	/**
	 * Parallel lists: index i of mChildList holds the children of group i in mGroupList.
	 */
	private ArrayList<ValueKeyBean> mGroupList = new ArrayList<ValueKeyBean>();
	private ArrayList<ArrayList<ValueKeyBean>> mChildList = new ArrayList<ArrayList<ValueKeyBean>>();

	public static KBLeftSlidingFrag getInstance() {
		if (instance == null) {
			instance = new KBLeftSlidingFrag();
		}
		// Each call adds the instance to the inherited fragments collection, even when it already
		// existed.
		fragments.add(instance);
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement onSideListener; otherwise the cast fails and is
			// rethrown with a message.
			this.mCallback = (onSideListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implements onSideListener ");
		}
	}

	// 定义回调的接口
	public interface onSideListener {
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id);
	}

	onSideListener mCallback;

	public void clearInstance() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.left_sliding_menu_layout, container,
				false);
		mListView = (LinearLayout) v.findViewById(R.id.left_typelist);
		TextView allKBBtnTextView = (TextView) v.findViewById(R.id.allKBBtn);
		allKBBtnTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// Runs on every view creation, so the menu is rebuilt from the lists each time.
		initListView();
		return v;
	}
	/**
	 * 获得分类数据
	 * @param groupList
	 * @param childList
	 * @return
	 */
	private boolean getData(ArrayList<ValueKeyBean> groupList,ArrayList<ArrayList<ValueKeyBean>> childList) {
		// Parsing runs if either cached list is missing, and rebuilds both.
		if (TempPool.getInstance().getCateGroupList()==null||TempPool.getInstance().getCateChildList()==null) {
			Logs.v("category  null");
			String category = TempPool.getInstance().getCategory();
			Logs.v("resp.result:cateOpt=" + category);
			List<CategoryOpt> categoryList = JSON.parseArray(category,
					CategoryOpt.class);
			int size = categoryList.size();
			Logs.v("categoryList=" + size);
			List<CategoryOptSub> categoryOptList;
			// For example, a category with three sub-categories gives one group bean (key id,
			// value name) and a three-item child list at the same index.
			for (int i = 0; i < size; i++) {
				CategoryOpt categoryOpt = categoryList.get(i);
				String groupName = categoryOpt.getName();
				String groupId  = categoryOpt.getId();
				ValueKeyBean vkBean = new ValueKeyBean();
				vkBean.setKey(groupId);
				vkBean.setValue(groupName);

				groupList.add(vkBean);
				categoryOptList = categoryOpt.getSubCategories();
				int count = categoryOptList.size();
				ArrayList<ValueKeyBean> cList = new ArrayList<ValueKeyBean>();
				Logs.v("count=" + count);
				for (int j = 0; j < count; j++) {
					String childName = categoryOptList.get(j).getValue();
					String childId = categoryOptList.get(j).getKey();
					ValueKeyBean vkBeanChild = new ValueKeyBean();
					vkBeanChild.setKey(childId);
					vkBeanChild.setValue(childName);
					cList.add(vkBeanChild);
				}
				Logs.v("cList");
				childList.add(cList);
			}
			// The field lists themselves are stored, so later calls find group == groupList, skip
			// the copy, and avoid doubling the entries.
			TempPool.getInstance().setCateGroupList(groupList);
			TempPool.getInstance().setCateChildList(childList);
			return true;
		}else {
			ArrayList<ValueKeyBean> group = TempPool.getInstance().getCateGroupList();
			ArrayList<ArrayList<ValueKeyBean>> child = TempPool.getInstance().getCateChildList();
			// Both lists are copied in only when both exist and are not already these same list
			// objects; the method returns true on either path.
			if (group!=null&&child!=null&&group!=groupList&&child!=childList) {
				groupList.addAll(group);
				childList.addAll(child);
			}
			Logs.v("category  not null"+groupList.size()+"...."+childList.size());
			return true;
		}
	}
	
	/**
	 * 初始化listview，layout
	 */
	public  void initListView() {
		   getData(mGroupList,mChildList);
		   if (mGroupList==null||mChildList==null) {
	    	return;
		   }
		    // The counter keeps each group paired with mChildList.get(i), because the for-each
		    // loop has no index.
		    int i = 0;
		    for(final ValueKeyBean valueKeyBean:mGroupList){
		    	System.out.println(valueKeyBean.getKey());
		    	System.out.println(valueKeyBean.getValue());
		    	// Group title with 58 px of top padding to separate it from the previous group's
		    	// labels.
		    	TextView  titleTextView = new TextView(UIApplication.getContextObject());
		    	FlowLayout.LayoutParams textLp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
		    	titleTextView.setLayoutParams(textLp);
		    	titleTextView.setText(valueKeyBean.getValue());
		    	titleTextView.setTextSize(16F);
		    	titleTextView.setTextColor(getResources().getColor(R.color.black));
		    	titleTextView.setPadding(0, 58, 0, 0);
		    	mListView.addView(titleTextView);
		    	
		    	// Each group's labels go into their own FlowLayout, which is added after that
		    	// group's title.
		    	FlowLayout flowLayout = new FlowLayout(UIApplication.getContextObject());
		    	FlowLayout.LayoutParams flLpLayoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT, FlowLayout.LayoutParams.MATCH_PARENT);
		    	flowLayout.setLayoutParams(flLpLayoutParams);
		    	flowLayout.setPadding(0, 22, 0, 0);
		    	for(final ValueKeyBean mcChilidValueKeyBean:mChildList.get(i)){
		    		TextView childTextView = new TextView(UIApplication.getContextObject());
		    		// Labels are 56 px high and spaced by 24 px top and 22 px right margins.
		    		FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, 56);
		    		lp.setMargins(0, 24, 22, 0);
		    		childTextView.setLayoutParams(lp);
		    		childTextView.setBackgroundColor(getResources().getColor(R.color.white));
		    		childTextView.setPadding(26, 0, 26, 0);
		    		childTextView.setTextSize(11F);
		    		childTextView.setText(mcChilidValueKeyBean.getValue());
		    		childTextView.setGravity(Gravity.CENTER);
		    		childTextView.setTextColor(getResources().getColor(R.color.black));
		    		// A tap puts the child's value and key into an Intent as the "category" and
		    		// "categoryID" extras.
		    		childTextView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent data = new Intent();
							String childName = mcChilidValueKeyBean.getValue();
							String childId = mcChilidValueKeyBean.getKey();
							Logs.v("childName="+childName);
							data.putExtra("category", childName);
							data.putExtra("categoryID", childId);
						}
					});
		    		flowLayout.addView(childTextView);
		    	}
		    	i++;
		    	mListView.addView(flowLayout);
		}

	}
	/**
	 * 子分类点击事件
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		// The adapter's selection is updated first, then the host's result is returned as this
		// method's result.
		mSortCategoryAdapter.setSelectedPosition(groupPosition, childPosition);
		mSortCategoryAdapter.notifyDataSetChanged();
		boolean isAct = mCallback.onChildClick(parent, v, groupPosition,
				childPosition, id);
		return isAct;
	}

}
