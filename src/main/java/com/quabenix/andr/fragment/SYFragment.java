/*
 * Shows the trial list: each onCreateView requests it through HttpImpl.getTryList with an empty
 * parameter map and, on success, binds a new TryAdapter over the parsed trials. The fragment
 * itself is a singleton from getInstance, but its data is fetched again whenever its view is
 * built.
 */
package com.quabenix.andr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quabenix.andr.R;
import com.quabenix.andr.adapter.TryAdapter;
import com.quabenix.andr.bean.AllTrialsBean;
import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试用列表页面
 */
public class SYFragment extends BaseFragment {
    private TryAdapter tryAdapter;
    private XListView xListView;
    private List<AllTrialsBean> rialsBean = new ArrayList<AllTrialsBean>();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SYFragment"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SYFragment");
    }

    // --------单例
    private static SYFragment instance;

    /**
     * Lazily creates the shared instance and adds it to the inherited fragments collection on each
     * call; clearInstance lets the next call build a new one.
     */
    public static SYFragment getInstance() {
        if (instance == null) {
            instance = new SYFragment();
        }
        fragments.add(instance);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_inquiry, container, false);
        xListView = (XListView) view.findViewById(R.id.listview_free);
        getTryData();
        return view;
    }

    /**
     * 试吧数据的请求
     */
	public void getTryData() {
		Map<String, String> params = new HashMap<String, String>();

		HttpImpl.getInstance().getTryList(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Expects a JSON object with a trials array; a missing key or malformed JSON
					// is printed and leaves the list as it was.
					JSONObject json = new JSONObject(responseInfo.result);
					String trials = json.getString("trials");
					List<AllTrialsBean> tempList = JSON.parseArray(trials,
							AllTrialsBean.class);
					// The parsed list replaces the old one and a new adapter is set, so each
					// response redraws the whole list rather than appending to it.
					rialsBean = tempList;
					tryAdapter = new TryAdapter(rialsBean, getActivity());
					xListView.setAdapter(tryAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The callback can arrive after the fragment is detached, when getActivity returns
				// null, so the toast is skipped then.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
				}

			}
		}, params);
	}

    @Override
    public void clearInstance() {
        instance = null;
    }



}
