/*
 * Searches topics by keyword and lists the matching articles. Pressing the search key or Enter in
 * the edit box first empties the current list, then either shakes the box and asks for a keyword
 * when it is blank, or calls getTopicList with the typed text and hides the keyboard. getTopicList
 * picks a user id by login state, requests one page of results, parses the JSON reply with Gson
 * and puts the returned rows in mData behind a new adapter. When the reply carries no row list, a
 * NONE message to mHandler empties the edit box. Tapping a row opens TopicDetailAct, and the
 * cancel text closes the screen.
 */
package com.quabenix.andr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.adapter.TopicZoneItemAdapter;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.bean.TopicListBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.ClearEditText;
import com.quabenix.andr.view.XListView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.topic_search_layout)
public class TopicSearchAct extends UIActivity implements OnClickListener,
		OnItemClickListener {

	@ViewInject(R.id.topic_serach_Edit)
	private ClearEditText mSerachEdit;

	@ViewInject(R.id.topic_serach_btn)
	private ImageButton mSearchBtn;

	@ViewInject(R.id.topic_search_CancelTx)
	private TextView mCancelTx;
	@ViewInject(R.id.topicSearch_listView)
	private XListView mListView;

	/**
	 * Holds the rows of the latest reply; getTopicList puts the parsed list itself here, and it
	 * becomes null when a reply has no rows, hence the null checks before clearing it.
	 */
	private List<ArticleBean> mData = new ArrayList<ArticleBean>();

	/**
	 * Message code sent by getTopicList when a search finds nothing; mHandler reacts by emptying
	 * the search box.
	 */
	private final static int NONE = 0x01;

	/**
	 * Stays null until the first search that returns rows, so the editor listener checks it before
	 * notifying.
	 */
	private TopicZoneItemAdapter mAdapter;

	/**
	 * Passed to HttpImpl as the search flag; it is only assigned here, so every request sends
	 * true.
	 */
	private boolean isSearch = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewUtils.inject(this);

		mCancelTx.setOnClickListener(this);
		mSerachEdit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag_2 = false;
				// Event can be null for editor actions, so it is checked before its key code is
				// read.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// The old results are cleared before the query is validated, so even a blank
					// query empties the list.
					if (mData != null) {
						mData.clear();
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}
					;
					if (TextUtils.isEmpty(mSerachEdit.getText().toString())) {
						mSerachEdit.setShakeAnimation();
						showCenterToast("输入关键字查找");

					} else {
						getTopicList(isSearch, isLogin(TopicSearchAct.this),
								mSerachEdit.getText().toString(), 0);
						hintKbTwo();
					}
					// True marks the action as handled, so the editor does nothing more with it.
					flag_2 = true;
				}
				return flag_2;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topic_search_CancelTx:

			if (!TextUtils.isEmpty(mSerachEdit.getText().toString())) {
				mSerachEdit.setText("");
			}
			hintKbTwo();
			finish();
			System.gc();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logs.v("position=" + position + ",getCount="
				+ parent.getAdapter().getCount());
		// Position 0 and the last position never open a detail screen; with getCount 5, only
		// positions 1 to 3 do, and the bean is read from the parent's adapter at that same
		// position.
		if ((position != (parent.getAdapter().getCount() - 1))
				&& (position != 0)) {
			ArticleBean aBean = (ArticleBean) parent.getAdapter().getItem(
					position);
			String topicId = aBean.getArticleId();
			Logs.v("topicId=" + topicId);
			Intent intent = new Intent(this, TopicDetailAct.class);
			intent.putExtra("topicId", topicId);
			startActivity(intent);
		}
	}

	public void showKeyBord() {

		// 强制显示键盘
		InputMethodManager im = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mSerachEdit.requestFocus();
		im.showSoftInput(mSerachEdit, 0);

	}

	/**
	 * Created while the activity is constructed, so it is tied to that thread's looper and its UI
	 * work runs there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NONE:
				mSerachEdit.setText("");
				if (mData != null) {
					mData.clear();
					mAdapter.notifyDataSetChanged();
				}

				break;

			default:
				break;
			}
		}
	};

	public void getTopicList(boolean isSearch, boolean isLogin,
			String queryStrs, int myThreadyOnly) {
		String uId;
		// Logged-in users are identified by getUserId_2 and others by getUuid; the same isLogin
		// flag is also sent with the request.
		if (isLogin) {
			uId = getUserId_2();
		} else {
			uId = getUuid();
		}
		HttpImpl.getInstance().getTopicList(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {

				Logs.e("getTopicList=" + response.result);
				Gson gson = new Gson();
				TopicListBean tlBean = gson.fromJson(response.result,
						TopicListBean.class);
				// Null when Gson yields no bean or the reply has no threads; getRows may also
				// return null, which takes the same branch.
				mData = (tlBean != null && tlBean.getThreads() != null) ? tlBean
						.getThreads().getRows() : null;
				if (mData != null) {

					// Each reply gets its own adapter, so the list shows only this search's rows;
					// pull-to-load and pull-to-refresh stay off because only Constant.PAGE is
					// requested.
					mAdapter = new TopicZoneItemAdapter(mData,
							TopicSearchAct.this);
					mListView.setAdapter(mAdapter);
					mListView.setPullLoadEnable(false);
					mListView.setPullRefreshEnable(false);
					mListView.setOnItemClickListener(TopicSearchAct.this);
				} else {
					showCenterToast("没有搜到相关帖子");
					mHandler.sendEmptyMessage(NONE);
				}
				Utils.disProgress(TopicSearchAct.this);

			}

			@Override
			public void onFailure(HttpException error, String message) {
				Utils.disProgress(TopicSearchAct.this);
				Logs.e("getTopicList  failure=" + error.getMessage());
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				Utils.disProgress(TopicSearchAct.this);
				Logs.e("getTopicList  onLoading");
			}

		}, queryStrs, null, uId, Constant.PAGE, Constant.ROW, myThreadyOnly,
				isSearch, isLogin);
	}
}
