/*
 * Builds a home tab that shows one featured article, three products and one user review, with a
 * search header and shortcut tiles that open other activities. onCreateView inflates the layout,
 * wires the click targets in findView, then initData picks an id (the user id when logged in,
 * otherwise a device id) and loads the first-page JSON either from CacheUtil or over HTTP, caching
 * the response. getFirstPageDataFromCache splits that JSON into articles, products and reviews,
 * and hands each part to a setter that fills views by id. onResume copies like and comment counts
 * that other screens left in CacheUtil back into those views, and onStart shows a skin-test prompt
 * once, when an SPUtils flag is still empty.
 */
package com.quabenix.andr.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quabenix.andr.ArticleDescUpdateNew;
import com.quabenix.andr.Article_MainAct;
import com.quabenix.andr.BeforeLoginActivity;
import com.quabenix.andr.KB_MainAct;
import com.quabenix.andr.ProductDateilAct;
import com.quabenix.andr.R;
import com.quabenix.andr.SearchAct;
import com.quabenix.andr.SkinTest;
import com.quabenix.andr.Toiletry;
import com.quabenix.andr.Try_MainActivity;
import com.quabenix.andr.UIApplication;
import com.quabenix.andr.WordOfMouthDetails;
import com.quabenix.andr.adapter.NewArticleAdapterForCX;
import com.quabenix.andr.adapter.ProductAdapter;
import com.quabenix.andr.adapter.SplashAdapter;
import com.quabenix.andr.adapter.WowAdapter;
import com.quabenix.andr.bean.AdvBean;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.bean.Product;
import com.quabenix.andr.bean.UserMessageBean;
import com.quabenix.andr.bean.ValueBean;
import com.quabenix.andr.bean.WomStat;
import com.quabenix.andr.bean.WomsBean;
import com.quabenix.andr.bean.WomsComments;
import com.quabenix.andr.bean.WomsProduct;
import com.quabenix.andr.bean.WomsUser;
import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.comm.CacheUtil;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HtmlUtil;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.comm.SkintypeUtil;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.BitmapHelp;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.ToastUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.CircleFlowIndicator;
import com.quabenix.andr.view.CustomGrideView;
import com.quabenix.andr.view.DetailGallery;
import com.quabenix.andr.view.MyDialog;
import com.quabenix.andr.view.ViewFlow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for every header button and tile, and the item-click
 * listener for the review gallery; views are inflated with a null parent, which the lint
 * suppression covers.
 */
@SuppressLint("InflateParams")
public class MkLabFrag extends BaseFragment implements View.OnClickListener , AdapterView.OnItemClickListener{
	/**
	 * Shared instance handed out by getInstance; it stays until clearInstance sets it back to
	 * null.
	 */
	private static MkLabFrag instance;
	private View mView;
	private ImageView imgTips;
	private ImageView imgTzp;
	private ImageView imgMfsy;
	private Button btnStartTest;
	private TextView testEditText;
	private TextView imgFollowPoster;
	private TextView imgArticle;
	private CustomGrideView gdvArticle_cx;
	private LinearLayout kbIndic;
	private ImageButton mScanBtn;
	private TextView mSearchTxt;
	private ScrollView mScrollView;
	/**
	 * One indicator dot per review in the gallery, sized in setList and recoloured by
	 * MyPageChangeListener.
	 */
	private ImageView[] views;
	private int index;
	private boolean isFirstIn;
	private LinearLayout feekback;
	/**
	 * Holds at most the first four articles of the last page load; it is cleared before each fill.
	 */
	private List<ArticleBean> articleData = new ArrayList<ArticleBean>();
	/**
	 * Products from the page JSON, grouped in threes; only the first group is shown.
	 */
	private List<List<Product>> productList = new ArrayList<List<Product>>();
	private ProductAdapter productAdapter;
	private WowAdapter wowAdapter;
	private DetailGallery kbViewFlow;//口碑展示页面
	private NewArticleAdapterForCX articleAdapter;

