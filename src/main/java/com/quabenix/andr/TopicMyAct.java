/*
 * Lists the current user's own posts or replies, chosen by two radio buttons that share one
 * XListView. Checking a button restyles the pair and, when the user is logged in, calls
 * getMyThreads with type 14 for posts or 1401 for replies. The response is parsed by
 * JsonParseTopic. Its comments replace mData under a new TopicZoneItemAdapter built with the
 * current isReply flag. Tapping a row opens TopicDetailAct with that row's article id.
 * getTopicList is a second loader that fills the same list from the general thread list.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.quabenix.andr.bean.TopicMyBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.JsonParseTopic;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @类描述：我的评论界面：1、我发布的帖子；2、我的回复
 */
@ContentView(R.layout.topic_my_layout)
public class TopicMyAct extends UIActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.TopicMy_back_btn)
	private ImageButton mBackBtn;
	@ViewInject(R.id.topicMy_listView)
	private XListView mListView;
	@ViewInject(R.id.my_postTopic_Radio)
	private RadioButton mPostRadio;
	@ViewInject(R.id.my_replyTopic_Radio)
	private RadioButton mReplyRadio;
	@ViewInject(R.id.myTopic_radioGroup)
	private RadioGroup mRadioGroup;
	private List<ArticleBean> mData = new ArrayList<ArticleBean>();
	private TopicZoneItemAdapter mAdapter;
	/**
	 * Passed to each new adapter; it is set just before a request and read by the callback when
	 * the response arrives, so it reflects the last tab chosen.
	 */
	private boolean isReply = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		mBackBtn.setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(this);
		// The change listener is registered first, so this initial check fires onCheckedChanged
		// and loads the posts tab.
		mPostRadio.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TopicMy_back_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logs.v("position="+position+",getCount="+parent.getAdapter().getCount());
		int count = parent.getAdapter().getCount();
		// the first and last rows are the list's header and footer
		if (position == count - 1 || position == 0) {

		} else {
			// Count and item both come from parent.getAdapter(), so positions between the header
			// and footer index the same adapter that was counted.
			ArticleBean aBean = (ArticleBean) parent.getAdapter().getItem(position);
			String topicId = aBean.getArticleId();
			Logs.v("topicId="+topicId);
			Intent intent = new Intent(this, TopicDetailAct.class);
			intent.putExtra("topicId", topicId);
			startActivity(intent);
		}
	}

	/***************************** 网络请求处理层 ***********************************/

	/**
	 * 获取从服务器获取帖子列表
	 * 
	 * @param isSearch
	 * @param isLogin
	 * @param queryStrs
	 * @param myThreadyOnly
	 */
	public void getTopicList(boolean isSearch, boolean isLogin,
			String queryStrs, final int myThreadyOnly) {
		// Logged-in users are identified by getUserId_2 and others by getUuid; isLogin is also
		// passed on to the request.
		String uId = null;
		if (isLogin) {
			uId = getUserId_2();
		} else {
			uId = getUuid();
		}
		HttpImpl.getInstance().getTopicList(new RequestCallBack<String>() {

			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.e("getTopicList=" + responseInfo.result);
				Gson gson = new Gson();
				TopicListBean tlBean = gson.fromJson(responseInfo.result,
						TopicListBean.class);
				// Each response replaces the list and adapter outright rather than appending,
				// since the page requested is always Constant.PAGE.
				mData = tlBean.getThreads().getRows();
				mAdapter = new TopicZoneItemAdapter(mData, TopicMyAct.this,
						isReply);
				mListView.setAdapter(mAdapter);
				mListView.setOnItemClickListener(TopicMyAct.this);

				hintKbTwo();
				Utils.disProgress(TopicMyAct.this);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TopicMyAct.this);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				// The progress dialog is dismissed on the first loading update as well as on
				// success and failure.
				Utils.disProgress(TopicMyAct.this);
			}

		}, queryStrs, null, uId, Constant.PAGE, Constant.ROW, myThreadyOnly,
				isSearch, isLogin);
	}

	/**
	 * @Title:getMyThreads
	 * @param type
	 * @param page
	 * @param userId
	 * @return:void
	 */
	public void getMyThreads(int type, int page, String userId) {
		// The dialog shown here is dismissed in both onSuccess and onFailure.
		Utils.showProgress("正在获取", this);
		HttpImpl.getInstance().getMyThreads(new RequestCallBack<String>() {

					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.e("getMyThreads=" + responseInfo.result);
						Utils.disProgress(TopicMyAct.this);
						TopicMyBean tmBean = JsonParseTopic.parseMyTopicOrReplyJson(responseInfo.result);
						mData = tmBean.getComments();
						mAdapter = new TopicZoneItemAdapter(mData,
								TopicMyAct.this, isReply);
						mListView.setAdapter(mAdapter);
						mListView.setOnItemClickListener(TopicMyAct.this);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Utils.disProgress(TopicMyAct.this);
					}
				}, userId, type, page, Constant.ROW);
	}

	/*************************** 逻辑处理层 *******************************/

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// setCompoundDrawables draws nothing unless bounds are set, so the underline icon is first
		// sized to its minimum width and height.
		Drawable drawable = getResources()
				.getDrawable(R.drawable.my_topic_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		switch (checkedId) {
		case R.id.my_postTopic_Radio:
			mPostRadio.setCompoundDrawables(null, null, null, drawable);
			mReplyRadio.setCompoundDrawables(null, null, null, null);
			mReplyRadio.setTextColor(getResources().getColor(
					R.color.zone_itemName_color));
			mPostRadio.setTextColor(getResources().getColor(R.color.black));
			// When the user is not logged in, the tab is restyled but nothing is loaded, and the
			// list keeps whatever it last showed.
			if (isLogin(this)) {
				isReply = false;
				getMyThreads(14, Constant.PAGE, getUserId_2());
			}
			break;
		case R.id.my_replyTopic_Radio:
			mReplyRadio.setCompoundDrawables(null, null, null, drawable);
			mPostRadio.setCompoundDrawables(null, null, null, null);
			mPostRadio.setTextColor(getResources().getColor(
					R.color.zone_itemName_color));
			mReplyRadio.setTextColor(getResources().getColor(R.color.black));
			if (isLogin(this)) {
				isReply = true;
				// Type 1401 requests replies where type 14 requested posts.
				getMyThreads(1401, Constant.PAGE, getUserId_2());
			}
			break;
		}

	}
}
