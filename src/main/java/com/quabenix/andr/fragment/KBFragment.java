/*
 * Activity that requests the "wows" list through HttpImpl and flattens the nested JSON arrays in
 * the reply into a list of maps. onCreate injects the layout and views through xUtils, then
 * initData calls getWows. On success, anaJson parses the reply into data and notifies the adapter;
 * a failure only closes the progress dialog.
 */
package com.quabenix.andr.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.UIActivity;
import com.quabenix.andr.adapter.WowAdapter;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.JSONUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.XListView;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;

/**
 * ContentView supplies the layout and ViewInject marks the fields that ViewUtils.inject fills in
 * onCreate.
 */
@ContentView(R.layout.act_freetrial)
public class KBFragment extends UIActivity implements View.OnClickListener{

	@ViewInject(R.id.listView)
	private XListView listView;
	@ViewInject(R.id.textView)
	private TextView textView;
	
	private WowAdapter wowAdapter;
	/**
	 * A LinkedList, so getLast reaches the map most recently added while anaJson attaches its
	 * commentary.
	 */
	private LinkedList<Map<String,Object>> data = new LinkedList<Map<String,Object>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to run before anything reads listView or textView.
		ViewUtils.inject(this);
		initData();
	}
	private void initData(){
		getWows();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView:
			showToast("分类");
			break;

		default:
			break;
		}
	}
	/**
	 * 获取大图wow
	 */
	private void getWows(){
		Utils.showProgress("正在加载", this);
		// Every request argument after the callback is null or 0.
		HttpImpl.getInstance().getWows(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.disProgress(KBFragment.this);
				anaJson(responseInfo.result);
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(KBFragment.this);
			}

		}, null, null, 0, null);
	}
	/**
	 * 解析wom json
	 * @param json
	 */
	private void anaJson(String json){
		// 每组第一个元素是wow条目，其余元素作为commentary
		try {
			// The reply's "woms" value holds an array of arrays; each inner array starts with one
			// object that becomes a map.
			Map<String, Object> map = JSONUtils.json2Map(json);
			JSONArray jsonArray = new JSONArray(map.get("woms").toString());
			for(int i=0;i<jsonArray.length();i++){
				String str = jsonArray.getString(i);
				JSONArray array2 = new JSONArray(str);
				for(int j=0;j<array2.length();j++){
					if(j==0){
						data.add(JSONUtils.json2Map(array2.getString(j)));
					}else{
						// Each later element overwrites "commentary", so only the last survives;
						// for example, [[{...},"a","b"]] gives one map whose commentary is "b".
						data.getLast().put("commentary", array2.getString(j).toString());
					}
				}
			}
			wowAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			showToast("解析json错误！");
		}
	}
	/**
	 * Reads straight from data; an index out of range throws from LinkedList.get.
	 */
	public Map<String, Object> getItem(int i){
		return data.get(i);
	}

}