	private DetailGallery bananrPic;
	private LinearLayout bananrPicIndicator;
	/**
	 * One indicator dot per banner ad, built in picInitData and recoloured by
	 * picPageChangeListener.
	 */
	private ImageView picViews[];
	private SplashAdapter picArticleAdapter;
	/**
	 * Banner ads whose column type is "index"; it is cleared and refilled on each picInitData
	 * call.
	 */
	private List<AdvBean> data = new ArrayList<AdvBean>();
	private LinearLayout toptestLinearLayout;
	private CircleFlowIndicator CircleFlowIndicator;
	ViewFlow viewflowProducts;
	UserMessageBean users = new UserMessageBean();
	/**
	 * Reviews parsed from the "woms" part of the page JSON; the parse result replaces the list
	 * object.
	 */
	List<WomsBean> tempList = new ArrayList<WomsBean>();
	Context context;
	/**
	 * The four count views below stay null until setArticle or setWomData assigns them, and
	 * onResume checks for that.
	 */
	TextView artilceLikeNumTextView;
	TextView artilcecommentTextView;
	TextView likeNumTextView;
	TextView commentNumView;
	/**
	 * Article like state and counts as last set by setArticle or by onResume; the article panel's
	 * click handler reads these fields rather than the bean, so counts updated on return are
	 * passed on.
	 */
	private int articleIsLoving = 0;
	private int articleLovingCount = 0;
	private int articleCommentCount = 0;
	@Override
	public void onResume() {
		super.onResume();
		// Other screens leave updated counts in CacheUtil; each value is shown and then removed
		// here, so it is applied only once.
		Integer womLoveCount = CacheUtil.getWomLoveCount();
		Integer womCommentCount = CacheUtil.getWomCommentCount();
		Integer _articleLoveCount = CacheUtil.getArticleLoveCount();
		Integer articleCommnetCount = CacheUtil.getArticleCommentCount();
		Integer _isArticleLoving = CacheUtil.getArticleIsLoving();
		if(womLoveCount != null){
			// The cached value is removed only when its view exists, so a count that arrives
			// before the page has rendered is kept for a later resume.
			if(likeNumTextView != null){
				likeNumTextView.setText(""+womLoveCount);
				CacheUtil.removeWomLoveCount();
			}
		}
		if(womCommentCount != null){
			if(commentNumView != null){
				commentNumView.setText(""+womCommentCount);
				CacheUtil.removeWomCommentCount();
			}
		}
		if(_articleLoveCount != null){
			if(artilceLikeNumTextView != null){
				// The field is updated too, so the next tap on the article panel passes the new
				// love count.
				articleLovingCount = _articleLoveCount;
				artilceLikeNumTextView.setText(""+_articleLoveCount);
				CacheUtil.removeArticleLoveCount();
			}
		}
		if(articleCommnetCount != null){
			if(artilcecommentTextView != null){
				artilcecommentTextView.setText(""+articleCommnetCount);
				CacheUtil.removeArtilcCommentCount();
			}
		}
		// The loving flag has no view and is not removed from the cache, so it is re-read on every
		// resume.
		if(_isArticleLoving != null){
			articleIsLoving = _isArticleLoving;
		}
		MobclickAgent.onPageStart("CXFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CXFragment");
	}
	/**
	 * Creates the instance on first use; each call also appends it to the inherited fragments
	 * list, including repeat calls.
	 */
	public static MkLabFrag getInstance() {
		if (instance == null) {
			instance = new MkLabFrag();
		}
		fragments.add(instance);
		return instance;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// findView and initData look views up in mView, so it must be assigned before either runs.
		mView = inflater.inflate(R.layout.fragment_cx, null);
		findView();
		initData();
		return mView;
	}

	@Override
	public void onStart() {
		super.onStart();
		isTest();
	}
	
	/**
	 * Shows the skin-test prompt once: the flag is set to "true" before the dialog opens, so later
	 * starts find it non-empty and skip it.
	 */
	public void isTest(){
		
		if (TextUtils.isEmpty(SPUtils.gettest(getActivity()))) {
			SPUtils.settest(getActivity(),"true");
			testDialog();
		}
	}
	
