/*
 * Lists all free trials in a pull-list view whose pull refresh and load more are both turned off.
 * onCreate wires the listener and calls initData, which binds an adapter to the shared data list
 * and then asks getTryData to download the list once. The download merges new trials into data and
 * tells the adapter to redraw.
 */
package com.quabenix.andr;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.TryAdapter;
import com.quabenix.andr.bean.AllTrialsBean;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_inquiry)
public class Try_MainActivity extends UIActivity implements View.OnClickListener, XListView.IXListViewListener {
	@ViewInject(R.id.listview_free)
	private XListView listView;
	@ViewInject(R.id.back)
	private TextView back;
	/**
	 * Backing list owned by this activity and shared with tryAdapter, so it must be changed in
	 * place and followed by notifyDataSetChanged.
	 */
	private List<AllTrialsBean> data = new ArrayList<AllTrialsBean>();
	private Handler handler = new Handler();
	private TryAdapter tryAdapter;
	private LinkedList<Map<String, Object>> mdata = new LinkedList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		initData();
	}

	/**
	 * The adapter is bound before the request starts, so the list shows empty until the response
	 * arrives.
	 */
	private void initData() {
		tryAdapter = new TryAdapter(data, this);
		listView.setAdapter(tryAdapter);
		getTryData();
	}

	@Override
	public void onClick(View arg0) {

	}

	@OnClick(R.id.back)
	public void btnBack(View v) {
		finish();
	}

	/**
	 * Ends the refresh and load-more indicators; any exception from the list view is ignored.
	 */
	private void onLoad() {
		try {
			listView.stopRefresh();
			listView.stopLoadMore();

		} catch (Exception e) {
		}
	}

	public void getTryData() {
		Utils.showProgress("正在加载", this);
		// Sent as the request parameters; it is left empty.
		Map<String, String> params = new HashMap<>();
		HttpImpl.getInstance().getTryList(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(Try_MainActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Utils.disProgress(Try_MainActivity.this);
				try {
					JSONObject object = new JSONObject(arg0.result);
					String trials = object.getString("trials");
					// The "trials" array is mapped to beans, and each one is added only if
					// data.contains does not already report it, so repeated loads do not duplicate
					// entries that compare equal.
					List<AllTrialsBean> tempList = JSON.parseArray(trials, AllTrialsBean.class);
					for (int i = 0; i < tempList.size(); i++) {
						if (!data.contains(tempList.get(i))) {
							data.add(tempList.get(i));
						}
					}
					tryAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, params);

	}

	@Override
	public void onRefresh() {
		// With pulling disabled these only run if the list view calls them; each just stops the
		// indicators after 2 seconds without reloading.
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
}
