/*
 * Shows the category tree as an expandable list in a left-aligned window half the screen wide, and
 * returns the tapped subcategory name to the caller. onCreate injects the views and resizes the
 * window. initViews then loads the group and child lists through getData and binds them to a
 * SortCategoryAdapterUpdate, with this activity as the child-click listener. A child click puts
 * the name into a result Intent with code CATEGORY_RES and finishes.
 */
package com.quabenix.andr;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.SortCategoryAdapterUpdate;
import com.quabenix.andr.bean.CategoryOpt;
import com.quabenix.andr.bean.CategoryOptSub;
import com.quabenix.andr.bean.ValueKeyBean;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别选择浮窗
 */
@ContentView(R.layout.search_category_layout_update)
public class SearchCategoryActDialog extends UIActivity implements
		ExpandableListView.OnChildClickListener {

	@ViewInject(R.id.categoryList)
	private ExpandableListView mCateListView;
	private SortCategoryAdapterUpdate mSortCategoryAdapter;
	private ArrayList<ValueKeyBean> mGroupList = new ArrayList<ValueKeyBean>();
	private ArrayList<ArrayList<ValueKeyBean>> mChildList = new ArrayList<ArrayList<ValueKeyBean>>();

	/**
	 * Same value as SearchCategoryAct.CATEGORY_RES, so a caller can handle either screen's result
	 * under one code.
	 */
	public static int CATEGORY_RES = 4;

	/**
	 * Builds an alert placed at the bottom of the screen whose window alpha is 0.35, making it
	 * largely see-through, and shows it.
	 */
	private void ShowDialog() {
		AlertDialog mDialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher).setTitle("温馨提示")
				.setMessage("透明对话框").setPositiveButton("确定", null).create();

		Window mWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.alpha = 0.35f;
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setAttributes(lp);

		mDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Half the window width; on a 1080-pixel-wide screen this gives a 540-pixel window.
		int mWidth = Utils.getWindowWidth(this) / 2;
		int mHeight = Utils.getWindowHeight(this);

		// 窗口占屏幕一半宽度，靠左显示
		Window mWindow = this.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// lp.x and lp.y are offsets applied from the position LEFT gravity gives, and the height
		// leaves 170 pixels of the screen height uncovered.
		mWindow.setGravity(Gravity.LEFT);
		lp.width = mWidth;
		lp.height = mHeight - 170;
		lp.x = -600;
		lp.y = 200;
		this.getWindow().setAttributes(lp);
		// initViews uses the injected mCateListView, so ViewUtils.inject above must run first.
		initViews();
		Logs.v("onCreate");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logs.v("onStart");
	}

	private void initViews() {
		// The lists are filled before the adapter is built, so it is created with complete data.
		getData(mGroupList, mChildList);
		mSortCategoryAdapter = new SortCategoryAdapterUpdate(this, mGroupList,
				mChildList);
		mCateListView.setAdapter(mSortCategoryAdapter);
		mCateListView.setOnChildClickListener(this);

	}

	/**
	 * When both getCategoryGroupList and getCategoryChildList return non-null, fills the lists by
	 * copying getCateGroupList and getCateChildList. Otherwise it parses the pool's JSON category
	 * string into one group bean per CategoryOpt and one child list per group at the same index.
	 * It then stores them with setCateGroupList and setCateChildList. Returns true in both
	 * branches.
	 */
	private boolean getData(ArrayList<ValueKeyBean> groupList,
			ArrayList<ArrayList<ValueKeyBean>> childList) {
		if (TempPool.getInstance().getCategoryGroupList() == null
				|| TempPool.getInstance().getCategoryChildList() == null) {
			Logs.v("category  null");
			String category = TempPool.getInstance().getCategory();
			Logs.v("resp.result:cateOpt=" + category);
			List<CategoryOpt> categoryList = JSON.parseArray(category,
					CategoryOpt.class);
			int size = categoryList.size();
			Logs.v("categoryList=" + size);
			for (int i = 0; i < size; i++) {
				CategoryOpt categoryOpt = categoryList.get(i);
				String groupName = categoryOpt.getName();
				String groupId = categoryOpt.getId();
				ValueKeyBean vkBean = new ValueKeyBean();
				vkBean.setKey(groupId);
				vkBean.setValue(groupName);
				groupList.add(vkBean);

				List<CategoryOptSub> categoryOptList = categoryOpt
						.getSubCategories();
				// Zero subcategories still yields an empty list, so group and child indexes stay
				// aligned.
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
			TempPool.getInstance().setCateGroupList(groupList);
			TempPool.getInstance().setCateChildList(childList);
		} else {
			ArrayList<ValueKeyBean> group = TempPool.getInstance()
					.getCateGroupList();
			ArrayList<ArrayList<ValueKeyBean>> child = TempPool.getInstance()
					.getCateChildList();
			groupList.addAll(group);
			childList.addAll(child);

			Logs.v("category  not null" + groupList.size() + "...."
					+ childList.size());
		}
		return true;
	}

	/**
	 * Only the back view finishes; any other bound view falls to default and is ignored.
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
	 * Unlike SearchCategoryAct, the result carries only the category name, with no ID or list
	 * positions.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		String childName = (String) mSortCategoryAdapter.getChild(groupPosition,
				childPosition);

		Intent intent = new Intent();
		Logs.v("childName=" + childName);
		intent.putExtra("category", childName);
		this.setResult(CATEGORY_RES, intent);
		finish();
		return true;
	}
}