	/**
	 * The dialog's later button only dismisses it; the start button dismisses it and opens
	 * SkinTest.
	 */
	public void testDialog() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.view_test, null);
		Button appl = (Button) view.findViewById(R.id.latertext);
		Button direct = (Button) view.findViewById(R.id.starttext);
		final MyDialog builder = new MyDialog(getActivity(), 0, 0, view, R.style.dialog);
		builder.show();
		appl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				builder.cancel();
			}
		});
		direct.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				builder.cancel();
				Intent intent = new Intent(getActivity(), SkinTest.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Wires the tiles twice, once through the header's image buttons and once through the layout's
	 * tile panels; onClick maps both ids of each pair to the same target.
	 */
	private void findView() {
		mScrollView = (ScrollView)mView.findViewById(R.id.mScrollView);
		mScrollView.setFocusable(false);
		toptestLinearLayout = (LinearLayout) mView.findViewById(R.id.toptestLinearLayout);
		// The header is inflated on its own and appended to toptestLinearLayout, so its buttons
		// are found in HeaderView, not in mView.
		View HeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.cx_list_header, null);
		(mScanBtn = (ImageButton) HeaderView.findViewById(R.id.scan_code_btn)).setOnClickListener(this);
		(mSearchTxt = (TextView) HeaderView.findViewById(R.id.search_txt_btn)).setOnClickListener(this);
		imgTips = (ImageView) HeaderView.findViewById(R.id.imgTips);
		imgTzp = (ImageView) HeaderView.findViewById(R.id.imgTzp);
		imgMfsy = (ImageView) HeaderView.findViewById(R.id.imgMfsy);
		imgTips.setOnClickListener(this);
		imgTzp.setOnClickListener(this);
		imgMfsy.setOnClickListener(this);
		// With the scroll view set unfocusable and the header focusable, focus starts in the
		// header instead of the scroll view.
		HeaderView.setFocusable(true);
		toptestLinearLayout.addView(HeaderView);

		imgFollowPoster = (TextView) mView.findViewById(R.id.imgFollowPoster);
		imgFollowPoster.setOnClickListener(this);
		imgArticle = (TextView) mView.findViewById(R.id.imgArticle);
		imgArticle.setOnClickListener(this);

		LinearLayout imgTipsLayout = (LinearLayout) mView.findViewById(R.id.imgTipsLayout);
		LinearLayout imgTzpLayout = (LinearLayout) mView.findViewById(R.id.imgTzpLayout);
		LinearLayout imgMfsyLayout = (LinearLayout) mView.findViewById(R.id.imgMfsyLayout);
		LinearLayout imgMakeupBagLayout = (LinearLayout) mView.findViewById(R.id.imgMakeupBagLayout);
		imgTipsLayout.setOnClickListener(this);
		imgTzpLayout.setOnClickListener(this);
		imgMfsyLayout.setOnClickListener(this);
		imgMakeupBagLayout.setOnClickListener(this);
		
	}
	
	/**
	 * Picks the skin type text for the test button. Logged out: the type stored under the device
	 * id, or the test prompt when there is none. Logged in: if the account's own skin type is
	 * empty, the type stored under its user id, or the prompt when that is also empty; otherwise
	 * the type stored under getUserId, falling back to the account's type when that lookup returns
	 * null.
	 */
	public void getLogin(){
		
		if (TextUtils.isEmpty(SPUtils.getLoginMessage(getActivity()))) {
			if (TextUtils.isEmpty(SPUtils.getSkinTypeByUuid(getActivity(), Utils.getImieStatus(getActivity())))) {
				btnStartTest.setText("测试");
				testEditText.setText("我们很重视你的脸, 先来测测你的皮肤吧。");
			}else {
				btnStartTest.setText("查看");
				testEditText.setText(Html.fromHtml("我的皮肤类型:"+"<font color=\"#ea4c89\">"+SPUtils.getSkinTypeByUuid(getActivity(), Utils.getImieStatus(getActivity()))+"</font>"+"<br>"+getSkinType(SPUtils.getSkinTypeByUuid(getActivity(), Utils.getImieStatus(getActivity())))));
			}
		}else {
			try {
				// The saved login message is a JSON object whose "user" field holds the account
				// fields that are parsed into users.
				JSONObject jsObject = new JSONObject(SPUtils.getLoginMessage(getActivity()));
				String user = jsObject.getString("user");
				users = JSON.parseObject(user, UserMessageBean.class);
				String skinType  = SPUtils.getSkinTypeByUserId(getActivity(), getUserId(getActivity()));
					ToastUtils.showCenterToast(skinType +">>>>>>>", getActivity());
					if (TextUtils.isEmpty(users.getSkintype())) {
						if (TextUtils.isEmpty(SPUtils.getSkinTypeByUserId(getActivity(), users.getUserId()))) {
							btnStartTest.setText("测试");
							testEditText.setText("我们很重视你的脸, 先来测测你的皮肤吧。");
						}else {
							btnStartTest.setText("查看");
							testEditText.setText(Html.fromHtml("我的皮肤类型:"+"<font color=\"#ea4c89\">"+SPUtils.getSkinTypeByUserId(getActivity(), users.getUserId())+"</font>"+"<br>"+getSkinType(SPUtils.getSkinTypeByUserId(getActivity(), users.getUserId()))));
						}
					}else {
						btnStartTest.setText("查看");
						
						if (skinType != null) {
							testEditText.setText(Html.fromHtml("我的皮肤类型:"+"<font color=\"#ea4c89\">"+skinType+"</font>"+"<br>"+getSkinType(skinType)));
						}else {
							testEditText.setText(Html.fromHtml("我的皮肤类型:"+"<font color=\"#ea4c89\">"+users.getSkintype()+"</font>"+"<br>"+getSkinType(users.getSkintype())));
						}
					}
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Maps a four-letter skin code to its description, ignoring case, so "ospw" matches "OSPW"; an
	 * unknown code returns an empty string. A null argument throws a NullPointerException on the
	 * first comparison, so callers must pass a non-null code.
	 */
	public String getSkinType(String skintype){
		String type = "";
		if (skintype.equalsIgnoreCase("OSPW")) {
			type = "油性、敏感性、色素性、皱纹性";
		} else if(skintype.equalsIgnoreCase("OSPT")){
			type = "油性、敏感性、色素性、紧致性";
		}else if(skintype.equalsIgnoreCase("OSNW")){
			type = "油性、敏感性、非色素性、皱纹性";
		}else if(skintype.equalsIgnoreCase("OSNT")){
			type = "油性、敏感性、非色素性、紧致性皮肤";
		}else if(skintype.equalsIgnoreCase("ORPW")){
			type = "油性、耐受性、色素性、皱纹性";
		}else if(skintype.equalsIgnoreCase("ORPT")){
			type = "油性、耐受性、色素性、紧致性";
		}else if(skintype.equalsIgnoreCase("ORNW")){
			type = "油性、耐受性、非色素性、皱纹性";
		}else if(skintype.equalsIgnoreCase("ORNT")){
			type = "油性、耐受性、非色素性、紧致性";
		}else if(skintype.equalsIgnoreCase("DSPW")){
			type = "干性、敏感性、色素性、皱纹性";
		}else if(skintype.equalsIgnoreCase("DSPT")){
			type = "干性、敏感性、色素性、紧致性";
		}else if(skintype.equalsIgnoreCase("DSNT")){
			type = "干性、敏感性、非色素性、紧致性";
		}else if(skintype.equalsIgnoreCase("DRPT")){
			type = "干性、耐受性、色素性、紧致性";
		}else if(skintype.equalsIgnoreCase("DRPW")){
			type = "干性、耐受性、色素性、皱纹性";
		}else if(skintype.equalsIgnoreCase("DRNW")){
			type = "干性、耐受性、非色素性、皱纹性";
		}else if(skintype.equalsIgnoreCase("DRNT")){
			type = "干性、耐受性、非色素性、紧致性";
		}else if (skintype.equalsIgnoreCase("DSNW")) {
			type = "干性、敏感性、非色素性、皱纹性";
		}
		return type;
	}

	/**
	 * Keeps only the ads whose column type is "index", then builds one dot per kept ad and binds
	 * the banner gallery. Any exception, such as a null ad string or a null column type, is
	 * swallowed and leaves the banner unchanged.
	 */
	private void picInitData(){
		try{
			String adData = TempPool.getInstance().getAD();
			List<AdvBean> adlist = JSON.parseArray(adData, AdvBean.class);
			int mcount = adlist.size();
			List<AdvBean> adlistChild = new ArrayList<AdvBean>();
			for(int i = 0;i < mcount;i++){
				if(adlist.get(i).getColumnType().equals("index")){
					adlistChild.add(adlist.get(i));
				}
			}
			data.clear();
			if(adlistChild != null && adlistChild.size() != 0){
				data.addAll(adlistChild);
			}

			// The dot array is rebuilt to match data.size(), so picPageChangeListener can index it
			// with any gallery position.
			picViews = null;
			picViews = new ImageView[data.size()];

			for(int i = 0;i<data.size();i++){
				picViews[i] = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				picViews[i].setBackgroundResource(R.drawable.icon_littledot_p);
				params.setMargins(10, 0, 0, 0);
				bananrPicIndicator.addView(picViews[i], params);
			}

			picArticleAdapter = new SplashAdapter(data, getActivity());
			bananrPic.setAdapter(picArticleAdapter);
			picPageChangeListener mPageChangeListener = new picPageChangeListener();
			bananrPic.setSelection(0);
			bananrPic.setOnItemSelectedListener(mPageChangeListener);
		}catch(Exception e){}
	}

	private void initData(){
		try{

			// Any exception thrown while the request is being set up is swallowed, so the view is
			// still returned to the host.
			judgeHttpReq();

		}catch(Exception e){}
	}
	/**
	 * Logged in with a user id: that id plus its stored skin type. Logged in without an id but
	 * with a stored skin type: the empty id plus that type. Otherwise the device id with an empty
	 * skin type.
	 */
	public void judgeHttpReq(){
		if(isLogin(getActivity())){
			//已登录时优先用用户id请求，否则用设备id
			String userId = SPUtils.getUserId();
			String userSkintype  = SPUtils.getSkinTypeByUserId(getActivity(), userId);
			if(!TextUtils.isEmpty(userId)){
				getFirstPageData(userId,userSkintype);
			}else if (!TextUtils.isEmpty(userSkintype)) {
				getFirstPageData(userId,userSkintype);
			}else {
				String uuid = Utils.getImieStatus(getActivity());
				getFirstPageData(uuid,"");
			}
		}else{
			String uuid = Utils.getImieStatus(getActivity());
			getFirstPageData(uuid,"");
		}
	}

	/**
	 * The progress dialog is shown first and dismissed on every path. A cached page is rendered at
	 * once; without one, the page is requested, cached and then rendered. Once a page is cached,
	 * the uId and skinType of later calls do not change what is shown.
	 */
	private void getFirstPageData(String uId,String skinType){
		Logs.v("uId>>>>"+uId+",skinType>>>>"+skinType);
		Utils.showProgress("正在加载", getActivity());
		JSONObject jsonObject = CacheUtil.getFirstPageData();
		if (jsonObject==null) {
			HttpImpl.getInstance().GetFirstPageInfo(new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					// On failure only the progress is dismissed, and nothing is rendered or
					// cached.
					Utils.disProgress(getActivity());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logs.i("getFirstPageData "+" ~~~");
					Utils.disProgress(getActivity());
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						// The response is cached before rendering, so later loads take the cached
						// branch even when rendering throws.
						CacheUtil.putFirstPageData(jsonObject);
						getFirstPageDataFromCache(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, uId,skinType);
		}else {
			getFirstPageDataFromCache(jsonObject);
			Utils.disProgress(getActivity());
		}
	}


	/**
	 * Renders articles, products and reviews in that order inside one try block, so an exception
	 * in one section skips the sections after it; for example, an empty product array makes
	 * productList.get(0) throw and the reviews are not shown.
	 */
	private void getFirstPageDataFromCache(JSONObject pageInfoJsonObject){
		try {
			//获取文章数据
			JSONObject jsonObject = pageInfoJsonObject;
			List<ArticleBean> list = JSON.parseArray(jsonObject.getString("articles"), ArticleBean.class);
			articleData.clear();
			int size = list.size();
			// Copies at most four articles: with six articles size is 6 and the loop stops at 4;
			// with two it stops at 2.
			for(int i=0;i<(size>4?4:size);i++){
				articleData.add(list.get(i));
			}
			// setArticle receives the full list but uses only its first article.
			setArticle(list);
			//获取产品数据
			productList.clear();
			List<Product> temppList = new ArrayList<Product>();
			JSONArray jsonArrayForProduct = new JSONArray(jsonObject.getString("products"));
			// j counts the products already in the current group. When it reaches 2, the third
			// product closes the group. Seven products give [p0,p1,p2], [p3,p4,p5], [p6].
			int j = 0;
			for(int i =0;i < jsonArrayForProduct.length();i++){
				JSONObject jsonObjectForProduct = new JSONObject(jsonArrayForProduct.getString(i));
				Product productTemp = JSON.parseObject(jsonObjectForProduct.getString("product"), Product.class);
				if(j == 2){
					temppList.add(productTemp);
					productList.add(temppList);
					temppList = new ArrayList<Product>();
					j = 0;
				}else{
					temppList.add(productTemp);
					j++;
				}
			}
			// A leftover group gets one empty Product added, so the seven-product example ends
			// with [p6, empty]. Two products give [p0, p1, empty].
			if(temppList.size()>0){
				temppList.add(new Product());
				productList.add(temppList);
			}
			// setNewProduct reads indexes 0 to 2, so the first group needs three entries.
			setNewProduct(productList.get(0));
			//口碑数据
			tempList.clear();
			tempList = JSON.parseArray(jsonObject.getString("woms"), WomsBean.class);
			Logs.v("tempList>>>>>"+tempList.size());
			setWomData(tempList);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Shows only the first review; a null or empty list leaves the panel untouched.
	 */
	private void setWomData(List<WomsBean> list){
		if(list!=null && list.size() >0){
			WomsBean womsBean = list.get(0);

			LinearLayout womPanel = (LinearLayout)mView.findViewById(R.id.womPanel);
			// The review key is turned into a string because WordOfMouthDetails reads "womsId" as
			// a string extra.
			final String womsId = new StringBuilder().append(womsBean.getKey()).toString();
			womPanel.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(UIApplication.getContextObject(),WordOfMouthDetails.class);
					intent.putExtra("womsId", womsId);
					startActivity(intent);
				}
			});

			ValueBean datList = womsBean.getValue();

			List<WomsComments> comment = datList.getComments();
			if(comment!=null&&comment.size()>0){
				TextView textView = (TextView)mView.findViewById(R.id.womContent);
				textView.setText(comment.get(0).getContent());
			}


			// Draws five star images and fills those whose number is at most the grade cut to an
			// integer: a grade of 3.7 gives three filled stars and two empty ones. The images are
			// added without clearing the panel first.
			int maxStar = 5;

			LinearLayout starPaneLayout = (LinearLayout)mView.findViewById(R.id.womStarPanel);
			if(datList.getStat()!=null){

				WomStat ws = datList.getStat();
				float rating = ws.getGrade();

				for(int i = 1;i<=maxStar;i++){
					ImageView imageView = new ImageView(UIApplication.getContextObject());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(32, 32);
					imageView.setLayoutParams(params);
					if(i<=(int)rating){
						imageView.setBackgroundResource(R.drawable.star_focus);
					}else{
						imageView.setBackgroundResource(R.drawable.star_normal);
					}
					starPaneLayout.addView(imageView);
				}

				// Assigned only when stat is present, so onResume can update these counts only
				// after such a review has been shown.
				likeNumTextView = (TextView)mView.findViewById(R.id.womLikeNum);
				likeNumTextView.setText(new StringBuilder().append(ws.getLoveCnt()).toString());
				commentNumView = (TextView)mView.findViewById(R.id.womCommentNum);
				commentNumView.setText(new StringBuilder().append(ws.getCommentCnt()).toString());


			}

			WomsUser user =  datList.getUser();
			WomsProduct womsprodcut = datList.getProduct();
			if(womsprodcut!=null){
				if(!TextUtils.isEmpty(womsprodcut.getName())){
					TextView productTextView = (TextView)mView.findViewById(R.id.womProductName);
					productTextView.setText(womsprodcut.getName());
				}
				if(!TextUtils.isEmpty(womsprodcut.getPicUrl())){
					ImageView productImageView = (ImageView)mView.findViewById(R.id.womProductImage);
					BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(UIApplication.getContextObject());
					// Product picture paths are relative and get Constant.productPicHeadUrl
					// prepended; the user avatar URL below is used as it is.
					String urlStr = new StringBuilder().append(Constant.productPicHeadUrl).append(womsprodcut.getPicUrl()).toString();
					bitmapUtils.display(productImageView, urlStr);
				}
			}

			if(user!=null){
				String url = user.getImgUrl();
				if(!TextUtils.isEmpty(url)){
					ImageView userPicImageView = (ImageView)mView.findViewById(R.id.womUserPic);
					ImageLoaderHelper.getInstance().displayImage(user.getImgUrl(), userPicImageView);
				}
				if(!TextUtils.isEmpty(user.getUserName())){
					TextView userNameTextView = (TextView)mView.findViewById(R.id.womUserName);
					userNameTextView.setText(user.getUserName());
				}
				if(!TextUtils.isEmpty(user.getSkinType())){
					ImageView userSkintypeTextView = (ImageView)mView.findViewById(R.id.womUserSkintype);
					userSkintypeTextView.setImageResource(SkintypeUtil.getPicIdBySkintype(user.getSkinType()));
				}
				if(!TextUtils.isEmpty(user.getAge())){
					TextView userAgeTextView = (TextView)mView.findViewById(R.id.womUserAge);
					userAgeTextView.setText(user.getAge());
				}
			}


		}
	}

	/**
	 * Fills the article panel from the first bean and records its loving flag and counts in fields
	 * that onResume and the click handler share. Any exception, such as a missing view, is only
	 * logged.
	 */
	private void setArticle(List<ArticleBean> articleBeans){

		if(articleBeans!=null && articleBeans.size() >0){

			try {
				final ArticleBean bean = articleBeans.get(0);
				String title = bean.getSubject();
				bean.getContent();
				TextView titleTextView = (TextView)mView.findViewById(R.id.articleTitle);
				titleTextView.setText(title);
				TextView contentView = (TextView)mView.findViewById(R.id.articleContent);
				contentView.setText(HtmlUtil.getTextFromHtml(bean.getContent()));
				ImageView imageView = (ImageView)mView.findViewById(R.id.articleImage);
				// Fixes the article image at full width and a height of 314 pixels.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 314);
				imageView.setLayoutParams(params);
				BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(UIApplication.getContextObject());
				bitmapUtils.display(imageView, bean.getImgUrl());
				TextView createTimeView = (TextView)mView.findViewById(R.id.articleCreateTime);
				createTimeView.setText(bean.getRelativeTime());
				artilceLikeNumTextView = (TextView)mView.findViewById(R.id.articleLoveNum);
				articleIsLoving = bean.getIsLoving();
				articleLovingCount = bean.getLoveCount();
				artilceLikeNumTextView.setText(new StringBuilder().append(bean.getLoveCount()).toString());

				artilcecommentTextView = (TextView)mView.findViewById(R.id.articleCommentNum);
				artilcecommentTextView.setText(new StringBuilder().append(bean.getCommentCount()).toString());

				LinearLayout articlePanelLayout = (LinearLayout)mView.findViewById(R.id.articlePanel);

				articlePanelLayout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(UIApplication.getContextObject(),ArticleDescUpdateNew.class);

						intent.putExtra("content", bean.getContent());
						intent.putExtra("tags", bean.getTags());
						intent.putExtra("title", bean.getSubject());
						intent.putExtra("picture", bean.getImgUrl());
						intent.putExtra("aetId", bean.getArticleId());
						// A nonzero loving flag adds the article id to the shared
						// Constant.lovingArtilceIdList before the detail screen opens; no check
						// prevents the same id from being added again.
						if(articleIsLoving!=0){
							Constant.lovingArtilceIdList.add(bean.getArticleId());
						}
						intent.putExtra("isLoving", articleIsLoving);
						intent.putExtra("commentCount", bean.getCommentCount());
						intent.putExtra("loveCount",articleLovingCount);
						startActivity(intent);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Binds the p1, p2 and p3 slots to entries 0, 1 and 2; each slot opens ProductDateilAct with
	 * that product's id. The empty padding Product from grouping can land in the third slot.
	 */
	private void setNewProduct(List<Product> productBeans){
		BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(UIApplication.getContextObject());
		if(productBeans!=null && productBeans.size() >0){
			final Product p1 = productBeans.get(0);
			ImageView p1ImageView = (ImageView)mView.findViewById(R.id.p1Img);
			TextView p1NameTextView = (TextView)mView.findViewById(R.id.p1Name);
			TextView p1EnNameTextView = (TextView)mView.findViewById(R.id.p1Enname);
			bitmapUtils.display(p1ImageView, new StringBuilder().append(Constant.productPicHeadUrl).append(p1.getPicUrl()).toString());
			p1NameTextView.setText(p1.getName());
			p1EnNameTextView.setText(p1.getEnName());
			LinearLayout p1LinearLayout = (LinearLayout)mView.findViewById(R.id.p1Panel);
			p1LinearLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UIApplication.getContextObject(),ProductDateilAct.class);
					intent.putExtra("productId", p1.getId());
					startActivity(intent);
				}
			});

			final Product p2 = productBeans.get(1);
			ImageView p2ImageView = (ImageView)mView.findViewById(R.id.p2Img);
			TextView p2NameTextView = (TextView)mView.findViewById(R.id.p2Name);
			TextView p2EnNameTextView = (TextView)mView.findViewById(R.id.p2EnName);
			bitmapUtils.display(p2ImageView, new StringBuilder().append(Constant.productPicHeadUrl).append(p2.getPicUrl()).toString());
			p2NameTextView.setText(p2.getName());
			p2EnNameTextView.setText(p2.getEnName());
			LinearLayout p2LinearLayout = (LinearLayout)mView.findViewById(R.id.p2Panel);
			p2LinearLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UIApplication.getContextObject(),ProductDateilAct.class);
					intent.putExtra("productId", p2.getId());
					startActivity(intent);
				}
			});

			final Product p3 = productBeans.get(2);
			ImageView p3ImageView = (ImageView)mView.findViewById(R.id.p3Img);
			TextView p3NameTextView = (TextView)mView.findViewById(R.id.p3Name);
			TextView p3EnNameTextView = (TextView)mView.findViewById(R.id.p3Enname);
			bitmapUtils.display(p3ImageView, new StringBuilder().append(Constant.productPicHeadUrl).append(p3.getPicUrl()).toString());
			p3NameTextView.setText(p3.getName());
			p3EnNameTextView.setText(p3.getEnName());
			LinearLayout p3LinearLayout = (LinearLayout)mView.findViewById(R.id.p3Panel);
			p3LinearLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UIApplication.getContextObject(),ProductDateilAct.class);
					intent.putExtra("productId", p3.getId());
					startActivity(intent);
				}
			});

		}
	}

	/**
	 * Binds reviews to the kbViewFlow gallery and makes one dot per review, so
	 * MyPageChangeListener can index views with any position. The dots get layout params with a
	 * left margin of 10, but no view is added to a layout here.
	 */
	public void setList(List<WomsBean> list){
		wowAdapter = new WowAdapter(list, getActivity());
		views = null;
		views = new ImageView[list.size()];
		for(int i = 0;i<list.size();i++){
			views[i] = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			views[i].setBackgroundResource(R.drawable.icon_littledot_n);
			params.setMargins(10, 0, 0, 0);
		}
		kbViewFlow.setAdapter(wowAdapter);//口碑
		MyPageChangeListener mPageChangeListener= new MyPageChangeListener();
		kbViewFlow.setSelection(0);
		kbViewFlow.setOnItemSelectedListener(mPageChangeListener);
		kbViewFlow.setOnItemClickListener(this);
		// index is reset because selection restarts at position 0.
		index = 0;
	}
	@Override
	public void clearInstance() {
		instance = null;
	}






	/**
	 * Both header buttons open SearchAct. Each tile and its matching panel id share a case, so the
	 * tile and its layout go to the same activity.
	 */
	@Override
	public void onClick(View v) {
		switch ((v.getId())) {
		case R.id.scan_code_btn:
			Intent intent = new Intent(getActivity(), SearchAct.class);
			startActivity(intent);
			break;
		case R.id.search_txt_btn:
			Intent intent1 = new Intent(getActivity(), SearchAct.class);
			startActivity(intent1);
			break;
		case R.id.imgTipsLayout:
		case R.id.imgTips: {
			Intent intent_kb = new Intent(getActivity(), Article_MainAct.class);
			startActivity(intent_kb);
		}
			break;
		case R.id.imgTzpLayout:
		case R.id.imgTzp:
		case R.id.imgFollowPoster:
			Intent intent_kb = new Intent(getActivity(), KB_MainAct.class);
			startActivity(intent_kb);
			break;
		case R.id.imgMfsyLayout:
		case R.id.imgMfsy: {
			Intent intent_apply = new Intent(getActivity(), Try_MainActivity.class);
			startActivity(intent_apply);
		}
			break;
		// The makeup bag needs a login: an empty login message opens BeforeLoginActivity instead
		// of Toiletry. Both branches break inside the block, so control never falls through to the
		// imgArticle case.
		case R.id.imgMakeupBagLayout:{
			if(TextUtils.isEmpty(SPUtils.getLoginMessage(UIApplication.getContextObject())))
			{
				Intent intentLogin = new Intent(getActivity(), BeforeLoginActivity.class);
				startActivity(intentLogin);
				break;
			}else{
				Intent intent_apply = new Intent(getActivity(), Toiletry.class);
				startActivity(intent_apply);
				break;
			}

		}
		case R.id.imgArticle: {
			Intent intent_apply = new Intent(getActivity(), Article_MainAct.class);
			startActivity(intent_apply);
		}
			break;
		default:
			break;
		}
	}
	/**
	 * Maps list position n to adapter item n-1, so the article list expects one extra row before
	 * its first item; it opens ArticleDescUpdateNew with the same extras as the article panel,
	 * apart from the like and comment values.
	 */
	class ArticleItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Intent intent = new Intent(getActivity(),ArticleDescUpdateNew.class);

			intent.putExtra("content", articleAdapter.getItem(position-1).getContent());
			intent.putExtra("tags", articleAdapter.getItem(position-1).getTags());
			intent.putExtra("title", articleAdapter.getItem(position-1).getSubject());
			intent.putExtra("picture", articleAdapter.getItem(position-1).getImgUrl());
			intent.putExtra("aetId", articleAdapter.getItem(position-1).getArticleId());
			startActivity(intent);

		}

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the parent's adapter, which setList fills with WomsBean objects,
		// so the cast holds for the review gallery.
		WomsBean aBeans = (WomsBean) parent.getAdapter().getItem(position);

		String womsId = new StringBuilder().append(aBeans.getKey()).toString();
		Intent intent = new Intent(getActivity(),WordOfMouthDetails.class);
		intent.putExtra("womsId", womsId);
		startActivity(intent);
	}

	private class MyPageChangeListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The last selected position is kept in index; then every dot is reset to the
			// unselected image and only the selected one is marked.
			index = position;
			for(int i=0;i<views.length;i++)
			{
				views[i].setBackgroundResource(R.drawable.icon_littledot_n);
			}
			views[position].setBackgroundResource(R.drawable.icon_littledot_p);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	private class picPageChangeListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The same scheme as MyPageChangeListener, applied to the banner dots; position must
			// be below picViews.length, which holds because picInitData sizes the array to the
			// adapter data.
			picIndex = position;
			for(int i=0;i<picViews.length;i++)
			{
				picViews[i].setBackgroundResource(R.drawable.icon_littledot_n);
			}
			picViews[position].setBackgroundResource(R.drawable.icon_littledot_p);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}


	/**
	 * Last banner position reported by picPageChangeListener.
	 */
	private int picIndex;

}
