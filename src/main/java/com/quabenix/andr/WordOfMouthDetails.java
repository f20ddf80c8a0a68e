/*
 * Shows one word-of-mouth review. On create it reads the logged-in user id from saved login data
 * and requests the review detail; the reply fills a list header with the product, rating, like
 * count, pros and cons, and author. It then requests the first page of comments into the XListView
 * through the shared data list. The like button and the quick-comment field post to the server
 * through HttpImpl, and they change the header count or reload comments only when the reply status
 * is "0". The fields page and total decide whether pull-to-load-more is on, and count,
 * commentCount and postion are written to CacheUtil when back is tapped.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.WordOfMouthAdapterUpdate;
import com.quabenix.andr.bean.AllWowsDateilBean;
import com.quabenix.andr.bean.ProductCommentObj;
import com.quabenix.andr.bean.ProductParas;
import com.quabenix.andr.bean.UserMessageBean;
import com.quabenix.andr.bean.WomStat;
import com.quabenix.andr.bean.WomsComments;
import com.quabenix.andr.bean.WomsCommentsBean;
import com.quabenix.andr.bean.WomsProductBean;
import com.quabenix.andr.bean.WomsUser;
import com.quabenix.andr.comm.CacheUtil;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.comm.SkintypeUtil;
import com.quabenix.andr.utils.BitmapHelp;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.UmengUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.CircleImageView;
import com.quabenix.andr.view.MyDialog;
import com.quabenix.andr.view.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_wordofmouth)
public class WordOfMouthDetails extends UIActivity implements View.OnClickListener,
		XListView.IXListViewListener {

	@ViewInject(R.id.listview_wordofmouth)
	private XListView listView;

	@ViewInject(R.id.woms_useful_layout)
	private LinearLayout mPraiseLayout;// 标记有用

	@ViewInject(R.id.quickComment_Tx)
	private TextView mQuickSend;// 快速发送评论

	@ViewInject(R.id.wom_back)
	private Button mBackBtn;// 返回按钮

	@ViewInject(R.id.wom_comment)
	private TextView mCommentTx;// 评论text

	/**
	 * This is bound to the same view id as mQuickSend, so both fields refer to one view.
	 */
	@ViewInject(R.id.quickComment_Tx)
	private TextView quickComment_Tx;// 快速评论

	private WordOfMouthAdapterUpdate wordofmouthadapter;// 适配器

	/**
	 * This list is shared with the adapter, which reads it directly. Comment pages are appended to
	 * it, it is cleared after a posted comment, and createWomsComments puts items at index 0. Each
	 * change needs notifyDataSetChanged or a new adapter.
	 */
	private List<WomsComments> data = new ArrayList<WomsComments>(); // 适配器data

	private ImageView imageView;// 商品头像

	private TextView txtName;// 商品名称

	private RatingBar mRating;// 评分

	private TextView txtVirtue;// 优点

	private TextView txtDrawback;// 缺点

	private TextView txtContent;// 口碑内容

	private ImageButton mWomsLoveBtn;// 赞

	private TextView mUserNameTx; // 用户名

	private CircleImageView mUserImg; // 用户头像

	private ImageView mUserSkintypeTx; // 肤质

	private TextView mUserAgeTx; // 年龄

	private String mWomsId;

	private String mUserId;

	/**
	 * The count is taken from the stat loveCnt when the detail loads. It moves by one after each
	 * successful like or unlike, and is stored in CacheUtil on back.
	 */
	private int count; // 赞总数

	/**
	 * Taken from the stat commentCnt and incremented after each successful quick comment.
	 */
	private int commentCount;

	/**
	 * This stays null until the detail reply names a product, so tapping the product image or link
	 * does nothing before then.
	 */
	private String mProductId; // 产品id

	private WomStat mWs = new WomStat();

	private WomsUser mWuser = new WomsUser();

	private String wordName; // 商品名称

	private String wordPicUrl;// 商品头像链接

	private String mFrom = "";

	/**
	 * Read from the intent extra "postion" with a default of -1, and handed back through CacheUtil
	 * on back.
	 */
	private int postion = -1; // listview 位置

	/**
	 * Starts at Constant.PAGE. It is incremented by onLoadMore, stepped back when a page request
	 * fails, and reset after a comment is posted.
	 */
	private int page = Constant.PAGE; // listview 当前页

	/**
	 * Stays -1 until the first comments reply. While it is -1, hasMore returns false for any page
	 * that is zero or more.
	 */
	private int total = -1; // listview 总条目

	private boolean isGoodStat = true; // 是否点过赞

	private TextView tryTime;// 储存期

	private TextView tryCatyor;// 容量

	private static final int SCROLL_TOP = 1;

	/**
	 * Runs messages and posted runnables on the thread that creates the activity. It handles
	 * SCROLL_TOP after a comment is posted and the delayed load-more step.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case SCROLL_TOP:
				listView.scrollTo(0, 0);
				break;
			}
		}
	};

	View view;

	/**
	 * Makes sure the header view is added to the list only once.
	 */
	private boolean isFirstAdd = true; // 是否第一次添加到listview

	private boolean needToReLoadAheadView = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logs.v("onCreate>>>");
		ViewUtils.inject(this);
		// Load-more stays off until a comments reply shows there are more pages (see configList).
		// Refresh stays off, and onRefresh does nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		Logs.v("onStart>>>");
		// This starting value is replaced by the server's isLoving flag once the detail arrives.
		isGoodStat = true;
		setData();
		// The detail request starts here, before the header is inflated. Its reply comes through a
		// callback after onCreate returns, so the header fields it writes are already set by then.
		getIntents();
		if (isFirstAdd) {
			view = initHeadView();
			listView.addHeaderView(view);
			isFirstAdd = false;
		}
		postion = getIntent().getIntExtra("postion", -1);
		imageView.setOnClickListener(this);
		mClickTx.setOnClickListener(this);
		mQuickSend.setOnClickListener(this);
		mPraiseLayout.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logs.v("onRestart>>>");
		// Reads the user id again on return, so a login finished in the Login screen is used by
		// later like and comment requests.
		setData();
	}

	/**
	 * 初始化
	 */
	public View initHeadView() {

		// The header is inflated with no parent. Most views are found inside it, but mPraiseIndex,
		// mPraiseLayout and mWomsLoveBtn are looked up in the activity's own layout.
		View view = LayoutInflater.from(this).inflate(R.layout.view_wordhead_update,
				null);
		imageView = (ImageView) view.findViewById(R.id.imgView);
		txtName = (TextView) view.findViewById(R.id.txtName);
		mPraiseIndex = (TextView) findViewById(R.id.woms_index_tx);
		mClickTx = (TextView) view.findViewById(R.id.woms_clickTx);
		mPraiseLayout = (LinearLayout) findViewById(R.id.woms_useful_layout);
		mRating = (RatingBar) view.findViewById(R.id.ratingBar);
		txtVirtue = (TextView) view.findViewById(R.id.txtVirtue);
		txtDrawback = (TextView) view.findViewById(R.id.txtDrawback);
		mWomsLoveBtn = (ImageButton) findViewById(R.id.woms_up_tx);
		mUserImg = (CircleImageView) view.findViewById(R.id.img_userphoto_imag);
		mUserNameTx = (TextView) view.findViewById(R.id.User_Tx);
		mUserSkintypeTx = (ImageView) view.findViewById(R.id.skintype_Tx);
		mUserAgeTx = (TextView) view.findViewById(R.id.userage_tx);

		tryTime = (TextView) view.findViewById(R.id.tryTime);
		tryCatyor = (TextView) view.findViewById(R.id.tryCatyor);

		txtContent = (TextView) view.findViewById(R.id.txtContent);

		// The like button gets its listener only here, because onCreate does not register it.
		mWomsLoveBtn.setOnClickListener(this);
		return view;
	}

	private void getIntents() {
		try {

			mWomsId = getIntent().getStringExtra("womsId");

			// The detail request carries the user id only when logged in; otherwise it sends an
			// empty string.
			if (isLogin(this)) {
				getWomsDetail(mWomsId, getUserId_2());
			} else {
				getWomsDetail(mWomsId, "");
			}

			wordofmouthadapter = new WordOfMouthAdapterUpdate(data, this,
					listView);
			listView.setAdapter(wordofmouthadapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享口碑
	 * 
	 * @param view
	 */
	@OnClick(R.id.woms_share_btn)
	public void goShare(View view) {
		// wordName and wordPicUrl stay null until the detail reply sets them, so an early share
		// passes null title and image.
		String shareUr = Constant.initUrl + "reputation/" + mWomsId + "?from=" + getUuid();
		UmengUtils.share(this, "", shareUr, wordName, wordPicUrl);

	}

	private void setData() {
		try {
			// Takes user.userId from the saved login JSON. On a JSONException, mUserId keeps its
			// earlier value.
			String json = SPUtils.getLoginMessage(this);
			mUserId = new JSONObject(json).getJSONObject("user").getString(
					"userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wom_back:
			
			// Stores the like count, comment count and list position in CacheUtil before the
			// screen closes.
			CacheUtil.setWomLoveCount(count);
			CacheUtil.setWomCommentCount(commentCount);
			CacheUtil.setWomListViewIndex(postion);
			
			finish();
			hintKbTwo();
			finish();
			System.gc();
			break;
		case R.id.woms_up_tx:
			// isGoodStat true means the review is already liked, so the tap sends 0 to cancel.
			// False sends 1 to like. The flag, icon and count change only when the server
			// answers with status 0.
			if (isGoodStat) {
				getLove(0);
			} else {
				getLove(1);
			}
			break;

		case R.id.quickComment_Tx:
			// Posting a comment needs login; isLoginMessage shows a login prompt or sends the
			// comment.
			isLoginMessage();
			break;

		case R.id.imgView:
		case R.id.woms_clickTx:

			if (mProductId != null) {
				Intent intent3 = new Intent(this, ProductDateilAct.class);
				intent3.putExtra("productId", mProductId);
				startActivity(intent3);
			}

			break;

		}

	}

	/**
	 * 判断是否登录
	 */
	public void isLoginMessage() {
		// 判断登录
		if (TextUtils.isEmpty(SPUtils.getLoginMessage(this))) {
			// An empty saved login message counts as logged out.
			isLogin();
		} else {
			getQuickComment();
		}
	}

	/**
	 * 如果未登录提示登录
	 */
	public void isLogin() {

		// Builds the login prompt from view_cancel. The confirm button closes it and opens Login,
		// and the cancel button only closes it.
		View view2 = getLayoutInflater().inflate(R.layout.view_cancel, null);
		Button appl = (Button) view2.findViewById(R.id.sumit);
		Button direct = (Button) view2.findViewById(R.id.cancel);
		TextView txt = (TextView) view2.findViewById(R.id.dd);
		txt.setText("亲,请先登录");
		appl.setText("登录");
		final MyDialog builder = new MyDialog(this, 10, 0, view2,
				R.style.dialog);
		builder.show();

		appl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.cancel();
				Intent intent = new Intent(WordOfMouthDetails.this, Login.class);
				WordOfMouthDetails.this.startActivity(intent);
			}
		});

		direct.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.cancel();
			}
		});

	}

	/**
	 * 点赞
	 * 
	 */
	public void getLove(int goodStat) {
		// When logged out, no request is sent; the Login screen opens instead.
		if (isLogin(this)) {
			isGood(goodStat);

		} else {
			Intent intent = new Intent(this, Login.class);
			startActivity(intent);
		}
	}

	/**
	 * 是否已赞
	 * 
	 * @param goodStat
	 */
	public void isGood(final int goodStat) {
		if (goodStat == 0) {
			Utils.showProgress("正在取消", this);
		} else {
			Utils.showProgress("点赞", this);
		}
		// On a network failure only the progress dialog closes, so the like state, icon and count
		// stay as they were.
		HttpImpl.getInstance().getLove(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String message) {
				Utils.disProgress(WordOfMouthDetails.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Logs.v(response.result);
				Utils.disProgress(WordOfMouthDetails.this);
				try {
					JSONObject json = new JSONObject(response.result);
					if (json.getString("status").equals("0")) {
						if (goodStat == 0) {
							isGoodStat = false;
							mWomsLoveBtn
									.setBackgroundResource(R.drawable.icon_big_like_normal);
							count--;
							mPraiseIndex.setText(new StringBuilder().append(
									count).toString());
							// The cache is cleared in both success branches and again below after
							// any status.
							CacheUtil.clear();
						} else {
							isGoodStat = true;
							mWomsLoveBtn
									.setBackgroundResource(R.drawable.icon_z_on);
							count++;
							mPraiseIndex.setText(new StringBuilder().append(
									count).toString());
							CacheUtil.clear();
						}
					} else {
						showCenterToast("点赞失败,请重试");
					}
					CacheUtil.clear();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

		}, mUserId, 12, mWomsId, goodStat, null);
	}

	/**
	 * 快速评论
	 */
	public void getQuickComment() {
		// Blank text is rejected before any request is made.
		if (TextUtils.isEmpty(mCommentTx.getText().toString())) {
			showCenterToast("评论不能为空");
		} else {
			Utils.showProgress("正在发表", this);
			HttpImpl.getInstance().getQuickComment(new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> response) {
					Utils.disProgress(WordOfMouthDetails.this);
					try {
						JSONObject json = new JSONObject(response.result);
						if (json.getString("status").equals("0")) {
							showCenterToast("发表成功");
							// After a post, comments reload from the first page: page is reset and
							// the list is emptied before the fetch. SCROLL_TOP is then posted 1500
							// ms later to bring the list back to the top.
							page = Constant.PAGE;
							data.clear();
							wordofmouthadapter.notifyDataSetChanged();
							getWomsComments(1201, mWomsId, page);
							handler.sendEmptyMessageDelayed(SCROLL_TOP, 1500);

							mCommentTx.setText("");
							commentCount++;
						} else {
							showCenterToast("发表失败,请重试");
						}

						CacheUtil.clear();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String message) {
					Utils.disProgress(WordOfMouthDetails.this);
				}

				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
					super.onLoading(total, current, isUploading);
				}
			}, mUserId, mCommentTx.getText().toString(), 1201, mWomsId);
		}
	}

	/**
	 * 得到口碑详情
	 * 
	 * @param womsId
	 * @param userid
	 */
	public void getWomsDetail(final String womsId, String userid) {
		Utils.showProgress("正在加载", this);
		HttpImpl.getInstance().getWowsDetail(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Utils.disProgress(WordOfMouthDetails.this);
				AllWowsDateilBean allWowsDateilBean = parseJson(response);
				// parseJson returns null when the response can't be parsed
				if (allWowsDateilBean != null && allWowsDateilBean.getStatus() == 0) {
					setDataMessage(allWowsDateilBean);
				} else {
					showCenterToast("获取失败,稍后重试");
				}
				// Comments are requested whether or not the detail succeeded, using the current
				// page.
				getWomsComments(1201, womsId, page);

			}

			@Override
			public void onFailure(HttpException error, String message) {
				Utils.disProgress(WordOfMouthDetails.this);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		}, womsId, userid);

	}

	/**
	 * 解析口碑单数据
	 * 
	 * @param allWowsDateilBean
	 */
	public void setDataMessage(AllWowsDateilBean allWowsDateilBean) {
		// 设置产品信息
		WomsProductBean wp = allWowsDateilBean.getProduct();
		if (wp != null && wp.getProduct() != null) {
			String picUrl = allWowsDateilBean.getProduct().getProduct()
					.getPicUrl();
			String newPicUrl = "";
			// picUrl may hold several names split by "|". The pipe is escaped because split takes
			// a regex. The loop leaves the last name, so "a.jpg|b.jpg" becomes productPicHeadUrl +
			// "b.jpg".
			if (picUrl.contains("|")) {
				String[] urls = picUrl.split("\\|");
				newPicUrl = Constant.productPicHeadUrl + urls[0];
				for (int i = 0, length = urls.length; i < length; i++) {
					newPicUrl = Constant.productPicHeadUrl + urls[i];
				}
			} else {
				newPicUrl = Constant.productPicHeadUrl + picUrl;
			}	
			mProductId = allWowsDateilBean.getProduct().getProduct().getId();
			BitmapHelp.getBitmapUtils(this).display(imageView, newPicUrl);
			txtName.setText(allWowsDateilBean.getProduct().getProduct()
					.getNamewithbrand());
			// Read back from the TextView so the share title matches the shown name.
			wordName = txtName.getText().toString();
			wordPicUrl = newPicUrl;
		}

		// 点赞及评分
		mWs = wp != null ? wp.getProductStat() : null;
		if (mWs != null) {
			float rat = mWs.getGrade();
			mRating.setRating(rat);
			count = mWs.getLoveCnt();
			commentCount = mWs.getCommentCnt();
			mPraiseIndex.setText(new StringBuilder().append(count).toString());
			// An isLoving value of 0 means this user has not liked the review: the flag becomes
			// false and the plain icon is shown.
			if (mWs.getIsLoving() == 0) {
				isGoodStat = false;
				mWomsLoveBtn.setBackgroundResource(R.drawable.icon_big_like_normal);
			} else {
				isGoodStat = true;
				mWomsLoveBtn.setBackgroundResource(R.drawable.icon_z_on);
			}

		}

		// 口碑内容
		List<ProductCommentObj> lisr = wp != null ? wp.getWoms() : null;
		// Only the first entry's content is shown, and "暂无" is used when there are none.
		if (lisr != null && lisr.size() != 0) {
			txtContent.setText(lisr.get(0).getContent());
		} else {
			txtContent.setText("暂无");
		}

		// 优缺点
		ProductParas paras = wp != null ? wp.getParas() : null;
		if (paras != null) {
			if (!TextUtils.isEmpty(paras.getAdvantages())) {
				txtVirtue.setText("" + paras.getAdvantages());
			} else {
				txtVirtue.setText("暂无");
			}

			if (!TextUtils.isEmpty(paras.getDisadvantages())) {
				txtDrawback.setText("" + paras.getDisadvantages());
			} else {
				txtDrawback.setText("暂无");
			}

			// A paras grade of exactly 0.0 hides the rating bar, even though its value comes from
			// the stat grade above.
			if (paras.getGrade() == 0.0) {
				mRating.setVisibility(View.GONE);
			} else {
				mRating.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(paras.getSeason())) {
				tryTime.setText("" + paras.getSeason());
			} else {
				tryTime.setText("暂无");
			}
			if (!TextUtils.isEmpty(paras.getCapacity())) {
				tryCatyor.setText("" + paras.getCapacity());
			} else {
				tryCatyor.setText("暂无");
			}
		}

		// 用户信息
		mWuser = allWowsDateilBean.getUser();
		// Each author field is set only when non-empty; otherwise the header keeps its layout
		// defaults.
		if (mWuser != null) {
			String url = mWuser.getImgUrl();
			if (!TextUtils.isEmpty(url)) {
				ImageLoaderHelper.getInstance(this).displayImage(
						mWuser.getImgUrl(), mUserImg);
			}
			if (!TextUtils.isEmpty(mWuser.getUserName())) {
				mUserNameTx.setText(mWuser.getUserName());
			}
			if (!TextUtils.isEmpty(mWuser.getSkinType())) {
				mUserSkintypeTx.setImageResource(SkintypeUtil
						.getPicIdBySkintype(mWuser.getSkinType()));
			}

			if (!TextUtils.isEmpty(mWuser.getAge())) {
				mUserAgeTx.setText(mWuser.getAge());
			}
		}

	}

	/**
	 * 解析
	 * 
	 * @param response
	 * @return
	 */
	public AllWowsDateilBean parseJson(ResponseInfo<String> response) {
		// Any Gson error is logged and null is returned, which the caller treats as a failed load.
		AllWowsDateilBean pBean = null;
		try {
			Gson gson = new Gson();
			pBean = gson.fromJson(response.result, AllWowsDateilBean.class);
		} catch (Exception e) {
			Logs.v("parseJson>>>" + e.getMessage());
		}
		return pBean;
	}

	/**
	 * 得到评论
	 */
	public void getWomsComments(int type, String targetId, int page) {
		Utils.showProgress("正在加载评论", this);
		HttpImpl.getInstance().getComments(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Utils.disProgress(WordOfMouthDetails.this);
				try {
					JSONObject json = new JSONObject(response.result);
					// On status "0", total is read from the reply as a string, and the page is
					// appended so pages pile up in order. hasMore then decides whether load-more
					// stays on.
					if (json.getString("status").equals("0")) {
						Gson gson = new Gson();
						WomsCommentsBean wBean = gson.fromJson(response.result,
								WomsCommentsBean.class);
						total = Integer.valueOf(wBean.getTotal());
						data.addAll(wBean.getComments());
						wordofmouthadapter.notifyDataSetChanged();
						configList(hasMore());
					} else {
						showCenterToast("评论请求失败,请重试");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String message) {
				Utils.disProgress(WordOfMouthDetails.this);
				// A failed page is rolled back only if it is still the current page and above the
				// first. For example, if onLoadMore moved page to 3 and the request fails, page
				// returns to 2, so the next load-more asks for 3 again.
				if (page == WordOfMouthDetails.this.page && page > Constant.PAGE) {
					WordOfMouthDetails.this.page = page - 1;
					configList(hasMore());
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		}, type, targetId, page);
	}

	public void createWomsComments(String content) {
		// Builds a local comment from the saved login data and the current time, with no server
		// call.
		WomsComments wm = new WomsComments();
		// 获得评论时间
		String publishTime = Utils.generateCommentTime(System
				.currentTimeMillis());

		try {
			String json = SPUtils.getLoginMessage(this);
			// The user JSON is parsed with fastjson to get the name; on a JSONException the
			// nickname stays unset.
			String user = new JSONObject(json).getString("user");
			UserMessageBean users = JSON.parseObject(user,
					UserMessageBean.class);
			String userName = users.getUserName();
			wm.setUserNickName(userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 获得用户头像url
		String headUrl = Constant.picHeadUrl
				+ SPUtils.getPictrueUrl(WordOfMouthDetails.this, getUserId_2());

		// 创建wm对象
		wm.setPublishTime(publishTime);
		wm.setContent(content);
		wm.setUserImgUrl(headUrl);

		// 添加wm到listview
		data.add(0, wm);

		listView.setDivider(null);
		// A new adapter is built on the same list instead of calling notifyDataSetChanged.
		wordofmouthadapter = new WordOfMouthAdapterUpdate(data, this, listView);
		listView.setAdapter(wordofmouthadapter);

	}

	/**
	 * 判断是否有更多评论
	 * 
	 * @return
	 */
	private boolean hasMore() {
		// The check uses the current page's end. With a page size of 10 and page 2, a total of 25
		// gives 25 > 20, so more pages are available.
		return total > page * Constant.PAGERSIZE;
	}

	/**
	 * listview状态设置
	 * 
	 * @param b
	 */
	private void configList(boolean b) {
		// When there are no more pages, load-more is turned off and any open progress dialog is
		// closed.
		if (!b) {
			Utils.disProgress(this);
			listView.setPullLoadEnable(false);
			return;
		}
		listView.setPullLoadEnable(true);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Waits 2000 ms, then moves to the next page, resets the footer through onLoad and
		// requests that page.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				// onLoad checks hasMore with the new page but the old total. For example, with
				// page size 10, page 2 and total 25, 25 > 20 keeps load-more on.
				onLoad();
				getWomsComments(1201, mWomsId, page);
			}
		}, 2000);
	}

	private TextView mClickTx;

	private TextView mPraiseIndex;

	private void onLoad() {
		configList(hasMore());
		listView.stopRefresh();
		listView.stopLoadMore();
		// The refresh label shows the current time in the default locale's time format.
		DateFormat format = DateFormat.getTimeInstance();
		Date now = new Date();
		String date = format.format(now);
		listView.setRefreshTime(date);
	}
}
