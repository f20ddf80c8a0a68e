/*
 * Shows a paged list of word-of-mouth entries for one second-level category in an XListView. Each
 * attach resets the page counter, the load flag and the list. Creating the view reads the category
 * id from the arguments and the user id from the stored login JSON, then requests the first page.
 * Each response is parsed with Gson and appended to mData, which the WowAdapter displays, and the
 * reported total decides whether pull-to-load stays enabled. On resume, love and comment counts
 * held in CacheUtil are written back into the matching row.
 */
package com.quabenix.andr.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quabenix.andr.KBCategoryActivity;
import com.quabenix.andr.MainTabUpdate;
import com.quabenix.andr.R;
import com.quabenix.andr.UIApplication;
import com.quabenix.andr.WordOfMouthDetails;
import com.quabenix.andr.adapter.WowAdapter;
import com.quabenix.andr.bean.WomsAllBean;
import com.quabenix.andr.bean.WomsBean;
import com.quabenix.andr.bean.WomsComments;
import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.comm.CacheUtil;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.UmengUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class KB_MainFrag extends BaseFragment implements XListView.IXListViewListener,
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Shared instance returned by getInstance, created on the first call and reused on every later
	 * one.
	 */
	private static KB_MainFrag instance;
	private XListView mListView;
	private TextView mBackTx;
	private Button mShareBtn;
	private ImageView kbSearchCateImageView;
	/**
	 * The list the adapter wraps: responses append to it, onAttach clears it, and onResume edits
	 * its entries in place.
	 */
	List<WomsBean> mData = new ArrayList<WomsBean>();
	private TextView mAllItem;
	private WowAdapter wowAdapter;
	onMainClickListener mCallback;
	private Handler handler = new Handler();
	private String mC2Id = "0"; // 查询的二级分类id
	private boolean isMarkLoad = true;// 是否缓存
	/**
	 * Page number sent with each request; it starts at Constant.PAGE, grows only in onLoadMore,
	 * and goes back to Constant.PAGE on the next attach.
	 */
	private int mPage = Constant.PAGE;
	private String mUserId;
	/**
	 * Total item count from the last successful response; while it stays -1, hasMore returns
	 * false.
	 */
	private int mTotal = -1;

	public KB_MainFrag() {

	}

	@SuppressLint("ValidFragment")
	public KB_MainFrag(String c2Id) {
		mC2Id = c2Id;
	}

	public static KB_MainFrag getInstance(Bundle bundle) {
		if (instance == null) {
			instance = new KB_MainFrag();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		isMarkLoad = true;
		mPage = Constant.PAGE;
		if (mData != null) {
			mData.clear();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments must be set before the view is created, or this call throws; the value
		// replaces any id passed to the constructor.
		mC2Id = getArguments().getString("cateId");

		Logs.i("=========cateid=" + mC2Id);
		View view = inflater.inflate(R.layout.fragment_kb_update, container,
				false);
		mListView = (XListView) view.findViewById(R.id.listView);
		mBackTx = (TextView) view.findViewById(R.id.kb_back);
		mShareBtn = (Button) view.findViewById(R.id.kb_btnOther);
		kbSearchCateImageView = (ImageView) view
				.findViewById(R.id.cateSearchBtn);
		// Runs before initData so that mUserId is set when the skin type is looked up.
		setData();
		mListView.setXListViewListener(this);
		// Pull-to-load is enabled and pull-to-refresh is disabled, since onRefresh does nothing.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		// The first page is requested only when onAttach has just reset the state. Re-creating
		// the view without a new attach skips the request and shows the items already loaded.
		if (isMarkLoad) {
			wowAdapter = new WowAdapter(mData, getActivity());
			mListView.setAdapter(wowAdapter);
			initData();
			isMarkLoad = false;
		} else {
			int size = mData != null ? mData.size() : 0;
			wowAdapter = new WowAdapter(mData, getActivity());
			mListView.setAdapter(wowAdapter);
			// On the first load the item listener is set later in parseJson, once a response has
			// arrived.
			mListView.setOnItemClickListener(this);
		}
		mBackTx.setOnClickListener(this);
		mShareBtn.setOnClickListener(this);
		kbSearchCateImageView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mListView != null) {
			Integer postion = CacheUtil.getWomListViewIndex();
			Integer loveCount = CacheUtil.getWomLoveCount();
			Integer comentCount = CacheUtil.getWomCommentCount();
			// The cached index is one higher than the mData index, e.g. index 3 updates
			// mData.get(2). The cache is cleared only after the update succeeds, so a lookup that
			// throws leaves the values for the next resume.
			if (postion != null && postion >= 1 && mData != null) {
				try {
					WomsBean articleBean = mData.get(postion - 1);
					if (loveCount != null)
						articleBean.getValue().getStat().setLoveCnt(loveCount);
					if (comentCount != null)
						articleBean.getValue().getStat()
								.setCommentCnt(comentCount);
					wowAdapter.notifyDataSetChanged();
					CacheUtil.removeWomListViewIndex();
					CacheUtil.removeWomLoveCount();
					CacheUtil.removeWomCommentCount();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	private void setData() {
		try {
			// Expects login JSON shaped as {"user":{"userId":...}}; if parsing fails, mUserId
			// stays null.
			JSONObject loginjson = new JSONObject(SPUtils.getLoginMessage(getActivity()));
			JSONObject userJson = loginjson.getJSONObject("user");
			mUserId = userJson.getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public interface onMainClickListener {
		public void onClick(View v);
	}

	@SuppressLint("NewApi")

	/**
	 * 数据初始化查询
	 */
	private void initData() {
		// A non-empty stored skin type is sent as a filter; otherwise null is sent in its place.
		if (!TextUtils.isEmpty(SPUtils.getSkinTypeByUserId(getActivity(),
				getUserId(getActivity()))))
			getWows(getUserId(getActivity()),
					SPUtils.getSkinTypeByUserId(getActivity(), mUserId), mPage, mC2Id);
		else
			getWows(getUserId(getActivity()), null, mPage, mC2Id);
	}

	/**
	 * 请求网络数据 获取口碑列表
	 */
	public void getWows(String userId, String skinType, int page, String c2Id) {
		Logs.e("getWows" + userId + "," + skinType + "," + page + "," + c2Id);
		// Both callbacks dismiss the progress dialog; a failure does nothing else, so the list
		// keeps its current items.
		Utils.showProgress("正在加载", getActivity());
		HttpImpl.getInstance().getWows(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.disProgress(getActivity());
				parseJson(responseInfo.result); // 为data设置数据
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.disProgress(getActivity());
			}
		}, userId, skinType, page, c2Id);

	}

	/**
	 * Gson解析
	 * 
	 * @param json
	 */
	private void anaJson(String json) {

		try {
			mData.clear();
			Gson gson = new Gson();
			WomsAllBean bean = gson.fromJson(json, WomsAllBean.class);
			if (mData != null && !mData.isEmpty()) {
				WomsComments articleId = (WomsComments) mData.get(0).getValue().getComments()
						.get(0);
				String articlenid = articleId.getArticleId();
				wowAdapter = new WowAdapter(mData, getActivity());
				mListView.setAdapter(wowAdapter);
			}
		} catch (Exception exp) {
			showToast("解析json错误！");

			Logs.v(exp.getMessage());
		}
	}

	/**
	 * 解析json Gson
	 * 
	 * @param result
	 */
	public void parseJson(String result) {
		Gson gson = new Gson();
		WomsAllBean wAllBean = gson.fromJson(result, WomsAllBean.class);
		// Status 0 is the only case that updates mTotal and the list; any other status shows a
		// toast and changes nothing.
		if (wAllBean.getStatus() == 0) {
			mTotal = wAllBean.getTotal();
			Logs.v("mTotal>>>>>" + mTotal);
			// Pages accumulate by appending, so the first page depends on onAttach having cleared
			// the list.
			mData.addAll(wAllBean.getWoms());
			configList(hasMore());
			// The list is hidden when no items have been received at all.
			if (mData.size() == 0) {
				mListView.setVisibility(View.GONE);

			} else {
				mListView.setVisibility(View.VISIBLE);
				wowAdapter.notifyDataSetChanged();
			}
			mListView.setOnItemClickListener(this);
		} else {
			showCenterToast("数据请求失败");
		}
	}

	/**
	 * 是否有更多 后台数据
	 */
	private boolean hasMore() {
		// With 25 items and a page size of 10, page 2 gives 25 > 20, which is true, and page 3
		// gives 25 > 30, which is false, so loading stops after the third page.
		return (mTotal > mPage * Constant.PAGERSIZE) ? true : false;
	}

	/**
	 * 用户是否能加载更多
	 * 
	 * @param hasMore
	 */
	private void configList(boolean hasMore) {
		if (!hasMore) {
			Utils.disProgress(getActivity());
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}
	}

	/**
	 * 结束刷新并更新刷新时间
	 */
	private void onLoad() {
		// Called from onLoadMore after mPage has been incremented but before the new response
		// arrives, so hasMore compares the previous total against the new page number.
		configList(hasMore());
		mListView.stopRefresh();
		mListView.stopLoadMore();
		DateFormat sf = DateFormat.getTimeInstance();
		Date date = new Date();
		String time = sf.format(date);
		mListView.setRefreshTime(time);
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {

		// After a one-second delay, advances the page, ends the footer's loading state, then
		// requests that page using the skin type from getSkinType instead of SPUtils.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPage = mPage + 1;
				onLoad();
				Logs.v("onLoadMore  page=" + mPage);
				getWows(mUserId,
						getSkinType(isLogin(getActivity()), getActivity()),
						mPage, mC2Id);
			}
		}, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.kb_back: {
			Intent intent = new Intent(UIApplication.getContextObject(),
					MainTabUpdate.class);
			startActivity(intent);
		}
			break;
		case R.id.cateSearchBtn: {
			Intent intent = new Intent(UIApplication.getContextObject(),
					KBCategoryActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.kb_btnOther:
			// Opens the share dialog with fixed text, a link and the logo drawable.
			UmengUtils.share(getActivity(), "淘妆品   成功没有啊",
					"http://www.glamshop.example/",
					"glamshop 很好", R.drawable.logo);

			break;
		default:
			break;
		}
	}

	@Override
	public void clearInstance() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through the parent's adapter, so the position is resolved the same way
		// the list counts its rows. The item's key becomes the womsId extra, and the raw position
		// is passed as postion.
		WomsBean aBeans = (WomsBean) parent.getAdapter().getItem(position);
		String womsId = aBeans.getKey() + "";
		Intent i = new Intent(getActivity(), WordOfMouthDetails.class);
		i.putExtra("postion", position);
		i.putExtra("womsId", womsId);
		startActivity(i);
	}

}
