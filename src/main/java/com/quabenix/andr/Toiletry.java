/*
 * Shows the logged-in user's bag in three tabs: items in use, used items and wanted items. All
 * three share one XListView, and each tab has its own list and adapter. The user id is read from
 * the stored login JSON, and the bag is fetched on creation and again on each restart. The parsed
 * body is kept in bagBean. A successful fetch calls swithBtn, which restyles the three buttons and
 * calls addData. addData takes the matching list from bagBean, toggles the empty placeholder and
 * installs a new adapter.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.ToiletryAdapter;
import com.quabenix.andr.adapter.UseedAdapter;
import com.quabenix.andr.adapter.WillTryAdapter;
import com.quabenix.andr.bean.BagBean;
import com.quabenix.andr.bean.BagBodyBean;
import com.quabenix.andr.bean.UsingBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_toiletry)
public class Toiletry extends UIActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	@ViewInject(R.id.useing)
	private Button useingBtn;
	@ViewInject(R.id.useed)
	private Button useedBtn;
	@ViewInject(R.id.willtry)
	private Button willtryBtn;
	@ViewInject(R.id.listview_toil)
	private XListView xListView;

	@ViewInject(R.id.templin)
	private LinearLayout temps;

	/**
	 * Rows for each tab; addData replaces these references with the lists taken from bagBean, so
	 * they only hold rows after a successful fetch.
	 */
	private List<UsingBean> data = new ArrayList<UsingBean>();
	private List<UsingBean> useedData = new ArrayList<UsingBean>();
	private List<UsingBean> willData = new ArrayList<UsingBean>();

	private ToiletryAdapter toiletryAdapter;
	private UseedAdapter useedAdapter;
	private WillTryAdapter willTryAdapter;

	private String userId;
	/**
	 * Last bag body parsed from the server; it starts as an empty bean and is replaced only when
	 * parsing succeeds.
	 */
	BagBodyBean bagBean = new BagBodyBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Pulling is turned off in both directions, which is why onRefresh and onLoadMore have no
		// body.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		setData();

		getToilcy();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Emptying the lists and notifying each existing adapter clears the rows on screen before
		// the new request answers; the user id is then read again in case the stored login
		// changed.
		data.clear();
		useedData.clear();
		willData.clear();
		if (toiletryAdapter != null) {
			toiletryAdapter.notifyDataSetChanged();
		}
		if (useedAdapter != null) {
			useedAdapter.notifyDataSetChanged();
		}
		if (willTryAdapter != null) {
			willTryAdapter.notifyDataSetChanged();
		}
		setData();
		getToilcy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate and on every return to the screen; the login screen is started on
		// top without finishing this one.
		if(TextUtils.isEmpty(SPUtils.getLoginMessage(this))){
			Intent intent = new Intent(this,BeforeLoginActivity.class);
			startActivity(intent);
		}
	}

	private void setData() {
		try {
			// Expects login JSON shaped like {"user":{"userId":...}}; if parsing fails the
			// exception is only printed and userId keeps its old value, which is null on first use
			// and then appears in the URL as "p0=null".
			userId = new JSONObject(SPUtils.getLoginMessage(this))
					.getJSONObject("user").getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取化妆包信息
	 */
	public void getToilcy() {
		Logs.v("getToilcy  userId=" + userId);
		String url = Constant.addUrl + "bag?p0=" + userId;
		HttpImpl.getInstance().getBag(new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								Utils.disProgress(Toiletry.this);
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Utils.disProgress(Toiletry.this);
								try {
									Gson gson = new Gson();
									// Any exception from parsing or from a missing bag is caught
									// below, leaving bagBean and the visible tab as they were.
									BagBean bBean = gson.fromJson(responseInfo.result, BagBean.class);
									bagBean = bBean.getBag();
									// Index 0 in swithBtn selects the used tab, so each successful
									// load, including one after a restart, ends on that tab.
									swithBtn(0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, url);
	}

	/**
	 * 填充数据到适配器
	 * 
	 * @param index
	 */
	public void addData(int index) {
		// The index here is the list index: 0 for items in use, 1 for used items, 2 for wanted
		// items; any other value changes nothing.
		switch (index) {
		case 0:
			data = bagBean.getUsing();
			// An empty list shows the temps placeholder instead of the list view; the adapter is
			// still built and set.
			if (data.size() == 0) {
				temps.setVisibility(View.VISIBLE);
				xListView.setVisibility(View.GONE);
			} else {
				temps.setVisibility(View.GONE);
				xListView.setVisibility(View.VISIBLE);
			}
			toiletryAdapter = new ToiletryAdapter(data, this);
			xListView.setAdapter(toiletryAdapter);
			break;
		case 1:
			useedData = bagBean.getUsed();
			if (useedData.size() == 0) {
				temps.setVisibility(View.VISIBLE);
				xListView.setVisibility(View.GONE);
			} else {
				temps.setVisibility(View.GONE);
				xListView.setVisibility(View.VISIBLE);
			}
			useedAdapter = new UseedAdapter(useedData, this);
			xListView.setAdapter(useedAdapter);
			break;
		case 2:
			willData = bagBean.getWants();
			if (willData.size() == 0) {
				temps.setVisibility(View.VISIBLE);
				xListView.setVisibility(View.GONE);
			} else {
				temps.setVisibility(View.GONE);
				xListView.setVisibility(View.VISIBLE);
			}
			willTryAdapter = new WillTryAdapter(willData, this);
			xListView.setAdapter(willTryAdapter);
			break;

		default:
			break;
		}
	}

	@OnClick(R.id.headpic)
	public void goBack(View view) {
		finish();
	}

	@OnClick(R.id.search)
	public void goSearch(View view) {
		Intent intent = new Intent(this, SearchAct.class);
		startActivity(intent);
	}

	@OnClick(R.id.searchAct)
	public void goSearchBtn(View view) {
		Intent intent = new Intent(this, SearchAct.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * The button index and the list index differ: swithBtn(1) highlights the in-use button and
	 * calls addData(0).
	 */
	@OnClick(R.id.useing)
	public void useing(View view){
		swithBtn(1);
	}
	
	@OnClick(R.id.useed)
	public void useed(View view){
		swithBtn(0);
	}
	
	@OnClick(R.id.willtry)
	public void willTry(View view){
		swithBtn(2);
	}

	/**
	 * 选择按钮切换显示
	 * 
	 * @param index
	 */
	public void swithBtn(int index) {
		// Maps the tab index to the list index: 0 shows used items through addData(1), 1 shows
		// items in use through addData(0), and 2 shows wanted items through addData(2).
		switch (index) {
		case 0:
			useedBtn.setBackgroundResource(R.drawable.selected_btn_bg);
			useingBtn.setBackgroundColor(getResources().getColor(R.color.white));
			willtryBtn.setBackgroundResource(R.drawable.icon_ywc_p);
			addData(1);
			break;
		case 1:
			useingBtn.setBackgroundResource(R.drawable.selected_btn_bg);
			useedBtn.setBackgroundColor(getResources().getColor(R.color.white));
			willtryBtn.setBackgroundResource(R.drawable.icon_ywc_p);
			addData(0);
			break;
		case 2:
			useingBtn.setBackgroundResource(R.drawable.icon_dfk_p);
			useedBtn.setBackgroundResource(R.drawable.icon_ysq_p);
			willtryBtn.setBackgroundResource(R.drawable.icon_ywc_n);
			addData(2);
			break;

		default:
			break;
		}
		xListView.setOnItemClickListener(this);
		xListView.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logs.v("position="+position+",getCount="+parent.getAdapter().getCount());
		int count = parent.getAdapter().getCount();
		// the first and last rows are the list's header and footer
		if (position == count - 1 || position == 0) {
			
		} else {
			// Count and item both come from parent.getAdapter(), so the position is looked up with
			// the same indexing that counted the header and footer rows.
			UsingBean uBean = (UsingBean) parent.getAdapter().getItem(position);
			String productId = uBean.getProduct().getId();
			Logs.v("productId="+productId);
			Intent intent = new Intent(this, ProductDateilAct.class);
			intent.putExtra("productId", productId);
			startActivity(intent);
		}
	}

}
