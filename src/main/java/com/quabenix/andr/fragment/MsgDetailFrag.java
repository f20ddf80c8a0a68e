/*
 * Shows one message category in a load-more list, chosen by the topicType argument: type 19
 * fetches the user's group messages from the server, and type 17 reads messages saved from the
 * login response. onAttach resets the page counter and the list, and onCreateView loads only once
 * per attach; later view recreations just rebind the kept adapter. Fetched rows go into msgData,
 * the one list that the adapter, the click handler and the read-status callbacks all index.
 * Tapping a row sends that category's read request and opens a detail screen with the row's
 * subject and content. onLoadMore pages only group messages, after a one-second delay.
 */
package com.quabenix.andr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quabenix.andr.MessageDateil;
import com.quabenix.andr.R;
import com.quabenix.andr.adapter.MessageAdapterUpdate;
import com.quabenix.andr.bean.GroupMsgBean;
import com.quabenix.andr.bean.MessageBean;
import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.JsonParseTopic;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDetailFrag extends BaseFragment implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	/**
	 * Backing list for the adapter: rows are only appended, skipping duplicates by equals, or
	 * cleared in onAttach, and the field is never reassigned, so the adapter built in onCreateView
	 * always sees the same list.
	 */
	private List<MessageBean> msgData = new ArrayList<MessageBean>();
	private MessageAdapterUpdate mAdapter;
	/**
	 * mPage is the page counter that onLoadMore bumps and onAttach resets; mTotal is the row total
	 * that hasMore compares against.
	 */
	private int mPage = Constant.PAGE, mTotal = -1;
	/**
	 * True until the first onCreateView after an attach has bound the adapter and started the
	 * load; once false, later view recreations reuse msgData and mAdapter without fetching again.
	 */
	private boolean isMarkLoad = true;
	private XListView mListView;

	/**
	 * Built with the looper of the constructing thread, so the delayed Runnable from onLoadMore
	 * runs on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Category read from the arguments: 19 selects group messages, 17 selects login messages, and
	 * any other value loads nothing.
	 */
	private int mThreadType;

	/**
	 * Stores the category in the arguments bundle, where onCreateView reads it back; arguments are
	 * kept when the system recreates the fragment.
	 */
	public static MsgDetailFrag newInstance(int topicType) {
		MsgDetailFrag tmFrag = new MsgDetailFrag();

		Bundle args = new Bundle();
		args.putInt("topicType", topicType);
		tmFrag.setArguments(args);
		return tmFrag;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Each attach starts over, so the next onCreateView loads from page Constant.PAGE into an
		// emptied list.
		isMarkLoad = true;
		mPage = Constant.PAGE;
		if (msgData != null)
			msgData.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needs the arguments set by newInstance; without them getArguments() returns null and
		// this line throws.
		mThreadType = getArguments().getInt("topicType");
		View v = inflater.inflate(R.layout.topic_msg_listview_item, container,
				false);

		mListView = (XListView) v.findViewById(R.id.msg_listview);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		// Pull-to-refresh stays off, so only the footer's load-more gesture reaches this fragment.
		mListView.setPullRefreshEnable(false);

		if (isMarkLoad) {

			Logs.v("isMarkLoad>>>" + isMarkLoad);
			// The adapter wraps msgData itself, so rows that getMsgs or parseJson append later
			// show up through the same adapter.
			mAdapter = new MessageAdapterUpdate(msgData, getActivity());
			mListView.setAdapter(mAdapter);

			if (mThreadType == 19) {
				getMyGroupMsgs(getUserId(getActivity()));
			} else if (mThreadType == 17) {
				getMsgs();
			}
			// 最后执行标记
			isMarkLoad = false;

		} else {
			// A recreated XListView needs the kept adapter bound again; if there are no rows, it
			// is left without one.
			if (msgData != null && msgData.size() != 0) {
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		}
		mListView.setOnItemClickListener(this);

		return v;
	}

	private boolean hasMore() {
		// True while rows remain beyond the pages fetched so far. For example, if PAGERSIZE were
		// 20, mTotal 45 with mPage 2 gives 45 > 40 and load-more stays on, while mPage 3 gives 45
		// > 60, which is false.
		return mTotal > mPage * Constant.PAGERSIZE;
	}

	private void configList(boolean hasMore) {
		// With nothing left to load, any progress dialog is dismissed and the load-more footer is
		// disabled.
		if (!hasMore) {
			Utils.disProgress(getActivity());
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}
	}

	private void onLoad() {
		// Runs before the fetch in onLoadMore, so the footer is set from the page just
		// incremented; parseJson calls configList again once rows arrive.
		configList(hasMore());

		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Stamps the list with the local time of this load, in the default locale's time format.
		DateFormat format = DateFormat.getTimeInstance();
		Date now = new Date();
		String date = format.format(now);
		mListView.setRefreshTime(date);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

		// Only group messages page; for any other type, pulling the footer does nothing here.
		if (mThreadType == 19) {
			// After one second the page counter is bumped, onLoad settles the list's loading
			// state, and group messages are fetched again; the replies are merged through
			// parseJson.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPage++;
					onLoad();
					Logs.v("onLoadMore  page=" + mPage);

					getMyGroupMsgs(getUserId(getActivity()));

				}
			}, 1000);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void clearInstance() {

	}


	/**
	 * Takes the "msgs" array from the stored login response, parses it with fastjson into
	 * MessageBean objects and appends those not already present; a JSON error is printed and
	 * leaves the list as it was. Returns msgData itself.
	 */
	private List<MessageBean> getMsgs() {
		String trials;
		try {// 取登录时拿到的消息作话题
			trials = new JSONObject(SPUtils.getLoginMessage(getActivity()))
					.getString("msgs");
			List<MessageBean> tempList;
			tempList = JSON.parseArray(trials, MessageBean.class);

			for (int i = 0; i < tempList.size(); i++) {// 和原有的msg话题组合
				if (!msgData.contains(tempList.get(i)))
					msgData.add(tempList.get(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msgData;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header and the last position is the footer, so only rows in between
		// act; list position p maps to msgData index p - 1, e.g. position 3 reads msgData.get(2).
		if (position != parent.getAdapter().getCount() - 1) {// 去除headerview
			if (position != 0) {
				if (mThreadType == 19) {
					getMyGroupMsgDetail(msgData.get(position - 1)
							.getArticleId(), position - 1);

				}
				if (mThreadType == 17) {
					getSystemMessage(msgData.get(position - 1).getArticleId(),
							position - 1);

				}
				// The detail screen opens at once with the subject and content, without waiting
				// for the read request to return.
				Intent intent = new Intent(getActivity(), MessageDateil.class);
				intent.putExtra("title", msgData.get(position - 1).getSubject());
				intent.putExtra("content",
						msgData.get(position - 1).getContent());
				startActivity(intent);
			}
		}
	}

	/**
	 * Builds the URL from Constant.addUrl with the id as p0; a reply whose status is "0" sets the
	 * row at position to status "1". Parse errors are printed and failures are ignored.
	 */
	public void getReadMessage(String messageId, final int position) {
		String url = Constant.addUrl + "msgs" + "?p0=" + messageId;
		RequestCallBack<String> RequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					String status = jsonObject.getString("status");
					if (status.equals("0")) {
						msgData.get(position).setStatus("1");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
		};

		HttpImpl.getInstance().getSystemMsgs(RequestCallBack, url);
	}

	// 读取系统消息
	public void getSystemMessage(String messageId, final int position) {
		// Same read marking as getReadMessage, but sent through the system-message detail call
		// keyed by the message id; position is the msgData index taken at click time.
		RequestCallBack<String> RequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					String status = jsonObject.getString("status");
					if (status.equals("0")) {
						msgData.get(position).setStatus("1");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
		};

		HttpImpl.getInstance().getSystemMsgDetail(RequestCallBack, messageId);
	}

	// 获取当前用户的群发信息
	public void getMyGroupMsgs(String userId) {
		// Both callbacks dismiss the progress dialog, and successful bodies go to parseJson to be
		// merged.
		RequestCallBack<String> RequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("getMyGroupMsgs=" + arg0.result);
				Utils.disProgress(getActivity());
				parseJson(arg0.result);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

				Utils.disProgress(getActivity());
			}
		};
		HttpImpl.getInstance().getMyGroupMsgs(RequestCallBack, userId);

	}

	/**
	 * Group messages are appended rather than replacing msgData, so later pages add to the rows
	 * already shown; messages already listed are skipped. A null list changes nothing.
	 */
	public void parseJson(String result) {
		GroupMsgBean gmBean = JsonParseTopic.parseGroupMsgJson(result);
		Logs.v("parseJson>>>>>" + gmBean.getStatus());
		if (gmBean.getStatus() == 0) {
			Logs.v("mTotal>>>>>" + mTotal);

			if (gmBean.getGmsgs() != null) {
				for (MessageBean bean : gmBean.getGmsgs()) {
					if (!msgData.contains(bean))
						msgData.add(bean);
				}

				// The footer is reset from hasMore before the adapter redraws with the merged
				// rows.
				configList(hasMore());
				mAdapter.notifyDataSetChanged();

			}
		} else {
			showCenterToast("数据请求失败");
		}

	}

	// 已读取当前群发信息
	public void getMyGroupMsgDetail(String msgId, final int position) {
		// The dialog opens before the request and both callbacks close it; a "0" status sets the
		// clicked row's status to "1".
		Utils.showProgress("正在获取", getActivity());
		RequestCallBack<String> RequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("getMyGroupMsgDetail=" + arg0.result);
				Utils.disProgress(getActivity());
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					String status = jsonObject.getString("status");
					if (status.equals("0")) {
						msgData.get(position).setStatus("1");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(getActivity());
			}
		};
		HttpImpl.getInstance().getMyGroupMsgDetail(RequestCallBack, msgId);

	}

	// 删除当前用户的群发信息
	public void deleteMyGroupMsgDetail(String msgId) {
		// A toast reports success for status "0" and failure otherwise; msgData is not touched, so
		// the row stays in the list either way.
		Utils.showProgress("正在删除", getActivity());
		RequestCallBack<String> RequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("deleteMyGroupMsgDetail=" + arg0.result);
				// Dismissed before parsing, so a malformed reply still closes the dialog.
				Utils.disProgress(getActivity());
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					String status = jsonObject.getString("status");
					if (status.equals("0")) {
						showCenterToast("deleteMyGroupMsgDetail 成功");
					} else {
						showCenterToast("deleteMyGroupMsgDetail 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(getActivity());
			}
		};
		HttpImpl.getInstance().deleteMyGroupMsgDetail(RequestCallBack, msgId);

	}

}
