/*
 * Shows the logged-in user's system messages, or login and register buttons when nobody is logged
 * in. onStart calls setUserMessage, which switches between those views and fetches the list
 * through getMsgList; each reply replaces msgData with a new list and binds a new adapter. Tapping
 * a row sends a read request to the server and, when the row has a target URL, opens the product,
 * trial, article or word-of-mouth screen it names. The fragment is a lazily created static
 * instance that clearInstance drops. Pull refresh and load-more are disabled, and their handlers
 * only stop the list animations after two seconds.
 */
package com.quabenix.andr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quabenix.andr.ArticleDescUpdateNew;
import com.quabenix.andr.Login;
import com.quabenix.andr.ProductDateilAct;
import com.quabenix.andr.R;
import com.quabenix.andr.Register;
import com.quabenix.andr.TryDateil;
import com.quabenix.andr.UIApplication;
import com.quabenix.andr.WordOfMouthDetails;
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
import com.tencent.open.utils.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgFrag extends BaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener ,View.OnClickListener{
	private XListView xListView;
	/**
	 * Backing list for the adapter; getMsgList and getMyGroupMsgs assign a fresh list and build a
	 * new adapter, so a reference to an earlier msgData or mAdapter goes stale.
	 */
	private List<MessageBean> msgData = new ArrayList<MessageBean>();
	private MessageAdapterUpdate mAdapter;
	private Handler handler = new Handler();
	/**
	 * Single shared fragment handed out by getInstance and reset by clearInstance.
	 */
	private static MsgFrag instance;
	private boolean isMarkSelect = true;
	/**
	 * Panel holding the login and register buttons, shown in place of the list when nobody is
	 * logged in.
	 */
	private LinearLayout online;
	private Button loginbtn,rigsterbtn;
	private TextView msgTitleTextView;
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page timing starts on resume and ends on pause, under the same page name.
		MobclickAgent.onPageStart("MsgFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MsgFragment");
	}

	/**
	 * Creates the fragment on the first call only, but adds it to the fragments collection on
	 * every call.
	 */
	public static MsgFrag getInstance() {
		if (instance == null) {
			instance = new MsgFrag();

		}
		fragments.add(instance);
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_message_update, container,
				false);
		xListView = (XListView) view.findViewById(R.id.msg_listview);
		online = (LinearLayout) view.findViewById(R.id.online);
		loginbtn = (Button) view.findViewById(R.id.btn_login);
		rigsterbtn = (Button) view.findViewById(R.id.btn_rigster);
		msgTitleTextView = (TextView)view.findViewById(R.id.msgTitle);
		// Both pull gestures start disabled, and this class never turns them on.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		
		loginbtn.setOnClickListener(this);
		rigsterbtn.setOnClickListener(this);
		
		return view;
	}
	
	/**
	 * Switches views on every call; when logged in, old rows are cleared and any existing adapter
	 * is notified, so no stale rows stay visible while the fetch runs.
	 */
	public void setUserMessage(){
		if(isLogin(getActivity())){
			online.setVisibility(View.GONE);
			msgTitleTextView.setVisibility(View.VISIBLE);
			xListView.setVisibility(View.VISIBLE);
			msgData.clear();
			if(mAdapter!=null){
				mAdapter.notifyDataSetChanged();
			}
			// The list was cleared just above and is empty here, so the else branch runs and
			// getMsgList fetches the rows from the server.
			if(msgData.size()!=0){
				mAdapter = new MessageAdapterUpdate(msgData, getActivity());
				xListView.setAdapter(mAdapter);
			}else{
				getMsgList();
			}
		}else{
			online.setVisibility(View.VISIBLE);
			msgTitleTextView.setVisibility(View.GONE);
			xListView.setVisibility(View.GONE);
		}
		
	}
	@Override
	public void onStart() {
		super.onStart();
		// Redraws any kept rows before setUserMessage decides whether to clear and fetch them.
		if(msgData.size()!=0){
			mAdapter.notifyDataSetChanged();
		}
		setUserMessage();
		
		
	}

	/**
	 * Appends the "msgs" array of the stored login response, skipping rows already present by
	 * equals; a JSON error is printed and leaves the list unchanged.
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

	/**
	 * Stops both list animations; any exception is swallowed, so the delayed calls from onRefresh
	 * and onLoadMore end quietly.
	 */
	private void onLoad() {

		try {

			xListView.stopRefresh();
			xListView.stopLoadMore();
		} catch (Exception e) {
		}

	}

	@Override
	public void clearInstance() {
		// Lets the next getInstance call build a new fragment.
		instance = null;
	}

	@Override
	public void onRefresh() {
		// Two seconds later the refresh indicator is just stopped; no data is fetched.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();

			}
		}, 2000);

	}
	@Override
	public void onClick(View v) {
		// Opens the login or register screen from the logged-out panel; clicks on any other view
		// are ignored.
		switch (v.getId()) {
		// 登陆
		case R.id.btn_login:
			Intent login_intent = new Intent(getActivity(),
					Login.class);
			startActivity(login_intent);
			break;

		// 注册
		case R.id.btn_rigster:
			Intent register_intent = new Intent(getActivity(),
					Register.class);
			startActivity(register_intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// List position p maps to msgData index p - 1, because position 0 is the header; the last
		// position, the footer, is skipped too.
		if (position != parent.getAdapter().getCount() - 1 && position != 0) {// 去除headerview
				// 点击消息后设为已读
				getSystemMessage(msgData.get(position - 1).getArticleId(),
						position - 1);

				MessageBean messageBean = msgData.get(position - 1);
				// When Util.isEmpty reports the target URL empty, the click only sends the read
				// request.
				String tagetUrl = messageBean.getTargetUrl();
				String publisherId = messageBean.getPublisherId();

				if (!Util.isEmpty(tagetUrl)) {
	
					// Splitting on '/' turns a path like "/product/57" into ["", "product", "57"]:
					// index 1 holds the kind and index 2 the id. The URL needs at least three
					// parts, or the indexing throws.
					String[] targetArray = tagetUrl.split("\\/");                
					String targetObj = targetArray[1];
					String targetId = targetArray[2];
	
					if (targetObj.equals("product")) {		
						// The product screen opens only if Util.isNumeric accepts the URL's last
						// character; the id passed is the third path part.
						String spilt = tagetUrl.substring(tagetUrl.length() - 1);
						Intent intent = new Intent(getActivity(),
								ProductDateilAct.class);
						if (Util.isNumeric(spilt)) {
							intent.putExtra("productId", targetId);
							startActivity(intent);
						}					
					} else if (tagetUrl.contains("/trials")) {
						String spilt = tagetUrl.substring(tagetUrl.length() - 1);
						if (Util.isNumeric(spilt)) {
							Intent intent = new Intent(getActivity(),
									TryDateil.class);
							intent.putExtra("type", "secord");
							intent.putExtra("url", Constant.initUrl + "api"
									+ tagetUrl);
							startActivity(intent);
						}
					} else if (tagetUrl.contains("/articles")) {
						String spilt = tagetUrl.substring(tagetUrl.length() - 1);
						if (Util.isNumeric(spilt)) {
							Intent intent = new Intent(getActivity(),
									ArticleDescUpdateNew.class);
							intent.putExtra("type", "secord");
							intent.putExtra("url", Constant.initUrl + "api"
									+ tagetUrl);
							startActivity(intent);
						}				
					} else if (tagetUrl.contains("/woms")) {
						String spilt = tagetUrl.substring(tagetUrl.length() - 1);
						if (Util.isNumeric(spilt)) {
							Intent intent = new Intent(getActivity(),
									WordOfMouthDetails.class);
							// Word-of-mouth uses the last path segment as its id rather than index
							// 2, so longer paths still resolve.
							intent.putExtra("womsId", targetArray[targetArray.length - 1]);
							startActivity(intent);
						}			
					}
				}
		}

	}

	/**
	 * Builds the URL from Constant.addUrl with the id as p0; a "0" status sets the row at position
	 * to status "1".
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
		// A "0" status sets the clicked row's status to "1"; position is the msgData index taken
		// at click time, and parse errors are printed.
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

	// 获取当前用户的系统信息
	public void getMsgList() {
		// Progress is shown and dismissed through the application context from UIApplication, in
		// both callbacks as well.
		Utils.showProgress("正在加载", UIApplication.getContextObject());
		RequestCallBack<String> RequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Utils.disProgress(UIApplication.getContextObject());
				
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);   
					// The "sysMsgs" array replaces msgData outright and a new adapter is bound, so
					// earlier rows are dropped rather than merged.
					String gmsgs = jsonObject.getString("sysMsgs");
					msgData = JSON.parseArray(gmsgs, MessageBean.class);
					mAdapter = new MessageAdapterUpdate(msgData, getActivity());
					xListView.setAdapter(mAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(UIApplication.getContextObject());
			}
		};

		HttpImpl.getInstance().getMsgListByUserId(RequestCallBack,
				getUserId(getActivity()));

	}

	// 获取当前用户的群发信息
	public void getMyGroupMsgs(String userId) {
		// Unlike MsgDetailFrag, a non-null group list replaces msgData and the adapter instead of
		// merging; a null list leaves the current rows shown.
		RequestCallBack<String> RequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Utils.disProgress(getActivity());
				GroupMsgBean gmBean = JsonParseTopic.parseGroupMsgJson(arg0.result);
				
				if (gmBean.getGmsgs()!=null) {
					msgData = gmBean.getGmsgs();
					mAdapter = new MessageAdapterUpdate(msgData, getActivity());
					xListView.setAdapter(mAdapter);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(getActivity());
			}
		};
		HttpImpl.getInstance().getMyGroupMsgs(RequestCallBack, userId);

	}

	// 已读取当前群发信息
		public void getMyGroupMsgDetail(String msgId,final int position) {
			// The dialog opens before the request and both callbacks close it; a "0" status sets
			// the row at position to status "1".
			Utils.showProgress("正在获取", getActivity());
			RequestCallBack<String> RequestCallBack = new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {	
					Logs.e("getMyGroupMsgDetail="+arg0.result);
					Utils.disProgress(getActivity());
					
					try {
						JSONObject jsonObject = new JSONObject(arg0.result);
						String status = jsonObject.getString("status");
						if(status.equals("0")){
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
			Utils.showProgress("正在删除", getActivity());
			RequestCallBack<String> RequestCallBack = new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {	
					Logs.e("deleteMyGroupMsgDetail="+arg0.result);
					// Dismissed before parsing, so a malformed reply still closes the dialog; only
					// a toast reports the result, and msgData keeps the row either way.
					Utils.disProgress(getActivity());
					try {
						JSONObject jsonObject = new JSONObject(arg0.result);
						String status = jsonObject.getString("status");
						if(status.equals("0")){
							showCenterToast("deleteMyGroupMsgDetail 成功");
						}else{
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
