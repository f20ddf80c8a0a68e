/*
 * Shows an article as a list header (image, title, tags, HTML body in a WebView) above a paged
 * list of its comments, and supports liking, sharing and posting a comment. With a "type" extra,
 * the article id is the last path segment of the "url" extra, and the fetched details are written
 * into the intent extras before the header is filled again. Otherwise "aetId" and the other extras
 * already carry the data. Like state is shared through Constant.lovingArtilceIdList, and goBack
 * hands the like count, comment count, isLoving and list position to CacheUtil.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.Aeticledapter;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.bean.ArticleDetailBean;
import com.quabenix.andr.bean.ProductCommentsBean;
import com.quabenix.andr.bean.UserBean;
import com.quabenix.andr.comm.CacheUtil;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.BitmapHelp;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.UmengUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.MyDialog;
import com.quabenix.andr.view.OnDetectScrollListener;
import com.quabenix.andr.view.ScrollDetectableListView;
import com.quabenix.andr.view.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯页面详细页面
 */
@ContentView(R.layout.article_desc_new)
public class ArticleDescUpdateNew extends UIActivity implements XListView.IXListViewListener{

	/**
	 * Article id used for likes, comments, sharing and the lookup in lovingArtilceIdList.
	 */
	private String aetId;
	private String artUrl;
	private Aeticledapter aeticledapter;
	private List<ArticleBean> mData = new ArrayList<ArticleBean>();
	BitmapUtils bitmapUtils;
	@ViewInject(R.id.listview_actofmouth)
	private ScrollDetectableListView mListView;
	private Aeticledapter mAdapter;
	private WebView mWebView;
	private TextView mTitle;
	private TextView mTags;
	private TextView loveCount, commentCount;
	private ImageView mShowImage;
	/**
	 * List position received in the "postion" extra (default -1), returned unchanged through
	 * CacheUtil in goBack.
	 */
	int postion = -1;
	/**
	 * Current comment page. onLoadMore raises it, and a failed load of the newest page lowers it
	 * back.
	 */
	private int page = Constant.PAGE;
	/**
	 * Server's comment total. It stays -1 until the first successful load, which keeps hasMore
	 * false.
	 */
	private int total = -1;
	private String mUserId;
	/**
	 * True means the article counts as liked, so a click sends 0 (unlike); false sends 1.
	 * setIntentData resets it from lovingArtilceIdList.
	 */
	private boolean isGoodStat = true;
	@ViewInject(R.id.likeText)
	private TextView mPraiseIndex;
	@ViewInject(R.id.btnOther)
	private Button mShareBtn;
	@ViewInject(R.id.articleDescLayout)
	private RelativeLayout articleDescLayout;
	
	@ViewInject(R.id.likeIcon)
	private ImageView mWomsLoveBtn;
	
