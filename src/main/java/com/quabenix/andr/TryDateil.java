/*
 * Shows the details of one free trial, taking the trial either from a list passed in by the caller
 * or by downloading it from a URL given in the intent. onCreate picks the source; both paths end
 * in showContent, which fills the image, counts and time texts from tryBeans. Only the list path
 * also runs setMessage, which fills three nested list views and sizes each to its full content
 * height. The share and next buttons read the trial id, image and name that showContent or
 * onCreate stored in the fields.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.RuleAdapter;
import com.quabenix.andr.adapter.TryActiveAdapter;
import com.quabenix.andr.adapter.TryProductAdapter;
import com.quabenix.andr.bean.AllTrialsBean;
import com.quabenix.andr.bean.TrialsBean;
import com.quabenix.andr.bean.TrialsProduct;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.TimeHelper;
import com.quabenix.andr.utils.BitmapHelp;
import com.quabenix.andr.utils.UmengUtils;
import com.quabenix.andr.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_trydateil)
public class TryDateil extends UIActivity {

	@ViewInject(R.id.title)
	private TextView titleTextView;
	@ViewInject(R.id.image)
	private ImageView imageview;
	@ViewInject(R.id.list)
	private ListView XListView;
	@ViewInject(R.id.activelist)
	private ListView activeView;
	@ViewInject(R.id.rulelist)
	private ListView ruleView;

	@ViewInject(R.id.content_time)
	private TextView content_time;

	@ViewInject(R.id.content_people)
	private TextView content_people;

	@ViewInject(R.id.ruleTx)
	private TextView ruleTx;

	@ViewInject(R.id.content)
	private TextView content;
	@ViewInject(R.id.content_trytime)
	private TextView tryTime;

	/**
	 * Adapters are created in setMessage only, so they stay null when the screen was opened from a
	 * URL.
	 */
	private TryProductAdapter tryProductAdapter;
	private TryActiveAdapter tryActiveAdapter;
	private RuleAdapter ruleAdapter;
	private List<TrialsProduct> productList = new ArrayList<TrialsProduct>();
	private List<TrialsBean> activeList = new ArrayList<TrialsBean>();
	private List<TrialsBean> ruleList = new ArrayList<TrialsBean>();
	BitmapUtils bitmapUtils;
	private String tryUrl;
	private String type;
	/**
	 * Set only on the list path in onCreate and forwarded to TrialRegistration by goNext.
	 */
	private String mTrailId;
	private List<AllTrialsBean> allTryBeans = new ArrayList<AllTrialsBean>();
	private TrialsBean tryBeans = new TrialsBean();
	/**
	 * Index into allTryBeans of the trial being shown; -1 means no index was passed in the intent.
	 */
	private int position = -1;
	/**
	 * Checked by goNext before it moves to registration.
	 */
	private boolean isCheck = true;
	public static String TRIAL_IMG_URL = "trial_img_url";
	/**
	 * Filled by showContent from the trial image, so goNext sends null if it runs before content
	 * is shown.
	 */
	private String trialImgUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleTextView.setText("免费试用");
		bitmapUtils = BitmapHelp.getBitmapUtils(this);
		// A non-null "type" extra means the caller passed a URL, and the trial is downloaded;
		// otherwise the caller passed the whole trial list plus the position to show.
		if (getIntent().getStringExtra("type") != null) {
			tryUrl = getIntent().getStringExtra("url");
			getTryData();
		} else {
			allTryBeans = (List<AllTrialsBean>) getIntent().getSerializableExtra("list");
			mTrailId = getIntent().getStringExtra("trailId");
			position = getIntent().getIntExtra("position", -1);
			// The trial at the given position becomes tryBeans before showContent and setMessage
			// read it.
			tryBeans = allTryBeans.get(position).getTrial();
			showContent();
			setMessage();
		}

		checkService();

	}

	/**
	 * Shows a progress dialog and requests the trial at tryUrl; both callbacks dismiss it, and a
	 * JSON error is only printed, leaving the old tryBeans on screen.
	 */
	public void getTryData() {
		Utils.showProgress("正在加载", this);
		HttpImpl.getInstance().getLoadingTryDateil(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TryDateil.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Utils.disProgress(TryDateil.this);
				try {
					JSONObject object = new JSONObject(arg0.result);
					// The body is read with org.json to pull out the "trial" object as text, which
					// fastjson then maps onto TrialsBean.
					String trials = object.getString("trial");
					tryBeans = JSON.parseObject(trials, TrialsBean.class);
					showContent();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, tryUrl);
	}

	/**
	 * Fills the products, activity and rules lists for the trial at position; each list view gets
	 * an adapter and then a fixed height, because a list view nested in scrolling content does not
	 * size itself to its rows.
	 */
	public void setMessage() {

		XListView.setFocusable(false);
		activeView.setFocusable(false);
		ruleView.setFocusable(false);
		productList = allTryBeans.get(position).getProducts();
		if (productList != null) {

			tryProductAdapter = new TryProductAdapter(productList, this);
			XListView.setAdapter(tryProductAdapter);
			setListViewHeightBasedOnChildren(XListView);
			// The loop runs exactly once, so activeList and, below, ruleList each hold the
			// selected trial as their only item.
			for (int j = 0; j < 1; j++) {
				activeList.add(allTryBeans.get(position).getTrial());
			}
			if (activeList != null) {
				tryActiveAdapter = new TryActiveAdapter(activeList, this);
				activeView.setAdapter(tryActiveAdapter);
				setListViewHeightBasedOnChildren(activeView);
				for (int j = 0; j < 1; j++) {
					ruleList.add(allTryBeans.get(position).getTrial());
				}
				// The rules title and list are hidden when the trial has no policy text, and shown
				// with an adapter otherwise.
				if (TextUtils.isEmpty(ruleList.get(0).getPolicy())) {
					ruleTx.setVisibility(View.GONE);
					ruleView.setVisibility(View.GONE);
				}else{
					ruleTx.setVisibility(View.VISIBLE);
					ruleView.setVisibility(View.VISIBLE);
					ruleAdapter = new RuleAdapter(ruleList, this);
					ruleView.setAdapter(ruleAdapter);
					setListViewHeightBasedOnChildren(ruleView);
				}

			}
		}

	}

	/**
	 * Sets the list view's height to the sum of its rows' measured heights plus one divider
	 * between each pair of rows. For example, 3 rows of 100 px with a 2 px divider give 300 + 2 ×
	 * 2 = 304 px. Does nothing when no adapter is set.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Each row is built fresh from the adapter and measured with unspecified constraints,
			// so its measured height is its natural height.
			listItem.setLayoutParams(new ViewGroup.LayoutParams(-2, -2)); // 计算子项View
																// 的宽高
			listItem.measure(0, 0); // 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@OnClick(R.id.back)
	public void goBack(View v) {
		finish();
	}

	@OnClick(R.id.share)
	public void toShare(View v) {
		// Shares the introduction, a link built from the base URL, the trial id and this device's
		// uuid as the "from" value, the trial name and its image.
		UmengUtils.share(this, tryBeans.getIntroduction(),
				com.quabenix.andr.comm.Constant.initUrl + "trial/" + tryBeans.getTrialId() + "?from=" + getUuid(), tryBeans.getName(),
				tryBeans.getTrialImg());
	}

	@OnClick(R.id.gonext)
	public void goNext(View v) {
		if (!isCheck) {
			Toast.makeText(this, "请先选择是否同意产品试用服务条款", Toast.LENGTH_SHORT).show();
		} else {
			Intent toTrailReg = new Intent(this, TrialRegistration.class);
			toTrailReg.putExtra("trailId", mTrailId);
			toTrailReg.putExtra(TRIAL_IMG_URL, trialImgUrl);
			startActivity(toTrailReg);

		}
	}

	public void checkService() {

	}

	/**
	 * Writes the image, applicant count and copy count, then sets the time texts from the trial's
	 * start and end strings compared against the current time.
	 */
	private void showContent() {
		bitmapUtils.display(imageview, tryBeans.getTrialImg());
		trialImgUrl = tryBeans.getTrialImg();
		content_people.setText(
				Html.fromHtml("申请人数:<font color=\"#ea4c89\">" + tryBeans.getApplyCount() + "</font>"));
		content.setText(Html.fromHtml("使用份数:<font color=\"#ea4c89\">" + tryBeans.getLimitCount() + "</font>"));
		try {
			// This first time-left text is replaced by every branch below, and a parse error here
			// is only printed.
			content_time.setText(Html.fromHtml("距离申请结束:<font color=\"#ea4c89\">"
					+ getDay(TimeHelper.GetCurrentDateTime(), tryBeans.getEndDate()) + "</font>"));

		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// The first ten characters of each date string are kept for the range shown, i.e. the date
		// part of the "yyyy-MM-dd HH:mm:ss" layout that getDay parses.
		String start = tryBeans.getStartDate().substring(0, 10);
		String end = tryBeans.getEndDate().substring(0, 10);
		int i = TimeHelper.compare_date(TimeHelper.GetCurrentDateTime(), tryBeans.getEndDate());
		// A result of 1 shows "ended", a start date still ahead "starting soon", and anything else
		// shows the date range and the time left.
		if (i == 1) {
			tryTime.setText(Html.fromHtml("试用结束:<font color=\"#ea4c89\">已结束</font>"));
			content_time.setText(Html.fromHtml("距离申请结束:<font color=\"#ea4c89\">已结束</font>"));
		} else if (TimeHelper.compare_date(TimeHelper.GetCurrentDateTime(), tryBeans.getStartDate()) == -1) {
			tryTime.setText(Html.fromHtml("试用结束:<font color=\"#f6bf2a\">即将开始</font>"));
			content_time.setText(Html.fromHtml("距离申请结束:<font color=\"#f6bf2a\">即将开始</font>"));

		} else {
			tryTime.setText(Html.fromHtml("试用结束:<font color=\"#ea4c89\">" + start + "至" + end + "</font>"));
			try {
				content_time.setText(Html.fromHtml("距离申请结束:<font color=\"#ea4c89\">"
						+ getDay(TimeHelper.GetCurrentDateTime(), tryBeans.getEndDate()) + "</font>"));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}

	}

	/**
	 * Returns the time from begin to end as days, hours and minutes, all in the "yyyy-MM-dd
	 * HH:mm:ss" layout; a string in another layout throws ParseException. For example, a gap of
	 * 90,061,000 ms gives 1 day, then 3,661,000 ms left gives 1 hour, then 61,000 ms left gives 1
	 * minute, so "1天1小时1分"; leftover seconds are dropped.
	 */
	public String getDay(String begin, String end) throws ParseException {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date beginDate = null;
		Date endDate = null;
		// The local names are crossed: beginDate holds the parsed end and endDate the parsed
		// begin, so the difference below is end minus begin.
		beginDate = df.parse(end);
		endDate = df.parse(begin);
		long days = (beginDate.getTime() - endDate.getTime()) / (24 * 60 * 60 * 1000);
		long hours = ((beginDate.getTime() - endDate.getTime()) - days * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
		long minutes = ((beginDate.getTime() - endDate.getTime()) - days * 24 * 60 * 60 * 1000
				- hours * 60 * 60 * 1000) / (60 * 1000);
		String day = days + "天" + hours + "小时" + minutes + "分";
		return day;
	}

}
