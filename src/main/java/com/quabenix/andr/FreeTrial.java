/*
 * Lists the signed-in user's free trials, split into three tabs by status. setUserData reads
 * userId from the stored login JSON, then setData fetches "mytrials" for that user. The response
 * carries a "trials" array of trial details and a "myTrials" array of the user's entries, each
 * with a trial id and a status. swithBtn restyles the tab buttons, joins the two lists by trial
 * id, keeps the trials whose entry has the tab's status and shows them through a new
 * FreeTryAdapter. Only the middle tab shows the button that opens SendFeedBank.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.FreeTryAdapter;
import com.quabenix.andr.bean.AllTrialsBean;
import com.quabenix.andr.bean.FreeTrailsBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_freetrial)
public class FreeTrial extends UIActivity {

	@ViewInject(R.id.applied)
	private Button appliedBtn;
	@ViewInject(R.id.feedback)
	private Button feedbackBtn;
	@ViewInject(R.id.completed)
	private Button completedBtn;
	@ViewInject(R.id.listview_free)
	private XListView xListView;
	private FreeTryAdapter freeTryAdapter;
	@ViewInject(R.id.sendFeekbank)
	private Button sendFeekbank;
	private String userId;
	/**
	 * Trial details parsed from "trials", matched against allData by trial id.
	 */
	private List<AllTrialsBean> data = new ArrayList<AllTrialsBean>();
	/**
	 * The user's own entries parsed from "myTrials"; each supplies the status that a tab filters
	 * on.
	 */
	private List<FreeTrailsBean> allData = new ArrayList<FreeTrailsBean>();
	/**
	 * Working list for the current tab, cleared and refilled on every swithBtn call.
	 */
	private List<AllTrialsBean> searchData = new ArrayList<AllTrialsBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Pulling is turned off, so the list is filled only by the single request in setData.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		// Must run before setData, which puts userId into the request URL as p0.
		setUserData();
		setData();

	}

	private void setUserData() {
		JSONObject json;
		try {
			json = new JSONObject(SPUtils.getLoginMessage(FreeTrial.this));
			JSONObject user = json.getJSONObject("user");
			userId = user.getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void setData() {

		String url = new StringBuilder().append(Constant.addUrl)
				.append("mytrials").append("?p0=").append(userId).toString();

		HttpImpl.getInstance().getBag(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					String tril = json.getString("trials");
					String mytril=json.getString("myTrials");
					allData = JSON.parseArray(mytril,FreeTrailsBean.class);
					data = JSON.parseArray(tril,AllTrialsBean.class);
					// The first tab is drawn only once both lists have been parsed; onFailure does
					// nothing, so the list stays as it was.
					swithBtn(0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		}, url);

	}

	@OnClick(R.id.applied)
	public void applied(View view) {
		swithBtn(0);
	}

	@OnClick(R.id.back)
	public void goBack(View view) {
		finish();
	}

	@OnClick(R.id.sendFeekbank)
	public void goSendFeekBank(View view) {
		Intent intent = new Intent(FreeTrial.this, SendFeedBank.class);
		startActivity(intent);
	}

	@OnClick(R.id.feedback)
	public void feedBack(View view) {
		swithBtn(1);
	}

	@OnClick(R.id.completed)
	public void completed(View view) {
		swithBtn(2);
	}

	/**
	 * The selected tab gets the _n background and #ea4c89 text, and the others get _p and white.
	 * Status "0" fills tab 0, "1" fills tab 1 and "2" fills tab 2. For example, myTrials [{trialId
	 * "7", status "1"}] with trials for ids "7" and "9" gives tab 1 only the "7" trial. A trial id
	 * listed twice with the same status adds that trial twice.
	 */
	public void swithBtn(int id) {
		switch (id) {
		case 0:
			appliedBtn.setBackgroundResource(R.drawable.icon_ysq_n);
			appliedBtn.setTextColor(Color.parseColor("#ea4c89"));
			feedbackBtn.setBackgroundResource(R.drawable.icon_dfk_p);
			feedbackBtn.setTextColor(Color.parseColor("#ffffff"));
			completedBtn.setBackgroundResource(R.drawable.icon_ywc_p);
			completedBtn.setTextColor(Color.parseColor("#ffffff"));
			sendFeekbank.setVisibility(View.GONE);
			searchData.clear();
			// When allData is null this tab keeps whatever adapter was set before, while tabs 1
			// and 2 still install an empty one.
			if (allData!=null) {
				for (int i = 0; i < allData.size(); i++) {
					if (allData.get(i).getStatus().equals("0")) {
						String trilId = allData.get(i).getTrialId();
						for(int j=0;j<data.size();j++){
							if(data.get(j).getTrial().getTrialId().equals(trilId)){
								searchData.add(data.get(j));
							}
						}
					}

				}
				freeTryAdapter = new FreeTryAdapter(searchData, FreeTrial.this);
				xListView.setAdapter(freeTryAdapter);
				
			}
			break;
		case 1:
			appliedBtn.setBackgroundResource(R.drawable.icon_ysq_p);
			appliedBtn.setTextColor(Color.parseColor("#ffffff"));
			feedbackBtn.setBackgroundResource(R.drawable.icon_dfk_n);
			feedbackBtn.setTextColor(Color.parseColor("#ea4c89"));
			completedBtn.setBackgroundResource(R.drawable.icon_ywc_p);
			completedBtn.setTextColor(Color.parseColor("#ffffff"));
			sendFeekbank.setVisibility(View.VISIBLE);
			searchData.clear();

			for (int i = 0; allData != null && i < allData.size(); i++) {
				for(int j=0;j<data.size();j++){
					if (allData.get(i).getStatus().equals("1") &&data.get(j).getTrial().getTrialId().equals(allData.get(i).getTrialId())) {
						searchData.add(data.get(j));
					}
				}

			}
			freeTryAdapter = new FreeTryAdapter(searchData, FreeTrial.this);
			xListView.setAdapter(freeTryAdapter);
			break;
		case 2:
			appliedBtn.setBackgroundResource(R.drawable.icon_ysq_p);
			appliedBtn.setTextColor(Color.parseColor("#ffffff"));
			feedbackBtn.setBackgroundResource(R.drawable.icon_dfk_p);
			feedbackBtn.setTextColor(Color.parseColor("#ffffff"));
			completedBtn.setBackgroundResource(R.drawable.icon_ywc_n);
			completedBtn.setTextColor(Color.parseColor("#ea4c89"));
			sendFeekbank.setVisibility(View.GONE);
			searchData.clear();
			for (int i = 0; allData != null && i < allData.size(); i++) {

				for(int j=0;j<data.size();j++){
					if (allData.get(i).getStatus().equals("2") &&data.get(j).getTrial().getTrialId().equals(allData.get(i).getTrialId())) {
						searchData.add(data.get(j));
					}
				}

			}
			freeTryAdapter = new FreeTryAdapter(searchData, FreeTrial.this);
			xListView.setAdapter(freeTryAdapter);
			break;

		}

	}

}
