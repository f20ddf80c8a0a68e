/*
 * Shows the category tree as a screen of buttons and hands the picked subcategory back to the
 * calling activity. On creation, getData fills the parallel group and child lists, either from the
 * TempPool cache or by parsing the pool's JSON category string. initViews then turns each group
 * into a white title plus a FlowLayout of subcategory buttons, drawing with the focus background
 * the button whose key matches the incoming categoryID extra. A tap on a button, or a child row
 * through onChildClick, puts the name and ID into a result Intent with code CATEGORY_RES and
 * finishes.
 */
package com.quabenix.andr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.SortCategoryAdapter;
import com.quabenix.andr.bean.CategoryOpt;
import com.quabenix.andr.bean.CategoryOptSub;
import com.quabenix.andr.bean.ValueKeyBean;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.search_category_layout)
public class SearchCategoryAct extends UIActivity implements
		ExpandableListView.OnChildClickListener {
	@ViewInject(R.id.title)
	private TextView mTitleTxt;
	@ViewInject(R.id.funTxt)
	private TextView mFunTxt;
	@ViewInject(R.id.back)
	private TextView mBackTxt;
	@ViewInject(R.id.categoryList)
	private ExpandableListView mCateListView;

	private SortCategoryAdapter mSortCategoryAdapter;
	/**
	 * Top-level categories, with the display name as value and the ID as key; mChildList holds one
	 * list of subcategories per entry at the same index.
	 */
	private ArrayList<ValueKeyBean> mGroupList = new ArrayList<ValueKeyBean>();
	private ArrayList<ArrayList<ValueKeyBean>> mChildList = new ArrayList<ArrayList<ValueKeyBean>>();

	/**
	 * Group and child index read from the launching Intent by judgeListViewStatus, 0 when the
	 * extras are absent.
	 */
	private int mCGroupPos;
	private int mCChildPos;

	/**
	 * Key of the subcategory last tapped, set just before the activity finishes.
	 */
	private String selectedCateId = null;
	/**
	 * Result code passed to setResult on every selection, so the caller can tell this result apart
	 * from others.
	 */
	public static int CATEGORY_RES = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initViews, which reads the @ViewInject fields such as
		// mTitleTxt.
		ViewUtils.inject(this);
		initViews();
		Logs.v("onCreate");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initViews() {
		Intent intent = this.getIntent();
		// ID of the current category, possibly null; used only to choose which button gets the
		// focus background.
		String categoryID = intent.getStringExtra("categoryID");
		mTitleTxt.setText("选择类别");
		mFunTxt.setVisibility(View.GONE);
		// Both lists are filled before the loop, since the loop reads mChildList by each group's
		// index.
		getData(mGroupList, mChildList);
		LinearLayout cateLayout = (LinearLayout) findViewById(R.id.new_search_categoryLayout);
		// i counts groups so that mChildList.get(i) yields the subcategories of the group being
		// drawn.
		int i = 0;
		for (final ValueKeyBean mcValueKeyBean : mGroupList) {
			System.out.println(mcValueKeyBean.getKey());
			System.out.println(mcValueKeyBean.getValue());
			// 一级类别标题
			TextView sxName = new TextView(this);
			FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
					FlowLayout.LayoutParams.WRAP_CONTENT,
					FlowLayout.LayoutParams.WRAP_CONTENT);
			sxName.setLayoutParams(lp);
			sxName.setText(mcValueKeyBean.getValue());
			sxName.setTextSize(16);
			sxName.setTextColor(this.getResources().getColor(R.color.white));
			sxName.setPadding(0, 58, 0, 0);
			cateLayout.addView(sxName);
			// 二级类别按钮
			FlowLayout mFLLayout = new FlowLayout(this);
			FlowLayout.LayoutParams flLpLayoutParams = new FlowLayout.LayoutParams(
					FlowLayout.LayoutParams.MATCH_PARENT,
					FlowLayout.LayoutParams.MATCH_PARENT);
			mFLLayout.setLayoutParams(flLpLayoutParams);

			mFLLayout.setPadding(0, 22, 0, 0);
			for (final ValueKeyBean mcChilidValueKeyBean : mChildList.get(i)) {
				TextView cCategory = new TextView(this);
				FlowLayout.LayoutParams clp = new FlowLayout.LayoutParams(
						FlowLayout.LayoutParams.WRAP_CONTENT,
						(int) (56));
				clp.setMargins(0, 24, 22, 0);
				cCategory.setLayoutParams(clp);
				// The null check keeps equals off a missing extra; with categoryID "7", only the
				// child whose key is "7" is drawn focused and every other child uses the normal
				// background.
				if (categoryID != null
						&& categoryID.equals(mcChilidValueKeyBean.getKey())) {

					cCategory
							.setBackgroundResource(R.drawable.search_button_focus);
				} else {
					cCategory
							.setBackgroundResource(R.drawable.search_button_normal);
				}
				cCategory.setPadding(26, 0, 26, 0);
				cCategory.setTextSize(13);
				cCategory.setText(mcChilidValueKeyBean.getValue());
				cCategory.setGravity(Gravity.CENTER);
				cCategory.setTextColor(this.getResources().getColor(
						R.color.white));
				// Each listener captures its own bean, so a tap returns that button's name and
				// key.
				cCategory.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String childName = mcChilidValueKeyBean.getValue();
						String childId = mcChilidValueKeyBean.getKey();

						Logs.v("childName=" + childName);
						intent.putExtra("category", childName);
						intent.putExtra("categoryID", childId);
						selectedCateId = childId;
						// This result carries the category and categoryID extras but no list
						// positions, unlike onChildClick.
						setResult(CATEGORY_RES, intent);
						finish();

					}
				});
				mFLLayout.addView(cCategory);
			}
			i++;
			cateLayout.addView(mFLLayout);
		}
	}

	@SuppressLint("NewApi")
	public void judgeListViewStatus() {
		Intent mIntent = this.getIntent();
		mCGroupPos = mIntent.getIntExtra("groupPosition", 0);
		mCChildPos = mIntent.getIntExtra("childPosition", 0);
		mSortCategoryAdapter.setSelectedPosition(mCGroupPos, mCChildPos);
		mSortCategoryAdapter.notifyDataSetChanged();
	}

	/**
	 * Fills the given lists from the TempPool cache when both cached lists exist. Otherwise it
	 * parses the JSON category string: each CategoryOpt becomes a group bean with its name as
	 * value and its id as key, and its subcategories become a child list appended at the same
	 * index. Both lists are then stored in the pool. Returns true in both branches.
	 */
	private boolean getData(ArrayList<ValueKeyBean> groupList,
			ArrayList<ArrayList<ValueKeyBean>> childList) {
		if (TempPool.getInstance().getCateGroupList() == null
				|| TempPool.getInstance().getCateChildList() == null) {
			Logs.v("category  null");
			String category = TempPool.getInstance().getCategory();
			Logs.v("resp.result:cateOpt=" + category);
			List<CategoryOpt> categoryList = JSON.parseArray(category,
					CategoryOpt.class);
			int size = categoryList.size();
			Logs.v("categoryList=" + size);
			for (int i = 0; i < size; i++) {
				CategoryOpt categoryOpt = categoryList.get(i);
				ValueKeyBean vBean = new ValueKeyBean();
				String groupName = categoryOpt.getName();
				String id = categoryOpt.getId();
				vBean.setValue(groupName);
				vBean.setKey(id);
				groupList.add(vBean);
				List<CategoryOptSub> categoryOptList = categoryOpt
						.getSubCategories();
				// A group with zero subcategories still gets an empty list, which keeps group and
				// child indexes aligned.
				int count = categoryOptList.size();
				ArrayList<ValueKeyBean> cList = new ArrayList<ValueKeyBean>();
				Logs.v("count=" + count);
				for (int j = 0; j < count; j++) {
					String childName = categoryOptList.get(j).getValue();
					String childId = categoryOptList.get(j).getKey();
					ValueKeyBean vChildBean = new ValueKeyBean();
					vChildBean.setValue(childName);
					vChildBean.setKey(childId);
					cList.add(vChildBean);
				}
				Logs.v("cList");
				childList.add(cList);
			}
			TempPool.getInstance().setCateGroupList(groupList);
			TempPool.getInstance().setCateChildList(childList);
		} else {
			ArrayList<ValueKeyBean> group = TempPool.getInstance()
					.getCateGroupList();
			ArrayList<ArrayList<ValueKeyBean>> child = TempPool.getInstance()
					.getCateChildList();

			// addAll appends rather than replaces, so the lists must be empty on entry; initViews
			// passes the freshly created fields.
			groupList.addAll(group);
			childList.addAll(child);

			Logs.v("category  not null" + groupList.size() + "...."
					+ childList.size());
		}
		return true;
	}

	/**
	 * Only the back view finishes the screen; a funTxt click, hidden in initViews, falls to
	 * default and does nothing.
	 */
	@OnClick({ R.id.back, R.id.funTxt })
	public void goBack(View view) {

		switch (view.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Marks and redraws the selected row, then returns its name and ID with CATEGORY_RES. It also
	 * returns the same groupPosition and childPosition extras that judgeListViewStatus reads.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		mSortCategoryAdapter.setSelectedPosition(groupPosition, childPosition);
		mSortCategoryAdapter.notifyDataSetChanged();
		ValueKeyBean vKBean = (ValueKeyBean) mSortCategoryAdapter.getChild(
				groupPosition, childPosition);
		String childName = vKBean.getValue();
		String childId = vKBean.getKey();
		Intent intent = new Intent();
		Logs.v("childName=" + childName);
		intent.putExtra("category", childName);
		intent.putExtra("categoryID", childId);

		intent.putExtra("groupPosition", groupPosition);
		intent.putExtra("childPosition", childPosition);
		this.setResult(SearchCategoryAct.CATEGORY_RES, intent);
		finish();
		return true;
	}
}