	@ViewInject(R.id.aet_comment)
	private EditText contents;
	/**
	 * Shown like count, seeded from the loveCount extra and moved by one on each successful like
	 * or unlike.
	 */
	private int count;
	private int isLoving;
	private String type;
	private Handler handler = new Handler();
	@ViewInject(R.id.quickAet_Tx)
	private TextView quickAet_Tx;
	private int lastVisibleItemPosition;
	private boolean scrollFlag = false;
	private FrameLayout head;
	/**
	 * Seeded from the commentCount extra and raised by one after each comment posted here. goBack
	 * returns it through CacheUtil.
	 */
	private int articleCommentCount = 0;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		bitmapUtils = BitmapHelp.getBitmapUtils(this);
		if (getIntent().getStringExtra("type") != null) {
			artUrl = getIntent().getStringExtra("url");
			// Takes the text after the last '/'; for example ".../a/123" gives "123". If there is
			// no '/', lastIndexOf gives -1 and the whole string is used.
			int art = artUrl.lastIndexOf("/");
			String artidString = artUrl.substring(art + 1, artUrl.length());
			aetId = artidString;
			getArticleComments(artidString, page);
			HttpImpl.getInstance().getArticlesDetail(new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The header is filled from the answer as the list's extras fill it.
					ArticleBean bean = new Gson().fromJson(responseInfo.result, ArticleDetailBean.class).getArticle();
					getIntent().putExtra("title", bean.getSubject()).putExtra("tags", bean.getTags()).putExtra("picture", bean.getImgUrl())
							.putExtra("content", bean.getContent()).putExtra("commentCount", bean.getCommentCount()).putExtra("loveCount", bean.getLoveCount());
					// Fills the header again using the views initHeadView stored, replacing the
					// first fill that ran before these extras existed.
					setIntentData(mTitle, mTags, mShowImage, mWebView, commentCount, loveCount);
				}

				@Override
				public void onFailure(HttpException error, String arg1) {
				}
			}, artUrl);
		}else {
			aetId = getIntent().getStringExtra("aetId");
			getArticleComments(aetId, page);
		}
		// initHeadView calls setIntentData at once. In url mode the extras are still unset then,
		// so the header shows nulls and zero counts until the detail answer arrives.
		view = initHeadView();
		// The header is added before setAdapter, as older ListView versions require.
		mListView.addHeaderView(view);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		aeticledapter = new Aeticledapter(mData, this);
		mListView.setAdapter(aeticledapter);

		head = (FrameLayout) findViewById(R.id.head);
		setData();

		// The top bar hides while the list scrolls down and shows again when it scrolls up.
		mListView.setOnDetectScrollListener(new OnDetectScrollListener() {

			@Override
			public void onUpScrolling() {
				head.setVisibility(View.VISIBLE);
			}

			@Override
			public void onTopScrolled() {
			}

			@Override
			public void onDownScrolling() {
				head.setVisibility(View.GONE);
			}

			@Override
			public void onBottomScrolled() {

			}
		});

	}

	/**
	 * 设置相应的数据
	 * 
	 * @param title
	 * @param tags
	 * @param showImg
	 * @param webView
	 * @param commentText
	 * @param loveTextView
	 */
	public void setIntentData(TextView title, TextView tags, ImageView showImg, WebView webView, TextView commentText, TextView loveTextView) {
		Intent intent = getIntent();
		String titleStr = intent.getStringExtra("title");
		String tagsStr = intent.getStringExtra("tags");
		String picUrl = getIntent().getStringExtra("picture");
		String contentStr = getIntent().getStringExtra("content");
		int commentCountStr = getIntent().getIntExtra("commentCount", 0);
		int loveCountStr = getIntent().getIntExtra("loveCount", 0);
		// isLoving comes from the extras with default 0, while isGoodStat is decided by the shared
		// list below.
		isLoving = getIntent().getIntExtra("isLoving", 0);
		
		articleCommentCount = commentCountStr;
		
		// The "on" icon is set only when the article is in the list. Otherwise the view keeps
		// whatever background it already has.
		if(Constant.lovingArtilceIdList.contains(aetId)){
			isGoodStat = true;
			mWomsLoveBtn.setBackgroundResource(R.drawable.icon_z_on);
		}else{
			isGoodStat = false;
		}
		
		
		title.setText(titleStr);
		tags.setText(tagsStr);
		bitmapUtils.display(showImg, picUrl);
		commentText.setText(""+commentCountStr);
		loveTextView.setText(""+loveCountStr);
		setWebView(webView, contentStr);
		// count becomes the base that later likes and unlikes step by one.
		count = loveCountStr;
		
		
		
		
		
	}

	View view;

	public View initHeadView() {
		View view = LayoutInflater.from(this).inflate(R.layout.view_acthead_update, null);
		mWebView = (WebView) view.findViewById(R.id.actDesc_webviews);
		mTitle = (TextView) view.findViewById(R.id.actDesc_title);
		mTags = (TextView) view.findViewById(R.id.actDesc_tags);
		// These two come from the activity layout, not from the header. likeText is also the view
		// held in mPraiseIndex.
		loveCount = (TextView) findViewById(R.id.likeText);
		commentCount = (TextView) findViewById(R.id.commentText);
		
		
		mShowImage = (ImageView) view.findViewById(R.id.actDesc_show_imag);
		int width = Utils.getWindowWidth(this);
		// The image gets a 9:5 shape; for example, a width of 1080 gives a height of 600.
		int height = width * 5 / 9;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		postion = getIntent().getIntExtra("postion", -1);
		mShowImage.setLayoutParams(params);
		// All header fields must be assigned first, because setIntentData writes into them.
		setIntentData(mTitle, mTags, mShowImage, mWebView, commentCount, loveCount);
		return view;
	}

	public void setWebView(WebView webview, String content) {
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		WebSettings ws = webview.getSettings();
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8",null);
		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);
	}

	private void setData() {
		try {
			// If parsing fails, mUserId keeps its previous value, which is null on the first call.
			mUserId = new JSONObject(SPUtils.getLoginMessage(this)).getJSONObject("user").getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 点赞
	 * @param view
	 */
	@OnClick(R.id.likeIcon)
	public void like(View view){
		CacheUtil.clear();
		if (!isGoodStat) {
			getLove(1);
		} else {
			getLove(0);
		}
	}

	public void getLove(int goodStat) {
		// A user who isn't logged in is sent to Login and no request is made.
		if (isLogin(ArticleDescUpdateNew.this)) {
			isGood(goodStat);
		} else {
			Intent intent = new Intent(this, Login.class);
			startActivity(intent);
		}
	}

	public void isGood( final int goodStat) {
		if (goodStat == 0)
			Utils.showProgress("正在取消", this);
		else
			Utils.showProgress("点赞", this);
		// Reads the user id again, so a login done since onCreate is used.
		setData();
		HttpImpl.getInstance().getLove(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String arg1) {
				Utils.disProgress(getApplicationContext());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.v(responseInfo.result);
				Utils.disProgress(getApplicationContext());
				try {
					// Only status "0" changes anything. For example, a liked article with count 5
					// drops to 4 after a successful unlike, turns isGoodStat false, and leaves
					// lovingArtilceIdList.
					if (new JSONObject(responseInfo.result).getString("status").equals("0")) {
						if (goodStat == 0) {
							mWomsLoveBtn.setBackgroundResource(R.drawable.icon_z);
							count--;
							mPraiseIndex.setText(new StringBuilder().append(count).toString());
							isLoving = 0;
							isGoodStat = false;
							if(Constant.lovingArtilceIdList.contains(aetId)){
								Constant.lovingArtilceIdList.remove(aetId);
							}
						} else {
							mWomsLoveBtn.setBackgroundResource(R.drawable.icon_z_on);
							count++;
							mPraiseIndex.setText(new StringBuilder().append(count).toString());
							isLoving = 1;
							isGoodStat = true;
							if(!Constant.lovingArtilceIdList.contains(aetId)){
								Constant.lovingArtilceIdList.add(aetId);
							}
						}
					}else{
						// The server refused, so the like state is left as it was. onFailure
						// likewise only closes the progress dialog.
						showCenterToast("点赞失败,请重试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		}, mUserId, 4, aetId, goodStat,null);
	}

	/**
	 * 返回上一页
	 * @param view
	 */
	@OnClick(R.id.actDesc_back)
	public void goBack(View view) {
		// Hands the current state to CacheUtil right before finishing, where another screen can
		// read it.
		CacheUtil.setArtilceLoveCount(count);
		CacheUtil.setArticleCommnetCount(articleCommentCount);
		CacheUtil.setArticleIsLoving(isLoving);
		CacheUtil.setArtilceListViewIndex(postion);
		hintKbTwo();		
		finish();
	}
	
	/**
	 * 发表评论
	 * @param view
	 */
	@OnClick(R.id.quickAet_Tx)
	public void goAet(View view){
		sisLoginMessage();
	}
	
	/**
	 * 分享
	 * @param view
	 */
	@OnClick(R.id.btnOther)
	public void goShare(View view){
		// Shares the content, title and picture extras with a link built as Constant.initUrl +
		// "post/" + aetId + "?from=" + getUuid().
		UmengUtils.share(ArticleDescUpdateNew.this,getIntent().getStringExtra("content"),Constant.initUrl + "post/"+aetId+"?from="+getUuid(),getIntent().getStringExtra("title"),getIntent().getStringExtra("picture"));
	}
	
	
	/**
	 * 快速评论
	 */
	public void sisLoginMessage(){
		// An empty stored login message counts as logged out and brings up the login prompt
		// instead of posting.
		if (TextUtils.isEmpty(SPUtils.getLoginMessage(this))) {
			isLogin();
		}else{
			getQuickComment();
		}
	}
	
	/**
	 * 提示是否登录
	 */
	public void isLogin(){
		View view = getLayoutInflater().inflate(R.layout.view_cancel, null);
		// appl (sumit) closes the dialog and opens Login; direct (cancel) only closes it.
		Button appl = (Button) view.findViewById(R.id.sumit), direct = (Button) view.findViewById(R.id.cancel);
		((TextView)view.findViewById(R.id.dd)).setText("亲,请先登录");
		appl.setText("登录");
		final MyDialog builder = new MyDialog(this, 10, 0, view, R.style.dialog);
		builder.show();
		appl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				builder.cancel();
				Intent intent = new Intent(ArticleDescUpdateNew.this, Login.class);
				startActivity(intent);
			}
		});
		direct.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				builder.cancel();
			}
		});
	}
	
	
	/**
	 * 快速评论
	 */
	public void getQuickComment(){
		// The trimmed length must be between 10 and 1024. For example, "nice one!" has 9
		// characters and is rejected.
		if (TextUtils.isEmpty(contents.getText().toString().trim())) {
			Toast.makeText(ArticleDescUpdateNew.this, "评论的内容不能为空", Toast.LENGTH_SHORT).show();
		}else if((contents.getText().toString().trim()).length()<10){
			Toast.makeText(ArticleDescUpdateNew.this, "评论的内容不得低于10个字符", Toast.LENGTH_SHORT).show();
		}else if((contents.getText().toString().trim()).length()>1024){
			Toast.makeText(ArticleDescUpdateNew.this, "评论的内容过长,请尝试精简您的内容", Toast.LENGTH_SHORT).show();
		}else{
			setData();
			Utils.showProgress("正在发表", this);
			HttpImpl.getInstance().getTipsComment(new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Utils.disProgress(ArticleDescUpdateNew.this);
					try {
						if (new JSONObject(responseInfo.result).getString("status").equals("0")) {
							showCenterToast("发表成功");
							// After the local insert, the list is cleared and reloaded from the
							// first page, so the comments shown come from the server.
							createArticleComments(contents.getText().toString());
							page = Constant.PAGE;
							mData.clear();
							aeticledapter.notifyDataSetChanged();
							CacheUtil.clear();
							getArticleComments(aetId, page);
							// The field is cleared only after its text has been read for
							// createArticleComments.
							contents.setText("");
							articleCommentCount ++;
						}else{
							showCenterToast("发表失败,请重试");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Utils.disProgress(ArticleDescUpdateNew.this);
				}

				public void onLoading(long total, long current, boolean isUploading) {
					super.onLoading(total, current, isUploading);
				}

			}, mUserId, contents.getText().toString(), 401, aetId);
		}
	}
	

	/**
	 * 请求评论
	 * 
	 * @param tailUrl
	 * @param page
	 */
	public void getArticleComments(String tailUrl, int page) {
		Utils.showProgress("正在请求评论", this);
		HttpImpl.getInstance().getComments(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.disProgress(ArticleDescUpdateNew.this);
				try {
					if (new JSONObject(responseInfo.result).getString("status").equals("0")) {
						Gson gson = new Gson();
						ProductCommentsBean allBean = gson.fromJson(responseInfo.result, ProductCommentsBean.class);
						// Comments are appended. Callers that start over clear mData first.
						mData.addAll(allBean.getComments());
						total = Integer.valueOf(allBean.getTotal());
						if (mData != null) {
							aeticledapter.notifyDataSetChanged();
							configList(hasMore());
						}
						Utils.disProgress(ArticleDescUpdateNew.this);
					}else{
						showCenterToast("请求失败,请重试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String arg1) {
				Utils.disProgress(ArticleDescUpdateNew.this);
				// Rolls back only when the failed page is still the current one and beyond the
				// first. For example, page 3 failing while the field is 3 sets it to 2, and
				// pull-load is rechecked.
				if (page == ArticleDescUpdateNew.this.page && page > Constant.PAGE) {
					ArticleDescUpdateNew.this.page = page - 1;
					configList(hasMore());
				}

			}

			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		}, 4, tailUrl, page);
	}
	
	/**
	 * 是否还有下一页数据
	 * @return
	 */
	private boolean hasMore() {
		// This uses the field page, not the argument of getArticleComments. With PAGERSIZE 10 and
		// page 2, a total of 25 gives 25 > 20, so more pages exist. A total of 20 gives none.
		// While total is still -1, the result is false.
		return total > (page * Constant.PAGERSIZE);
	}
	
	/**
	 * 是否允许加载数据
	 * @param hasMore
	 */
	private void configList(boolean hasMore) {
		// With no further page, the progress dialog is closed and pull-load is turned off.
		if (!hasMore) {
			Utils.disProgress(this);
			mListView.setPullLoadEnable(false);
		}else{
			mListView.setPullLoadEnable(true);
		}
	}
	
	/**
	 * Builds a comment from the stored user's name and picture URL, and puts it at the top of
	 * mData.
	 */
	public void createArticleComments(String content){
		ArticleBean wm = new ArticleBean();
		UserBean uBean = SPUtils.getUser(this);
		String headUrl = Constant.picHeadUrl+SPUtils.getPictrueUrl(this, getUserId_2());
		wm.setContent(content);
		wm.setUserNickName(uBean.getName());
		wm.setUserImgUrl(headUrl);
		mData.add(0,wm);
		mAdapter = new Aeticledapter(mData, this);
		mAdapter.notifyDataSetChanged();
	}
	

	@Override
	public void onClick(View arg0) {
		
	}
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Waits 2 seconds, then raises page before onLoad. With PAGERSIZE 10 and total 25, page
		// going from 2 to 3 makes hasMore false (25 > 30 fails), so pull-load is off while the
		// request runs.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				onLoad();
				getArticleComments(aetId, page);
			}
		}, 2000);
	}
	
	private void onLoad() {
		configList(hasMore());
		mListView.stopRefresh();
		mListView.stopLoadMore();
		DateFormat format = DateFormat.getTimeInstance();
		Date now = new Date();
		String date=format.format(now);
		mListView.setRefreshTime(date);
	}



}
