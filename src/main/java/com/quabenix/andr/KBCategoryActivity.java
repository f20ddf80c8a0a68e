/*
 * Builds a category picker from a two-level category list. getData fills the parallel group and
 * child lists, either by parsing the JSON category string held in TempPool and caching the result
 * there, or by copying the lists already cached. initListView then appends to the container, for
 * each group, a title TextView followed by a FlowLayout of clickable child labels. Tapping a child
 * opens KB_MainAct with that child's key as "cateId". The "all" button opens it with "0". Both
 * paths finish this activity.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ContentView;
import com.quabenix.andr.adapter.SortCategoryAdapterUpdate;
import com.quabenix.andr.bean.CategoryOpt;
import com.quabenix.andr.bean.CategoryOptSub;
import com.quabenix.andr.bean.ValueKeyBean;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate also sets this same layout itself through setContentView and looks its views up with
 * findViewById.
 */
@ContentView(R.layout.left_sliding_menu_layout)
public class KBCategoryActivity extends UIActivity {

	private LinearLayout mListView;

	private SortCategoryAdapterUpdate mSortCategoryAdapter;
	/**
	 * Parallel to mChildList: entry i there holds the children of group i here.
	 */
	private ArrayList<ValueKeyBean> mGroupList = new ArrayList<ValueKeyBean>();
	private ArrayList<ArrayList<ValueKeyBean>> mChildList = new ArrayList<ArrayList<ValueKeyBean>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.left_sliding_menu_layout);

		mListView = (LinearLayout) this.findViewById(R.id.left_typelist);
		
		ImageView closeBtn = (ImageView) findViewById(R.id.searchCloseBtn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView allKBBtn = (TextView) findViewById(R.id.allKBBtn);
		allKBBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KBCategoryActivity.this.getApplicationContext(),KB_MainAct.class);
				intent.putExtra("cateId", "0");
				startActivity(intent);
				finish();
			}
		});

		String categoryObj = this.getIntent().getStringExtra("category");

		initListView();
	}

	/**
	 * Appends to the lists passed in and always returns true. It parses only when either cached
	 * list in TempPool is null. Otherwise it copies the cached entries, so calling it twice on the
	 * same lists would duplicate them.
	 */
	private boolean getData(ArrayList<ValueKeyBean> groupList,
			ArrayList<ArrayList<ValueKeyBean>> childList) {

		if (TempPool.getInstance().getCateGroupList() == null
				|| TempPool.getInstance().getCateChildList() == null) {
			{
				// 父数据
				Logs.v("category  null");
				String cateOpt = TempPool.getInstance().getCategory();
				Logs.v("resp.result:cateOpt=" + cateOpt);
				List<CategoryOpt> categoryList = JSON.parseArray(cateOpt,
						CategoryOpt.class);
				int size = categoryList.size();
				Logs.v("categoryList=" + size);
				for (int i = 0; i < size; i++) {
					CategoryOpt categoryOpt = categoryList.get(i);
					String groupName = categoryOpt.getName();
					String groupId = categoryOpt.getId();
					// Groups store the category id as key and its name as value. Children take key
					// and value directly from CategoryOptSub.
					ValueKeyBean vkBean = new ValueKeyBean();
					vkBean.setKey(groupId);
					vkBean.setValue(groupName);
					groupList.add(vkBean);

					List<CategoryOptSub> categoryOptList = categoryOpt
							.getSubCategories();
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
					// 子数据
					childList.add(cList);
				}
				TempPool.getInstance().setCateGroupList(groupList);
				TempPool.getInstance().setCateChildList(childList);
			}

		} else {
			// 把静态变量中数据取出来，填充
			ArrayList<ValueKeyBean> group = TempPool.getInstance()
					.getCateGroupList();
			ArrayList<ArrayList<ValueKeyBean>> child = TempPool
					.getInstance().getCateChildList();
			if (group != null && child != null) {
				groupList.addAll(group);
				childList.addAll(child);
			}
			Logs.v("category  not null" + groupList.size() + "...."
					+ childList.size());
		}
		return true;
	}

	public void initListView() {

		getData(mGroupList, mChildList);

		if (mGroupList == null || mChildList == null) {
			return;
		}

		// Index into mChildList for the current group. It is incremented only after that group's
		// children are built.
		int i = 0;

		for (final ValueKeyBean valueKeyBean : mGroupList) {
			// 父条目的实现

			System.out.println(valueKeyBean.getKey());
			System.out.println(valueKeyBean.getValue());

			TextView titleTextView = new TextView(UIApplication
					.getContextObject());
			FlowLayout.LayoutParams textLp = new FlowLayout.LayoutParams(
					FlowLayout.LayoutParams.WRAP_CONTENT,
					FlowLayout.LayoutParams.WRAP_CONTENT);
			titleTextView.setLayoutParams(textLp);
			titleTextView.setText(valueKeyBean.getValue());
			titleTextView.setTextSize(16);
			titleTextView.setTextColor(getResources().getColor(R.color.black));
			// setPadding takes pixels, while setTextSize(16) is in scaled units, so spacing and
			// text scale differently across screens.
			titleTextView.setPadding(0, 58, 0, 0);
			mListView.addView(titleTextView);

			FlowLayout flowLayout = new FlowLayout(
					UIApplication.getContextObject());
			FlowLayout.LayoutParams flLpLayoutParams = new FlowLayout.LayoutParams(
					580, FlowLayout.LayoutParams.MATCH_PARENT);
			flowLayout.setLayoutParams(flLpLayoutParams);
			flowLayout.setPadding(0, 22, 0, 0);

			// childItem
			for (final ValueKeyBean mcChilidValueKeyBean : mChildList.get(i)) {
				TextView childTextView = new TextView(
						UIApplication.getContextObject());
				FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
						FlowLayout.LayoutParams.WRAP_CONTENT, 56);
				lp.setMargins(0, 24, 22, 0);
				childTextView.setLayoutParams(lp);
				childTextView
						.setBackgroundColor(getResources().getColor(R.color.white));
				childTextView.setPadding(26, 0, 26, 0);
				childTextView.setTextSize(11);
				childTextView.setText(mcChilidValueKeyBean.getValue());
				childTextView.setGravity(Gravity.CENTER);
				childTextView
						.setTextColor(getResources().getColor(R.color.black));
				
				childTextView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The final loop variable lets each listener keep its own child's key.
						String c2Id = mcChilidValueKeyBean.getKey();
						
						Intent intent = new Intent(KBCategoryActivity.this.getApplicationContext(),KB_MainAct.class);
						intent.putExtra("cateId", c2Id);
						startActivity(intent);
						// Removes the picker, so going back from KB_MainAct does not return to it.
						finish();
					}
				});
				
				flowLayout.addView(childTextView);
			}
		

			i++;
			mListView.addView(flowLayout);
		}
	}
}
