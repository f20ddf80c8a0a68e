/*
 * Shows one topic type's paged list of the user's threads, loading further pages when the user
 * pulls up at the bottom. mPage, mTotal and mData are shared between the request callbacks and the
 * load-more path: onLoadMore advances mPage and requests that page, parseJson appends the result
 * and updates mTotal, and hasMore then decides whether pulling up stays enabled. A failed request
 * rolls mPage back so the same page is asked for again. onAttach resets this state, so each attach
 * starts again from the first page.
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quabenix.andr.R;
import com.quabenix.andr.TopicDetailAct;
import com.quabenix.andr.adapter.TopicZoneItemAdapter;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.bean.TopicMyBean;
import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.JsonParseTopic;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 此页面为个人中心的Fragment
 */
public class TopicMyFrag extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private XListView mListView;
	private int mThreadType; // 话题类型
	private TopicZoneItemAdapter mAdapter;
	private List<ArticleBean> mData = new ArrayList<ArticleBean>();
	private int mPage = Constant.PAGE;
	/**
	 * Stays -1 until the first successful response, which keeps hasMore false until a total is
	 * known.
	 */
	private int mTotal = -1;
	private boolean isMarkLoad = true;


	/**
	 * The topic type travels in the arguments bundle, which the framework keeps across recreation,
	 * and is read back in onCreateView.
	 */
	public static TopicMyFrag newInstance(int topicType){
		TopicMyFrag tmFrag = new TopicMyFrag();
		Bundle args = new Bundle();
		args.putInt("topicType", topicType);
		tmFrag.setArguments(args);
		return tmFrag;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		isMarkLoad = true; // 每次attach时重置，需重新加载数据
		mPage = Constant.PAGE;
		if(mData != null) mData.clear();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        mThreadType = getArguments().getInt("topicType");
		View v = inflater.inflate(R.layout.topic_my_listview_item, container, false);
		mListView = (XListView) v.findViewById(R.id.topicMy_listView);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		// Only the first view after an attach builds the adapter and requests the first page; a
		// later view in the same attachment reuses the adapter and the rows already loaded.
		if(isMarkLoad){
			Logs.v("isMarkLoad>>>"+isMarkLoad);
			mAdapter = new TopicZoneItemAdapter(mData, getActivity());
			mListView.setAdapter(mAdapter);
			getMyThreads(mThreadType, mPage, getUserId(getActivity()));
			isMarkLoad = false;
		}else{
			if(mData != null){
				mData.size();
			}
			mListView.setAdapter(mAdapter);
		}
		mListView.setOnItemClickListener(this);
		return v;
	}
	// ---------------------获取我的话题列表数据-----------------------
	public void getMyThreads(int type,int page,String userId){
			HttpImpl.getInstance().getMyThreads(new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					Logs.e("getMyThreads="+arg0.result);
                    Utils.disProgress(getActivity());
					parseJson(arg0.result);
				}
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
                    Utils.disProgress(getActivity());
					// Rolls back only when the failed page is still the current one and above the
					// first, e.g. a failed request for page 3 while mPage is 3 sets mPage to 2, so
					// the next pull asks for page 3 again.
					if (page == mPage && page > Constant.PAGE) {
						mPage = page - 1;
						configList(hasMore());
					}
				}
			}, userId, type, page, Constant.ROW);
	}
	
	public void parseJson(String result){ 
		TopicMyBean tmBean = JsonParseTopic.parseMyTopicOrReplyJson(result);
		
		Logs.v("parseJson>>>>>"+tmBean.getStatus());
		// On success the comments are appended rather than replacing mData, because each response
		// holds only one page.
		if(tmBean.getStatus()== 0){ // 请求成功
			mTotal = tmBean.getTotal(); // 总的数据长度
			Logs.v("mTotal>>>>>"+mTotal);
			mData.addAll(tmBean.getComments()); // 当前添加到集合容器的数据
			configList(hasMore());
			mAdapter.noticeUpdateData(mPage,mData);
		}else{
			showCenterToast("数据请求失败");
		}
	}
	// --------------刷新相关配置----------------------------
	private boolean hasMore(){
		// E.g. with 25 items in total and a page size of 10, page 2 gives 25 > 20, so more remain;
		// page 3 gives 25 > 30, false, and pulling up is turned off.
		return mTotal > mPage*Constant.PAGERSIZE; // 看是否所有的数据都已经从服务器拿到
	}
	
	private void configList(boolean hasMore){
		if (!hasMore) {
            Utils.disProgress(getActivity());
			mListView.setPullLoadEnable(false);
		} else
			mListView.setPullLoadEnable(true);
	}
	private Handler handler = new Handler();

	private void onLoad() {
		configList(hasMore());
		mListView.stopRefresh();
		mListView.stopLoadMore();
		DateFormat format = DateFormat.getTimeInstance();
		Date now = new Date();
		String date = format.format(now);
		mListView.setRefreshTime(date);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// mPage is advanced before the request and onLoad checks hasMore with the new
				// page, so pulling up can be switched off before the response arrives; onFailure
				// undoes the increment if the request fails.
				mPage += 1;
				onLoad();
				Logs.v("onLoadMore  page="+mPage);
				getMyThreads(mThreadType,mPage,getUserId(getActivity()));
			}
		}, 1000);
	}
	
	/**
	 * Left empty; pull-to-refresh is disabled in onCreateView, so this is not reached by pulling.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void clearInstance() {

	}
	// ----------------------列表条目点击事件-----------------
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logs.v("position="+position+",getCount="+parent.getAdapter().getCount());
		// Positions 0 and count minus one are the header and footer and are ignored.
		if ((position != parent.getAdapter().getCount() -1 ) && position != 0) { // 点击头部和底部时无效
			// Reads the item through the list's own adapter at the raw position, not by indexing
			// mData.
			ArticleBean aBean = (ArticleBean) parent.getAdapter().getItem(position);
			String topicId = aBean.getArticleId();
            Logs.v("topicId="+topicId);
			Intent intent = new Intent(getActivity(), TopicDetailAct.class);
			intent.putExtra("topicId", topicId);
			startActivity(intent);
		}

	}
	

}
