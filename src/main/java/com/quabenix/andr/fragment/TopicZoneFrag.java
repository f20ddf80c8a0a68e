/*
 * Shows a paged list of topics under a banner of ads, with buttons to search, view one's own
 * topics and post a new one. Pages are fetched through HttpImpl, parsed with Gson in parseJson and
 * appended to mData, which the adapter displays. mPage and mTotal together decide whether
 * pull-to-load stays enabled. Opening or posting a topic uses startActivityForResult, and the
 * result codes 101 and 201 clear the list and refetch it from the first page. Like and comment
 * counts cached through CacheUtil are patched into the matching row in onResume.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quabenix.andr.R;
import com.quabenix.andr.TopicDetailAct;
import com.quabenix.andr.TopicMyActUpdate;
import com.quabenix.andr.TopicPostActUpdate;
import com.quabenix.andr.TopicSearchAct;
import com.quabenix.andr.UIActivity;
import com.quabenix.andr.adapter.SplashBannerAdapter;
import com.quabenix.andr.adapter.TopicZoneItemAdapter;
import com.quabenix.andr.bean.AdvBean;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.bean.TopicListBean;
import com.quabenix.andr.bean.UserMessageBean;
import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.comm.CacheUtil;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.BitmapHelp;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.DetailGallery;
import com.quabenix.andr.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TopicZoneFrag extends BaseFragment implements
		View.OnClickListener,
		AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	
	private ImageButton mSearchBtn;
	private ImageButton mMyTopicBtn;
	private ImageButton mPostTopicBtn;
	private XListView mListView;
	/**
	 * Holds every page loaded so far in order; pages are appended, and the list is emptied only by
	 * onAttach or resetTopicInfo.
	 */
	private List<ArticleBean> mData = new ArrayList<ArticleBean>();
	private TopicZoneItemAdapter mAdapter;
	private BitmapUtils bitmapUtils;
	private UserMessageBean users = new UserMessageBean();
	private static final int POST_TOPIC_REQ = 10;
	private static final int TOPIC_DETAIL_REQ = 20;
	/**
	 * Shared instance handed out by getInstance; clearInstance sets it back to null so the next
	 * call builds a fresh fragment.
	 */
	private static TopicZoneFrag instance;
	private List<AdvBean> mZoneBannerData = new ArrayList<AdvBean>();
	private DetailGallery mbannerGallery;
	private LinearLayout mBannerIndicatorLayout;
	private ImageView[] mIndicatorViews;
	private int picIndex;
	private SplashBannerAdapter mBannerAdapter;
	private ImageView mTopicHeadImag;
	/**
	 * While true, onCreateView builds a new adapter and fetches the first page; after that fetch
	 * it is false, so a recreated view reuses the existing adapter and data.
	 */
	private boolean isMarkLoad = true;
	private int mPage = Constant.PAGE;
	/**
	 * Total row count reported by the server; -1 until the first successful response, which makes
	 * hasMore false.
	 */
	private int mTotal = -1;
	private Handler mHandler = new Handler();
	
	@Override
	public void onResume() {
		super.onResume();
		if (mListView !=null) {
			Integer postion =CacheUtil.getTopicPostion();
			Integer loveCount =CacheUtil.getTopicLoveCount();
			Integer comentCount =CacheUtil.getTopicCommentCount();
			// Positions below 1 are ignored, as are absent ones.
			if (postion != null && postion >=1 && mData != null) {
				try {
					// Positions come from the list, where rows 0 and 1 are the headers (pull header,
					// banner), so list position 3 maps to mData index 1.
					ArticleBean articleBean =mData.get(postion-mListView.getHeaderViewsCount());
					if (loveCount != null) {
						articleBean.setLoveCount(loveCount);
					}
					if (comentCount != null) {
						articleBean.setCommentCount(comentCount);
					}
					// All three cache entries are removed only after a successful update, so the
					// same counts are not applied again on a later resume; if the lookup throws,
					// for example because the index is out of range, the entries stay.
					mAdapter.notifyDataSetChanged();
					CacheUtil.removeTopicCommentCount();
					CacheUtil.removeTopicLoveCount();
					CacheUtil.removeTopicPostion();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		// Started here and ended in onPause under the same page name, so each visible period is
		// counted once.
		MobclickAgent.onPageStart("GDFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GDFragment");
	}
	
	public static TopicZoneFrag getInstance()
	{
		if(instance == null)
		{
			instance = new TopicZoneFrag();
		}
		// The instance is added to the inherited fragments collection on every call, not just when
		// it is created.
		fragments.add(instance);
		return instance;
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Reattaching starts over: the next onCreateView fetches the first page into an emptied
		// list.
		isMarkLoad = true;
		mPage =Constant.PAGE;
		if(mData != null){
			mData.clear();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.topic_zone_frag, container,
				false);
		mSearchBtn = (ImageButton) view.findViewById(R.id.zone_serach_btn);
		mMyTopicBtn = (ImageButton) view.findViewById(R.id.zone_myTopic_btn);
		mPostTopicBtn = (ImageButton) view
				.findViewById(R.id.zone_postTopic_Btn);
		mListView = (XListView) view.findViewById(R.id.topicZone_listView);

		mSearchBtn.setOnClickListener(this);
		mMyTopicBtn.setOnClickListener(this);
		mPostTopicBtn.setOnClickListener(this);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(null);
		// The banner header is added before setAdapter, which older ListView versions require; it
		// is not selectable.
		mListView.addHeaderView(initHeadView(), null, false);
		bitmapUtils = BitmapHelp
				.getBitmapUtils(getActivity());
		
		if (isMarkLoad) {
			bannerInitData();
			mAdapter = new TopicZoneItemAdapter(mData, getActivity());
			mListView.setAdapter(mAdapter);
			// The final argument 1 is passed as myThreadyOnly; the request asks for page mPage
			// using the user id or the device UUID, depending on login.
			getTopicList(false, isLogin(getActivity()), null, 1, mPage);
			isMarkLoad =false;
		} else {
			bannerInitData();
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
		}
		
		return view;
	}
	
	public View initHeadView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.topic_zone_head_update,
                null);
		mbannerGallery = (DetailGallery) view.findViewById(R.id.topic_head_imagGallery);
		mBannerIndicatorLayout = (LinearLayout) view.findViewById(R.id.topic_head_Indicatorlayout);
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zone_serach_btn:
			Intent intent = new Intent(getActivity(),
					TopicSearchAct.class);
			startActivity(intent);
			break;

		case R.id.zone_myTopic_btn:
			// Without a login, the host activity, cast to UIActivity, shows a login prompt instead
			// of opening the screen.
			if (isLogin(getActivity())) {
				Intent intents = new Intent(getActivity(),
						TopicMyActUpdate.class);
				startActivity(intents);
			} else {
				((UIActivity) getActivity())
						.createLoginTipsDialog(getActivity());
			}
			break;

		case R.id.zone_postTopic_Btn:
			if (isLogin(getActivity())) {
				Intent inten = new Intent(getActivity(),
						TopicPostActUpdate.class);
				startActivityForResult(inten, POST_TOPIC_REQ);
			} else {
				((UIActivity) getActivity())
						.createLoginTipsDialog(getActivity());
			}

			break;
		}
	}

	/**
	 * Reads time as epoch milliseconds in decimal and formats it as a 14-digit local timestamp;
	 * text that is not a number makes Long.parseLong throw NumberFormatException.
	 */
	public static synchronized String generateFileName(String time) {
		SimpleDateFormat s1 = new SimpleDateFormat("yyyyMMddHHmmss");
		String sd = s1.format(new Date(Long.parseLong(time)));
		return sd;
	}
	@Override
	public void clearInstance() {
		instance = null;
	}
	
	public void getTopicList(boolean isSearch, boolean isLogin, String queryStrs,
			int myThreadyOnly, final int page) {
		String uId;
		if (isLogin) {
			uId = getUserId(getActivity());
		} else {
			uId = getUUId(getActivity());
		}
		Utils.showProgress("正在请求", getActivity());
		HttpImpl.getInstance().getTopicList(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("getTopicList=" + arg0.result);
				Utils.disProgress(getActivity());
				parseJson(arg0.result);
				

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(getActivity());
				// A failed load-more rolls the page back so it can be requested again: with mPage
				// at 3, a failed page 3 sets mPage to 2 and recomputes whether loading stays
				// enabled. Failures of the first page, or of a page that is no longer current,
				// change nothing.
				if (page == mPage && page > Constant.PAGE) {
					mPage = page - 1;
					configList(hasMore());
				}
			}
		}, queryStrs, null, uId, page, Constant.ROW, myThreadyOnly,isSearch,isLogin);
	}

	public void parseJson(String result) {
		Gson gson = new Gson();
		TopicListBean tlBean;
		try {
			tlBean = gson.fromJson(result, TopicListBean.class);
		} catch (JsonParseException e) {
			tlBean = null;
		}
		// A Gson parse error leaves tlBean null, and that case is treated the same as a nonzero
		// status: only a toast is shown.
		if (tlBean != null && tlBean.getStatus() == 0) {
			mTotal = tlBean.getThreads().getTotal();
			Logs.v("mTotal>>>>>"+mTotal);
			if (tlBean.getThreads().getRows()!=null) {
				// Rows are appended rather than replacing the list, so each page extends what is
				// already shown.
				mData.addAll(tlBean.getThreads().getRows());
			}
			configList(hasMore());
			mAdapter.noticeUpdateData(mPage,mData);
			mListView.setOnItemClickListener(this);
			
		} else {
			showCenterToast("数据请求失败");
		}
	}

	private boolean hasMore() {
		// Worked example: with mTotal 45 and a page size of 20, page 2 gives 45 > 40, so there is
		// more; page 3 gives 45 > 60, so there is not.
		return mTotal > mPage*(Constant.PAGERSIZE);
	}

	private void configList(boolean hasMore) {
		if (!hasMore) {//没有更多内容或数据全部加载完毕
			Utils.disProgress(getActivity());
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}
	}
	
	/**
	 * Runs before the next page is requested, so hasMore already sees the incremented mPage and
	 * can turn loading off ahead of the fetch.
	 */
	private void onLoad() {
		configList(hasMore());
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// The locale's default time format is used, without the date.
		DateFormat format = DateFormat.getTimeInstance();
		Date now = new Date();
		String date = format.format(now);
		mListView.setRefreshTime(date);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logs.v("position="+position+",getCount="+parent.getAdapter().getCount());
		// The last row is the load-more footer and rows 0 and 1 are the headers (pull header, and the
		// banner, which is not selectable and sends no click). None has an ArticleBean behind it.
		if(position == parent.getAdapter().getCount()-1){
			return;
		}
		if (position == 0) {
			return;
		}
		// The parent's adapter takes positions that include header rows, so getItem(position)
		// returns the matching ArticleBean without any offset.
		ArticleBean aBean = (ArticleBean) parent.getAdapter().getItem(position);
		String topicId = aBean.getArticleId();
		Logs.v("topicId=" + topicId);
		Intent intent = new Intent(getActivity(), TopicDetailAct.class);
		intent.putExtra("topicId", topicId);
		// This is the list position including the header rows. onResume subtracts
		// getHeaderViewsCount() when the cached position comes back.
		intent.putExtra("postion", position);
		intent.putExtra("publisherId", aBean.getPublisherId());
		intent.putExtra("isLoving", aBean.getIsLoving());
		startActivityForResult(intent, TOPIC_DETAIL_REQ);

	}
	
	private void bannerInitData() {
		try {
			// The ad list is read as a JSON array from TempPool; only entries whose columnType is
			// "group" are kept.
			List<AdvBean> adList = JSON.parseArray(TempPool.getInstance()
					.getAD(), AdvBean.class);
			int count = adList.size();
			List<AdvBean> adListChild = new ArrayList<AdvBean>();
			for (int i = 0; i < count; i++) {
				if (adList.get(i).getColumnType().equals("group")) {//目前只找了group
					adListChild.add(adList.get(i));
				}
			}
			this.mZoneBannerData.clear();

			// Old dots are removed so that rebuilding the banner, as resetTopicInfo does, does not
			// stack a second set of indicators.
			if (this.mBannerIndicatorLayout.getChildCount() != 0) {
				this.mBannerIndicatorLayout.removeAllViews();
			}

			if (adListChild != null) {
				if (adListChild.size() != 0) {
					this.mZoneBannerData.addAll(adListChild);
				}
			}
			this.mIndicatorViews = null;
			// One indicator dot is created per kept ad; with no ads the array is empty and no dots
			// are added.
			this.mIndicatorViews = new ImageView[mZoneBannerData.size()];

			for (int i = 0; i < mZoneBannerData.size(); i++) {
				this.mIndicatorViews[i] = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				this.mIndicatorViews[i]
						.setBackgroundResource(R.drawable.icon_littledot_p);
				// Each dot after the layout's left edge is spaced 10 pixels from the one before
				// it.
				params.setMargins(10, 0, 0, 0);
				mBannerIndicatorLayout.addView(mIndicatorViews[i], params);
			}

			/** 加载广告图片 **/
			mBannerAdapter = new SplashBannerAdapter(mZoneBannerData,
					getActivity());
			mbannerGallery.setAdapter(mBannerAdapter);

			BannerPageChangeListener listener = new BannerPageChangeListener();
			// The listener is attached after selecting item 0, and from then on it keeps the dots
			// in step with the gallery.
			mbannerGallery.setSelection(0);
			mbannerGallery.setOnItemSelectedListener(listener);
		} catch (Exception e) {

		}
	}

	@Override
	public void onRefresh() {
		//下拉刷新已关闭，不做处理
	}

	@Override
	public void onLoadMore() {
		// The request is delayed by one second on the main-thread handler; the page number is only
		// incremented when it runs.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPage = mPage+1;
				onLoad();
				Logs.v("onLoadMore  page=" + mPage);
				getTopicList(false, isLogin(getActivity()), null, 1, mPage);
			}
		}, 1000);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case POST_TOPIC_REQ:
			switch (resultCode) {
			// Only result code 101 from the post screen, or 201 from the detail screen, triggers a
			// reload; any other code is ignored.
			case 101:
				
				showToast("onActivityResult》》》"+resultCode);
				resetTopicInfo();
				break;
			}
			break;
		case TOPIC_DETAIL_REQ:
			switch (resultCode) {
			case 201:
				resetTopicInfo();
				break;
			}
		}

	}
	
	/**
	 * Clears the loaded pages, rebuilds the banner, installs a new adapter over the emptied list
	 * and requests the first page again.
	 */
	public void resetTopicInfo(){
		isMarkLoad = true;
		mPage =Constant.PAGE;
		if(mData != null){
			mData.clear();
		}
		if (isMarkLoad) {
			bannerInitData();
			mAdapter = new TopicZoneItemAdapter(mData, getActivity());
			mListView.setAdapter(mAdapter);
			getTopicList(false, isLogin(getActivity()), null, 1, mPage);
			isMarkLoad =false;
		} else {
			bannerInitData();
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
		}
	}
	
	private class BannerPageChangeListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// picIndex records the selected banner position.
			picIndex = position;

			// Every dot is reset to the unselected drawable, then only the dot at the selected
			// position gets the selected one.
			for (int i = 0; i < mIndicatorViews.length; i++) {
				mIndicatorViews[i]
						.setBackgroundResource(R.drawable.icon_littledot_n);
			}
			mIndicatorViews[position]
					.setBackgroundResource(R.drawable.icon_littledot_p);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

}
