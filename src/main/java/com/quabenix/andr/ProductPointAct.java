/*
 * Lets the user pick tags from a grid and returns them to the caller as one comma-separated
 * string. The caller supplies the tag list in "tags" and the mode in "from" ("good" or "bad"),
 * which chooses the title and the result code. Each grid tap toggles that item's flag in the
 * adapter's choice status and rebuilds the text field from mDataList. Tapping the text field sends
 * the result and closes the screen.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.PointTagAdapter;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.view.CustomScrollView;
import com.quabenix.andr.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.product_point)
public class ProductPointAct extends UIActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.point_back)
	private TextView mBackTx;

	@ViewInject(R.id.point_grideview)
	private MyGridView mGridView;

	/**
	 * Result codes passed to setResult when mFrom is "good" or "bad" respectively.
	 */
	public static final int GOOD_RESULT = 2;
	public static final int BAD_RESULT = 3;

	@ViewInject(R.id.point_tagTx)
	private TextView mPointTx;

	/**
	 * Selected tags in tap order; the text field always shows their join.
	 */
	private List<String> mDataList = new ArrayList<String>();
	private PointTagAdapter mAdapter;
	private ArrayList<String> mAllTagList = new ArrayList<String>();
	/**
	 * Replaced by the adapter's list on every tap; entry i is read and written under key i.
	 */
	private List<HashMap<Integer, Boolean>> choiceStatus = new ArrayList<HashMap<Integer, Boolean>>();
	private String mFrom;
	@ViewInject(R.id.point_title)
	private TextView mTitleTx;
	@ViewInject(R.id.point_scrollView)
	private CustomScrollView mScrollView;
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			mScrollView.scrollTo(0, 0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		getIntents();
		// 延迟将scrollView滚动回顶部
		handler.postDelayed(runnable, 200);
	}

	private void getIntents() {
		mAllTagList = this.getIntent().getStringArrayListExtra("tags");
		mFrom = this.getIntent().getStringExtra("from");
		// Any other "from" value leaves the layout's title and hint unchanged, and no result code
		// is set on confirm.
		if (mFrom.equals("good")) {
			mTitleTx.setText("优点");
		} else if (mFrom.equals("bad")) {
			mTitleTx.setText("缺点");
			mPointTx.setHint("输入缺点标签,以逗号隔开，选中后点击该区域回到原界面");
		}
		mAdapter = new PointTagAdapter(mAllTagList, this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
	}

	@OnClick({ R.id.point_back, R.id.point_tagTx })
	public void onGo(View v) {
		Intent data = new Intent();
		switch (v.getId()) {
		case R.id.point_tagTx:
			String value = mPointTx.getText().toString();
			// 去掉末尾的逗号
			String pendingValue = value.length() > 0 ? value.substring(0,value.length()-1) : value;
			// For example, selecting "a" then "b" gives "a,b," and the extra becomes "a,b"; an
			// empty field is sent as is.
			data.putExtra("tagStr", pendingValue);
			if (mFrom.equals("good")) {
				this.setResult(GOOD_RESULT, data);
			} else if (mFrom.equals("bad")) {
				this.setResult(BAD_RESULT, data);
			}
			finish();
			break;
		case R.id.point_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		judgeChoiceStatus(parent, position);
	}

	/**
	 * Toggles the tapped tag: a selected item is deselected and its tag removed from mDataList,
	 * and an unselected one is selected and its tag appended. Both branches write the flag back
	 * through setChoiceStatus and rebuild the field text from the whole list. Both end with
	 * notifyDataSetChanged so the grid redraws the new state.
	 */
	public void judgeChoiceStatus(AdapterView<?> parent, int position) {
		choiceStatus = mAdapter.getChoiceStatus();
		Logs.v("choiceStauts" + choiceStatus.get(position).get(position));
		if (choiceStatus.get(position).get(position) == true) {
			Logs.v("choiceStauts" + "   " + "is" + "  " + "true");
			choiceStatus.get(position).put(position, false);
			mAdapter.setChoiceStatus(choiceStatus);
			String tag = (String) parent.getAdapter().getItem(position);
			// List.remove(Object) drops only the first equal entry.
			mDataList.remove(tag);
			String str = "";
			int count = mDataList.size();
			for (int i = 0; i < count; i++) {
				// Every tag is followed by a comma, e.g. [a, b] becomes "a,b,", which onGo later
				// trims.
				str = str + mDataList.get(i) + ","; 
			}
			mPointTx.setText(str);
		} else {
			Logs.v("choiceStauts" + "   " + "is" + "  " + "false");
			choiceStatus.get(position).put(position, true);
			mAdapter.setChoiceStatus(choiceStatus);
			String tag = (String) parent.getAdapter().getItem(position);
			mDataList.add(tag);
			String str = "";
			int count = mDataList.size();
			for (int i = 0; i < count; i++) {
				str = str + mDataList.get(i) + ",";
			}
			mPointTx.setText(str);
		}
		mAdapter.notifyDataSetChanged();
	}
}
