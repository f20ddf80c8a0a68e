/*
 * Shows one cosmetics product's detail screen for the id passed in the launching Intent: header
 * text, pictures, ingredient lists, user-count buttons and a paged comment list. onCreate calls
 * getIntents, which loads the login profile through getData when logged in, builds mUrl and starts
 * setContent. The detail response feeds initView, sortData and the bag buttons, then chains into
 * getProductComments for the first page. Shared fields such as page, total, mData, mPicUrlList and
 * the isUsed/isUsing/isWill flags carry state between the network callbacks, the radio-group
 * listener, the delayed load-more and the bag update requests. Every request shows the shared
 * progress indicator, and each callback path hides it.
 */
package com.quabenix.andr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.ProductCommentAdapter;
import com.quabenix.andr.adapter.ProductPicAdapter;
import com.quabenix.andr.adapter.ProductTagAdapter;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.bean.ElementBean;
import com.quabenix.andr.bean.ProductAttr;
import com.quabenix.andr.bean.ProductAvoidIngredients;
import com.quabenix.andr.bean.ProductBean;
import com.quabenix.andr.bean.ProductBeneficalIngredients;
import com.quabenix.andr.bean.ProductCommentsBean;
import com.quabenix.andr.bean.ProductIngredient;
import com.quabenix.andr.bean.ProductItem;
import com.quabenix.andr.bean.ProductObj;
import com.quabenix.andr.bean.ProductOtherIngredient;
import com.quabenix.andr.bean.ProductStatBean;
import com.quabenix.andr.bean.UserMessageBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.Util;
import com.quabenix.andr.utils.BitmapHelp;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.UmengUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.CancelScrollview;
import com.quabenix.andr.view.ExpandableHeightListView;
import com.quabenix.andr.view.ListViewForScroll;
import com.quabenix.andr.view.MyDialog;
import com.quabenix.andr.view.MyGridView;
import com.quabenix.andr.view.XListView;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose layout is injected through the ContentView annotation. It is also the listener
 * for grid and list item clicks, both radio groups, the comment list's pull events and action-bar
 * tabs, though the tab callbacks and onRefresh have empty bodies.
 */
@ContentView(R.layout.act_productdateil_update)
public class ProductDateilAct extends UIActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener, ActionBar.TabListener {

	ImageView imageview;

	@ViewInject(R.id.element_layout)
	private LinearLayout mLayout;
	@ViewInject(R.id.none_element_layout)
	private RelativeLayout mNoneLayout;

	@ViewInject(R.id.none_componentsBtn)
	private ImageButton mNoneBtn;

	@ViewInject(R.id.detail_scrollView)
	private CancelScrollview mScrollView;

	@ViewInject(R.id.product_back)
	private TextView mBackTx;

	@ViewInject(R.id.opst_grideview)
	private MyGridView mOPSTgridView;

	@ViewInject(R.id.all_grideview)
	private MyGridView mALLgridView;

	/**
	 * Adapters that setContent attaches to the two tag grids; initOpstGridView and initAllGridView
	 * create fresh adapters of their own instead of these.
	 */
	private ProductTagAdapter mOpstAdapter;
	private ProductTagAdapter mAllAdapter;
	/**
	 * Last parsed detail response. onGo reads the brand name from it, so it is null until the
	 * first detail request succeeds.
	 */
	private ProductBean mPBean;
	@ViewInject(R.id.product_group)
	private RadioGroup mProductGroup;
	/**
	 * Same scroll view as mScrollView, looked up again in onCreate; zoomImageFromThumb also uses
	 * its visible bounds as the zoom target frame.
	 */
	private CancelScrollview mSvContent;
	@ViewInject(R.id.product_mind_group)
	private RadioGroup mProductMindGroup;

	@ViewInject(R.id.product_second_layout)
	private LinearLayout mUserCommentLayout;
	@ViewInject(R.id.product_third_layout)
	private LinearLayout mPicLayout;
	@ViewInject(R.id.product_group_hide)
	private RadioGroup mRgProductGroupHide;

	@ViewInject(R.id.productDetail)
	private LinearLayout productDetailLayout;
	@ViewInject(R.id.productIngredient)
	private LinearLayout productIngredientLayout;

	@ViewInject(R.id.product_comment_listview)
	private ListViewForScroll mListView;
	/**
	 * Profile of the logged-in user. It starts empty and getData replaces it, so its user id and
	 * skin type only hold real values after a logged-in load.
	 */
	UserMessageBean userMessageBean = new UserMessageBean();

	@ViewInject(R.id.product_shareBtn)
	private Button mShareBtn;

	@ViewInject(R.id.product_useBtn)
	private ImageButton mUsingBtn;// 在用人数 自定义文字按钮

	@ViewInject(R.id.usingTX)
	private TextView mUsingTx;

	@ViewInject(R.id.product_usedBtn)
	private ImageButton mUsedBtn;// 用过人数 自定义文字按钮

	@ViewInject(R.id.usedTX)
	private TextView mUsedTx;

	@ViewInject(R.id.product_willBtn)
	private ImageButton mWillBtn;// 想用人数 自定义文字按钮

	@ViewInject(R.id.willTX)
	private TextView mWillTx;

	@ViewInject(R.id.none_commentTips)
	private TextView mNoneTips;

	@ViewInject(R.id.see_components_Btn)
	private Button allIngredientsBtn;

	private BitmapUtils mBitmapUtil;
	@ViewInject(R.id.product_pic_GraidView)
	private MyGridView mPicGridView;

	@ViewInject(R.id.showAll_TagBtn)
	private Button mShowAllBtn;

	/**
	 * Read from the Intent extra "productId" and sent with every detail, comment, chart and bag
	 * request.
	 */
	private String mProductId;
	private ProductCommentAdapter mAdapter;

	@ViewInject(R.id.buttom_layout)
	private FrameLayout mCommentLayout;
	/**
	 * Comment rows shared with mAdapter; getProductComments clears it for the first page and
	 * appends on later pages.
	 */
	private List<ArticleBean> mData = new ArrayList<ArticleBean>();
	/**
	 * Picture URLs that initView appends to, shared with the picture grid adapter and the
	 * full-screen viewer Intent. onRestart clears it before reloading because initView only ever
	 * adds.
	 */
	private List<String> mPicUrlList = new ArrayList<String>();

	@ViewInject(R.id.content_title)
	private TextView content_title;
	@ViewInject(R.id.moldTx)
	private TextView mMoldTx; // 类型的名称
	@ViewInject(R.id.content_En_title)
	private TextView mEn_title;
	@ViewInject(R.id.effectTx)
	private TextView mEffectTx;
	@ViewInject(R.id.priceTx)
	private TextView priceTx;
	@ViewInject(R.id.gradeTx)
	private TextView gradeTx;
	@ViewInject(R.id.contentTx)
	private TextView contentTx;

	@ViewInject(R.id.imagview)
	private ImageView mShowView;

	@ViewInject(R.id.avoidIngredientList)
	private ExpandableHeightListView avoidIngreListView;

	@ViewInject(R.id.beneficalIngredientList)
	private ExpandableHeightListView beneficalInListView;

	@ViewInject(R.id.googelemnet)
	private TextView googelemnet;
	@ViewInject(R.id.avoidTx)
	private TextView avoidTx;

	// 哪个RadioButton被点击的标识组件...
	@ViewInject(R.id.user_experience)
	private RadioButton user_experience;

	/**
	 * Ingredient rows built by sortData; judgeShowElementLayout shows the "no ingredients" layout
	 * when this list is empty.
	 */
	private List<ElementBean> mEleBeans = new ArrayList<ElementBean>();

	/**
	 * Sent to the comment screen as "capacity"; this class keeps it as the empty array.
	 */
	private String[] mPrices = new String[] {};
	/**
	 * Copied from the product in initView and forwarded to the comment screen together with the
	 * brand id.
	 */
	private String mC2Id = null;
	private String mBandId;
	private static final int COMMENT_REQ = 100;
	/**
	 * Bag toggles: true means the next tap on that button adds the product to that bag list, false
	 * means it removes it. addOrRuser flips them, and switchBtn/switchToilcyBtn set them from the
	 * server's bag status.
	 */
	private boolean isUsed = true;
	private boolean isUsing = true;
	private boolean isWill = true;
	@ViewInject(R.id.textAll_tx)
	private TextView mClickAll;
	private String mProductName = "";
	/**
	 * Detail URL built in getIntents, reused by onRestart for reloading and by the share action as
	 * its link base.
	 */
	private String mUrl = "";
	/**
	 * Created with the activity, so onLoadMore's delayed runnable runs on the UI thread's looper.
	 */
	private Handler handler = new Handler();
	/**
	 * Current comment page, starting at Constant.PAGE. It is reset to that value whenever the
	 * comment source changes or the screen reloads.
	 */
	private int page = Constant.PAGE;
	/**
	 * Total comment count from the last comment response. The -1 start makes hasMore false until a
	 * response arrives.
	 */
	private int total = -1;

	/**
	 * Bag kinds sent as p1 in updateToilcy.
	 */
	private static String USED = "used";
	private static String USING = "using";
	private static String WISH = "wish";
	/**
	 * Counts from the last detail response; changeCountView uses them as the base to which one is
	 * added.
	 */
	private int usedCount;
	private int usingCount;
	private int willCount;
	/**
	 * Working copies that changeCountView increments for display, leaving the server counts
	 * untouched.
	 */
	private int mUsedCount;
	private int mUsingCount;
	private int mWillCount;

	//组件列表
	@ViewInject(R.id.allIngredientList)
	private ExpandableHeightListView allIngreListView;
	
	@ViewInject(R.id.allExpandBtn)
	private ImageButton allExpandButton;
	
	@ViewInject(R.id.allHideBtn)
	private ImageButton allHideButton;
	
	@ViewInject(R.id.beneficalExpandBtn)
	private ImageButton beneficalExButton;
	
	@ViewInject(R.id.beneficalHideBtn)
	private ImageButton beneficalHideButton;
	
	@ViewInject(R.id.avoidHideBtn)
	private ImageButton avoidHideButton;
	
	@ViewInject(R.id.avoidExpandBtn)
	private ImageButton avoidExpandButton;
	
	/**
	 * Full ingredient list from the last detail response. setContent must assign it before
	 * initView, which builds the full-ingredient adapter from this field. onGo passes it on to the
	 * element screen.
	 */
	private List<ProductIngredient> ingredientList=new ArrayList<ProductIngredient>(); ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: getIntents must run before the chart WebView is loaded, because it
		// sets mProductId and, when logged in, replaces userMessageBean, whose user id goes into
		// the chart request.
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mSvContent = (CancelScrollview) findViewById(R.id.detail_scrollView);
		// The listener only records the product tab group's window position in arr1 and logs it
		// together with the group's measured height.
		mSvContent.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

			@Override
			public void onScrollChanged() {
				int top = mProductGroup.getMeasuredHeight();
				mProductGroup.getLocationInWindow(arr1);
				LogUtils.e("getLocationInWindow = " + arr1[0] + "----------" + "getLocationInWindow = " + arr1[1] + "------------" + "getMeasuredHeight = " + top);
			}
		});
		mListView.setXListViewListener(this);
		// Paging starts disabled; configList enables pull-to-load only after a comment response
		// shows that more pages remain.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		// 0 selects comments requested with the user's id, matching the first mind-group button
		// that getIntents checks.
		allOrOspt = 0;
		getIntents();

		WebView webView = (WebView) this.findViewById(R.id.productCharts);
		webView.getSettings().setJavaScriptEnabled(true);
		// Initial zoom in percent of the page's natural size.
		webView.setInitialScale(65);
		webView.loadUrl("http://www.cosmetics-app.example/beta/charts.html?pid="+Uri.encode(mProductId)+"&uid="+Uri.encode(userMessageBean.getUserId()));
	}

	/**
	 * Runs when the user comes back to this screen, reloading the profile and then the product
	 * detail, so a login or profile change made elsewhere shows up. The picture list is cleared
	 * first because initView appends to it, which would otherwise list every picture twice.
	 */
	protected void onRestart() {
		super.onRestart();
		if (mPicUrlList != null) {
			mPicUrlList.clear();
		}
		getData();
		page = Constant.PAGE;
		setContent(mUrl);
	};

	// 获取data
	private void getIntents() {
		// When logged in, the profile is loaded first so its user id can be appended to the detail
		// URL as p0; the anonymous path uses the bare product URL.
		mProductId = getIntent().getStringExtra("productId");
		if (isLogin(this)) {
			getData();
			mUrl = Constant.ProductDetailUrl + mProductId + "?p0=" + userMessageBean.getUserId();
			setContent(mUrl);
		} else {
			// A skin type saved per user id relabels the first mind button as "<skin type>用户心得".
			// Both branches hide the mind group until the comments tab is chosen.
			if (!TextUtils.isEmpty(SPUtils.getSkinTypeByUserId(this, userMessageBean.getUserId())))
			{
				mProductMindGroup.setVisibility(View.GONE);
				user_experience.setText(SPUtils.getSkinTypeByUserId(this, userMessageBean.getUserId()) + "用户心得");
			}
			else
			{
				mProductMindGroup.setVisibility(View.GONE);
			}
			mUrl = Constant.ProductDetailUrl + mProductId;
			setContent(mUrl);
		}

		// The adapter is set right after setContent starts its request. The response arrives
		// later, so mAdapter already exists when getProductComments notifies it.
		mAdapter = new ProductCommentAdapter(mData, ProductDateilAct.this);
		mListView.setAdapter(mAdapter);
		// 设置默认选中的是：第一个选项
		((RadioButton) mProductGroup.getChildAt(0)).setChecked(true);
		((RadioButton) mProductMindGroup.getChildAt(0)).setChecked(true);
		// 设置 RadioGroup 选项改变的监听器
		mProductGroup.setOnCheckedChangeListener(this);
		// Both listeners are registered only after the default buttons are checked. That way those
		// setChecked calls do not reach onCheckedChanged and start a second comment request.
		mProductMindGroup.setOnCheckedChangeListener(this);
	}
	
/**
 * Fills a tag grid from the product's tags. With isAll the whole list is shown; otherwise only the
 * first nine entries, and subList(0, 9) then needs at least nine tags. A new adapter is built on
 * each call and the activity becomes the item listener. Nothing happens when pBean is null.
 */
public void initOpstGridView(final ProductBean pBean, GridView oPSTgridView,	ProductTagAdapter opstAdapter,boolean isAll) {
		if (pBean != null) {
			ProductItem pi = pBean.getProduct();
			List<String> opstList = pi.getTags();
			ProductTagAdapter opstAdapter1 = null;
			if (isAll) {
				opstAdapter1 = new ProductTagAdapter(opstList, this);
			} else {
				List<String> subOpstList = opstList.subList(0, 9);
				opstAdapter1 = new ProductTagAdapter(subOpstList, this);
			}
			opstAdapter1.notifyDataSetChanged();
			oPSTgridView.setAdapter(opstAdapter1);
			oPSTgridView.setOnItemClickListener(this);
		}
	}

/**
 * Same steps as initOpstGridView, drawing the tags from getTagsOfAll instead of getTags.
 */
public void initAllGridView(final ProductBean pBean, GridView aLLgridView,	ProductTagAdapter opstAdapter,boolean isAll) {
	if (pBean != null) {
		ProductItem pi = pBean.getProduct();
		List<String> opstList = pi.getTagsOfAll();

		ProductTagAdapter opstAdapter1 = null;
		if (isAll) {
			opstAdapter1 = new ProductTagAdapter(opstList, this);
		} else {
			List<String> subOpstList = opstList.subList(0, 9);
			opstAdapter1 = new ProductTagAdapter(subOpstList, this);
		}
		opstAdapter1.notifyDataSetChanged();
		aLLgridView.setAdapter(opstAdapter1);
		aLLgridView.setOnItemClickListener(this);
	}
}
	/**
	 * Requests the product detail at Url and, on success, fills the whole header and ingredient
	 * section before chaining into the first comment request. The chain order is fixed: parse,
	 * keep mPBean and ingredientList, build views in initView (which also fills mPicUrlList and
	 * returns the ingredient rows), update counts and bag buttons, pick the ingredient layout, and
	 * only then load comments.
	 */
	private void setContent(String Url) {
		Utils.showProgress("正在加载", this);
		HttpImpl.getInstance().getProductDetail(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				try {

					// 放置头商品头信息
					final ProductBean pBean;
					// parseJson returns null on malformed JSON. The next dereference then throws,
					// and the catch below hides the progress bar.
					pBean = parseJson(response);
					mPBean = pBean;
					ingredientList = pBean.getProduct().getIngredientList();
					mOPSTgridView.setAdapter(mOpstAdapter);
					mOPSTgridView.setOnItemClickListener(ProductDateilAct.this);
					
					mALLgridView.setAdapter(mAllAdapter);
					mALLgridView.setOnItemClickListener(ProductDateilAct.this);
			
					// initView returns a new list built by sortData. It is stored so that
					// judgeShowElementLayout sees the current product's rows.
					mEleBeans = initView(content_title, mEn_title, gradeTx, mMoldTx, mEffectTx, 
							priceTx, contentTx, mShowView, mPicGridView, pBean,	mPicUrlList, mEleBeans);
					
					// 放置头商品使用统计人数信息，和拉出用户数据
					ProductItem pItem = pBean.getProduct();
					if (pItem != null) {
						ProductStatBean psBean = pItem.getProductStat();
						if (psBean != null) {
							usedCount = psBean.getUsedCnt();// 用户数量
							usingCount = psBean.getUsingCnt();// 在用用户数量
							willCount = psBean.getWantCnt();// 想用用户数据

							mUsedTx.setText(usedCount + "");
							mUsingTx.setText(usingCount + "");
							mWillTx.setText(willCount + "");
							// bagStat arrives as a string and is converted to the codes switchBtn
							// understands: 1900 none, 1901 want, 1902 using, 1903 used.
							switchBtn(Integer.valueOf(pItem.getBagStat()));
							switchBtn(Integer.valueOf(pItem.getBagStat()));
							switchBtn(Integer.valueOf(pItem.getBagStat()));
						}
					}
					Utils.disProgress(ProductDateilAct.this);// 隐藏加载条
					// 判断显示，就显示的布局
					judgeShowElementLayout(mEleBeans, mNoneLayout, mLayout);
					// Comments are requested with the user id when a skin type is known from the
					// profile or from saved preferences. Otherwise an empty user id is sent, the
					// same value the all-users tab sends.
					if (!TextUtils.isEmpty(userMessageBean.getSkintype())) {
						// 获取评论
						getProductComments(2, mProductId, page, userMessageBean.getUserId());
					} else {
						if (!TextUtils.isEmpty(SPUtils.getSkinTypeByUserId(ProductDateilAct.this, userMessageBean.getUserId())))
						{
							getProductComments(2,mProductId, page,userMessageBean.getUserId());
						}
						else
						{
							getProductComments(2, mProductId, page, "");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.disProgress(ProductDateilAct.this);// 隐藏加载条

				}
			};

			@Override
			public void onFailure(HttpException exp, String msg) {
				Utils.disProgress(ProductDateilAct.this);// 隐藏加载条
				showToast(msg);
			}

			// Passes progress on to the base callback only.
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		}, Url);
	}

	/**
	 * Maps a bag status code onto the three button icons: 1901 gives the want button the remove
	 * icon, 1902 the using button, 1903 the used button, and 1900 shows add icons on all three.
	 * Only the matching flag is cleared, the other two stay as they were (switchToilcyBtn sets all
	 * three). Unknown codes change nothing.
	 */
	public void switchBtn(int number) {
		switch (number) {
		case 1900:
			mUsedBtn.setBackgroundResource(R.drawable.icon_plus);// 用过
			mUsingBtn.setBackgroundResource(R.drawable.icon_plus);// 在用
			mWillBtn.setBackgroundResource(R.drawable.icon_plus);// 想要
			break;

		case 1901:
			isWill = false;
			mUsedBtn.setBackgroundResource(R.drawable.icon_plus);// 用过
			mUsingBtn.setBackgroundResource(R.drawable.icon_plus);// 在用
			mWillBtn.setBackgroundResource(R.drawable.icon_sub_n);// 想要
			break;
		case 1902:
			isUsing = false;
			mUsedBtn.setBackgroundResource(R.drawable.icon_plus);// 用过
			mUsingBtn.setBackgroundResource(R.drawable.icon_sub_n);// 在用
			mWillBtn.setBackgroundResource(R.drawable.icon_plus);// 想要
			break;
		case 1903:
			isUsed = false;
			mUsedBtn.setBackgroundResource(R.drawable.icon_sub_n);// 用过
			mUsingBtn.setBackgroundResource(R.drawable.icon_plus);// 在用
			mWillBtn.setBackgroundResource(R.drawable.icon_plus);// 想要
			break;
		default:
			break;
		}
	}

	public void getComtent() {
	}

	/**
	 * Shows the server counts with one added to the kind named by the bag status, reflecting the
	 * update just made. Example: usingCount 12 with status 1902 shows 13 for using while used and
	 * want return to their server values; 1900 restores all three. The base is always the last
	 * loaded count, so repeated adds show the same plus-one.
	 */
	public void changeCountView(int number) {
		switch (number) {
		case 1900:
			mUsedTx.setText(usedCount + "");
			mUsingTx.setText(usingCount + "");
			mWillTx.setText(willCount + "");
			break;
		case 1901:
			mWillCount = willCount;
			mWillTx.setText((++mWillCount) + "");
			mUsingTx.setText(usingCount + "");
			mUsedTx.setText(usedCount + "");
			break;
		case 1902:
			mUsingCount = usingCount;
			mUsingTx.setText((++mUsingCount) + "");
			mWillTx.setText(willCount + "");
			mUsedTx.setText(usedCount + "");
			break;
		case 1903:
			mUsedCount = usedCount;
			mUsedTx.setText((++mUsedCount) + "");
			mWillTx.setText(willCount + "");
			mUsingTx.setText(usingCount + "");
			break;
		default:
			break;
		}
	}

	/**
	 * Loads one page of comments for targetId. The type is passed through as given; callers pass
	 * the user's id for the skin-type tab and an empty string for all users. On success the first
	 * page replaces mData and later pages append, then either the list or the empty tip is shown,
	 * and paging is reconfigured from the new total.
	 */
	private void getProductComments(int type, String targetId, int page, String userid) {
		Utils.showProgress("正在请求评论", this);// 进度条
		HttpImpl.getInstance().getProductComments(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Utils.disProgress(ProductDateilAct.this);// 隐藏加载条
				try {
					Gson gson = new Gson();
					ProductCommentsBean pcBean = gson.fromJson(response.result, ProductCommentsBean.class);
					List<ArticleBean> dataList = pcBean.getComments();
					// The total arrives as a string and becomes the bound that hasMore checks.
					total = Integer.valueOf(pcBean.getTotal());
					// The page parameter, not the field, decides whether this response starts a
					// fresh list.
					if (page == Constant.PAGE)
						mData.clear();
					mData.addAll(dataList);
					if (mData != null && !mData.isEmpty()) {
						mListView.setVisibility(View.VISIBLE);
						mNoneTips.setVisibility(View.GONE);
						mAdapter.notifyDataSetChanged();
						mListView.setOnItemClickListener(ProductDateilAct.this);
					} else {// 空数据时展示ListView为空时的提示。
						mListView.setVisibility(View.GONE);
						mNoneTips.setVisibility(View.VISIBLE);
						mNoneTips.setText("我们收到的评价数量不足，无法显示产品评价");
					}
					configList(hasMore());
				} catch (Exception e) {

				}
			};

			@Override
			public void onFailure(HttpException exp, String msg) {
				Utils.disProgress(ProductDateilAct.this);// 隐藏加载条
				// When the failed page is the one currently being loaded and lies beyond the
				// first, the field steps back so the next load-more asks for it again; a failed
				// page 3 leaves page at 2. Responses for other pages leave the field alone.
				if (page == ProductDateilAct.this.page && page > Constant.PAGE) {
					ProductDateilAct.this.page = page - 1;
					configList(hasMore());
				}
				showToast(msg);
			}

			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		}, type, targetId, page, userid);
	}

	/**
	 * Sets the list height to the sum of every row measured unconstrained plus one divider between
	 * each pair of rows, so the list can sit inside a scroll view at full length. Example: three
	 * rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px. Does nothing without an
	 * adapter.
	 */
	public void setListViewHeight(XListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		} else {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Writes the used, using and want counts from the product's stats into the given text views;
	 * nothing changes when the product or its stats are missing.
	 */
	public void initBagCount(ProductBean pBean, int usedCount, int usingCount, int willCount, TextView usedTx, TextView usingTx,
			TextView willTx) {
		// 放置头商品使用统计人数信息，和拉出用户数据
		ProductItem pItem = pBean.getProduct();
		if (pItem != null) {
			ProductStatBean psBean = pItem.getProductStat();
			if (psBean != null) {
				int usedCnt = psBean.getUsedCnt();// 用户数量
				int usingCnt = psBean.getUsingCnt();// 在用用户数量
				int wantCnt = psBean.getWantCnt();// 想用用户数据

				usedTx.setText(usedCnt + "");
				usingTx.setText(usingCnt + "");
				willTx.setText(wantCnt + "");
			}
		}

	}

	/**
	 * Afterwards exactly one of the two layouts is visible: the empty-state layout for no rows,
	 * the element layout otherwise.
	 */
	public void judgeShowElementLayout(List<ElementBean> eleBeans, RelativeLayout noneLayout, LinearLayout layout) {
		if (eleBeans.isEmpty()) {// 无数据
			noneLayout.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
		} else {
			noneLayout.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Parses the response body with Gson, returning null instead of throwing when parsing fails.
	 */
	public ProductBean parseJson(ResponseInfo<String> response) {
		ProductBean pBean = null;
		try {
			Gson gson = new Gson();
			pBean = gson.fromJson(response.result, ProductBean.class);
		} catch (Exception e) {

		}
		return pBean;
	}

	/**
	 * Fills the header, pictures and ingredient lists from pBean and returns the rows from
	 * sortData; with a null pBean the passed eleBeans come back unchanged. It also appends to
	 * picUrlList and sets mProductName, mBitmapUtil, mC2Id and mBandId. The full-ingredient list
	 * comes from the ingredientList field, so setContent must set that field first.
	 */
	public List<ElementBean> initView(TextView content_title, TextView en_title, TextView gradeTx, TextView moldTx, TextView effectTx,
			TextView priceTx, TextView contentTx, ImageView showView, MyGridView picGridView, ProductBean pBean, List<String> picUrlList,
			List<ElementBean> eleBeans) {
		if (pBean != null) {
			ProductItem pi = pBean.getProduct();// 产品名称，产品图片，产品简介，产品成分
			ProductObj po = pi.getProduct();
			ProductStatBean pp = pi.getProductStat();// 产品评级，得分
			List<ProductAttr> paList = pi.getAttrList();// 产品功效
			String name = po.getNamewithbrand();
			String nameWithoutBrand=po.getName();
			String EnName = po.getEnName();
			
			// The grade line prefers the skin type saved per user, then the profile's skin type.
			// Its text reads "<skin>/全部用户 <skin grade>/<grade>" and StringColor colours it.
			if (!TextUtils.isEmpty(SPUtils.getSkinTypeByUserId(this,
					userMessageBean.getUserId()))) {
				// 已选择肤质
				String gradeTxt = SPUtils.getSkinTypeByUserId(this,
						userMessageBean.getUserId())
						+ "/全部用户"
						+ " "
						+ pp.getSkintypeGrade()
						+ "/"
						+ pp.getGrade();
				StringColor(gradeTxt, gradeTx);
			} else {
				if (!TextUtils.isEmpty(userMessageBean.getSkintype())) {
					String gradeTxt = userMessageBean.getSkintype() + "/全部用户"
							+ " " + pp.getSkintypeGrade() + "/"
							+ pp.getGrade();
					StringColor(gradeTxt, gradeTx);
				} else {
					// 无任何数据可展示
					gradeTx.setText("暂无评分");
				}
			}

			// Joins effect names with commas and no trailing comma; ["保湿", "美白"] becomes "保湿,美白".
			StringBuffer effectStr = new StringBuffer();
			int count = paList.size();
			for (int i = 0; i < count; i++) {
				if (i != count - 1) {
					effectStr.append(paList.get(i).getName() + ",");
				} else {
					effectStr.append(paList.get(i).getName());
				}
			}
			if (!Util.isStrEmpty(name)) {
				judgeNullName(name, content_title, "中文名暂无");
			} else {
				content_title.setVisibility(View.GONE);
			}
			
			// The English title appears only when it is non-empty and either there is no brandless
			// name or it differs from it; an English name equal to the brandless name is hidden.
			if(!Util.isStrEmpty(EnName)){
				if(Util.isStrEmpty(nameWithoutBrand)){
					judgeNullName(EnName, en_title,"英文名暂无");
				}else if(!nameWithoutBrand.equals(EnName)){
					judgeNullName(EnName, en_title,"英文名暂无");
				}else{
					en_title.setVisibility(View.GONE);
				}
			}else{
				en_title.setVisibility(View.GONE);
			}
			
			mProductName = name;

			if (!Util.isStrEmpty(effectStr.toString())) {
				effectTx.setText(Html.fromHtml("功效：" + "<font color=\"#999999\">" + effectStr.toString() + "</font>"));
			}

			// Without a specification only the price follows the currency sign; with one the text
			// reads price/size, e.g. 120/50ml.
			String priceVsSize = po.getPriceVsSize();
			String size = getNewSize(po.getSpecification());
			String price = po.getCurrentPrice();
			if(TextUtils.isEmpty(size)){
				priceTx.setText(Html.fromHtml("价格:" + "<font color=\"#999999\">￥" + price  + "</font>"));
			}
			else
			{
				priceTx.setText(Html.fromHtml("价格:" + "<font color='#999999'>￥" + price + "/" + size + "</font>"));	
			}

			if (!Util.isStrEmpty(pBean.getProduct().getCate2Name())) {
				moldTx.setText(Html.fromHtml("类型：" + "<font color='#999999'>" + pBean.getProduct().getCate2Name() + "</font>"));
			}

			String desc = po.getDescription();
			
			if (!Util.isStrEmpty(desc)) {
				contentTx.setText(Html.fromHtml("官方介绍：" + "<font color=\"#999999\">" + desc + "</font>"));
			}

			// 遇到| 需要显示多个照片了
			mBitmapUtil = BitmapHelp.getBitmapUtils(this);
			// Several pictures come as one string separated by "|", and each piece gets the
			// picture host prefix before being appended. After the loop uri holds the last piece,
			// which the main image shows: "a.jpg|b.jpg" adds two URLs and displays b.jpg.
			String picUrl = po.getPicUrl();
			String uri = null;
			if (picUrl.contains("|")) {
				String[] picUrls = picUrl.split("\\|");
				uri = Constant.productPicHeadUrl + picUrls[0];
				int length = picUrls.length;
				for (int i = 0; i < length; i++) {
					uri = Constant.productPicHeadUrl + picUrls[i];
					picUrlList.add(uri);
				}
			} else {
				uri = Constant.productPicHeadUrl + picUrl;
				picUrlList.add(uri);
			}

			// Tapping the main image opens the picture viewer with the whole URL list. The cast
			// needs an ArrayList, which mPicUrlList is.
			showView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ProductDateilAct.this, TopicPicDetailAct.class);
					intent.putStringArrayListExtra("imageList", (ArrayList<String>) picUrlList);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					System.gc();
				}
			});
			mBitmapUtil.display(showView, uri);

			picGridView.setAdapter(new ProductPicAdapter(picUrlList, ProductDateilAct.this));
			
			

			// Each ingredient list uses a SimpleAdapter keyed "name" and "reason", which the
			// get…Maps helpers produce. setExpanded(true) lets the list take its full height
			// inside the scroll view.
			List<ProductAvoidIngredients> avoidData = pi.getAvoidIngredients();
			SimpleAdapter advoidListAdapter = new SimpleAdapter(this, getAvoidIngredientMaps(avoidData), R.layout.item_ingredient,
					new String[] { "name", "reason" }, new int[] { R.id.ingredientName, R.id.ingredientReason });
			
			avoidIngreListView.setAdapter(advoidListAdapter);
			avoidIngreListView.setExpanded(true);
			
			List<ProductBeneficalIngredients> beneficalData = pi.getBeneficalIngredients();
			List<ProductOtherIngredient> otherData = pi.getOtherIngredients();
			
			SimpleAdapter benecialAdapter = new SimpleAdapter(this, getBeneficalIngredientMaps(beneficalData), R.layout.item_ingredient, new String[] { "name", "reason" }, new int[] { R.id.ingredientName,R.id.ingredientReason });
			beneficalInListView.setAdapter(benecialAdapter);
			beneficalInListView.setExpanded(true);
			
			//全成分
			SimpleAdapter allIngredientList=new SimpleAdapter(this, getIngredientMaps(ingredientList), R.layout.item_ingredient, new String[] { "name", "reason" }, new int[] { R.id.ingredientName,R.id.ingredientReason });
			allIngreListView.setAdapter(allIngredientList);
			allIngreListView.setExpanded(true);

			// Rows come out beneficial first, then avoid, then other; see sortData.
			eleBeans = sortData(avoidData, beneficalData, otherData);

			mC2Id = po.getC2Id();
			mBandId = po.getBrandId();
			return eleBeans;
		}
		return eleBeans;
	}
	
	 /**
	  * Turns each beneficial ingredient into a row with its simple name under "name" and its
	  * reason under "reason"; null or empty input gives an empty list, never null.
	  */
	 private List<Map<String, Object>> getBeneficalIngredientMaps(List<ProductBeneficalIngredients> ingredientBeans){
	        List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
	        if(ingredientBeans!=null &&ingredientBeans.size()>0){
	            for(ProductBeneficalIngredients object:ingredientBeans){
	                   Map<String,Object> map=new HashMap<String, Object>();
	                   map.put("name", object.getSimpleName());
	                   map.put("reason", object.getReason());
	                   list.add(map);
	            }
	            return  list;
	        }
	        return list;
	    }
	 
	 /**
	  * Same row shape as getBeneficalIngredientMaps, for ingredients to avoid.
	  */
	 private List<Map<String, Object>> getAvoidIngredientMaps(List<ProductAvoidIngredients> ingredientBeans){
	        List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
	        if(ingredientBeans!=null &&ingredientBeans.size()>0){
	            for(ProductAvoidIngredients object:ingredientBeans){
	                   Map<String,Object> map=new HashMap<String, Object>();
	                   map.put("name", object.getSimpleName());
	                   map.put("reason", object.getReason());
	                   list.add(map);
	            }
	            return  list;
	        }
	        return list;
	    }
	 
	 /**
	  * Full-ingredient rows put each ingredient's func under "reason", so the shared row layout
	  * shows its function.
	  */
	 private List<Map<String, Object>> getIngredientMaps(List<ProductIngredient> ingredientBeans){
	        List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
	        if(ingredientBeans!=null &&ingredientBeans.size()>0){
	            for(ProductIngredient object:ingredientBeans){
	                   Map<String,Object> map=new HashMap<String, Object>();
	                   map.put("name", object.getSimpleName());
	                   map.put("reason", object.getFunc());
	                   list.add(map);
	            }
	            return  list;
	        }
	        return list;
	    }

	/**
	 * Shows at most two avoid and two beneficial ingredients as "name(reason)". A section's header
	 * and both lines are hidden for an empty list, and the second line is hidden when only one
	 * entry exists. The headers are the avoidTx and googelemnet fields, not parameters.
	 */
	public void showAvoidBenefitView(TextView avoidTX1, TextView avoidTX2, TextView benefitTX1, TextView benefitTX2,
			List<ProductAvoidIngredients> avoidData, List<ProductBeneficalIngredients> beneficalData) {
		if (avoidData.isEmpty() || avoidData == null) {
			avoidTx.setVisibility(View.GONE);
			avoidTX1.setVisibility(View.GONE);
			avoidTX2.setVisibility(View.GONE);
		} else {
			if (avoidData.size() == 1) {
				avoidTx.setVisibility(View.VISIBLE);
				avoidTX1.setVisibility(View.VISIBLE);
				String name = avoidData.get(0).getName();
				String reason = avoidData.get(0).getReason();
				avoidTX1.setText(name + "(" + reason + ")");
				avoidTX2.setVisibility(View.GONE);
			} else {
				avoidTx.setVisibility(View.VISIBLE);
				avoidTX1.setVisibility(View.VISIBLE);
				avoidTX2.setVisibility(View.VISIBLE);
				String name0 = avoidData.get(0).getName();
				String reason0 = avoidData.get(0).getReason();

				String name1 = avoidData.get(1).getName();
				String reason1 = avoidData.get(1).getReason();
				avoidTX1.setText(name0 + "(" + reason0 + ")");
				avoidTX2.setText(name1 + "(" + reason1 + ")");
			}
		}

		if (beneficalData.isEmpty() || beneficalData == null) {
			googelemnet.setVisibility(View.GONE);
			benefitTX1.setVisibility(View.GONE);
			benefitTX2.setVisibility(View.GONE);
		} else {
			if (beneficalData.size() == 1) {
				googelemnet.setVisibility(View.VISIBLE);
				benefitTX1.setVisibility(View.VISIBLE);
				String name = beneficalData.get(0).getName();
				String reason = beneficalData.get(0).getReason();
				benefitTX1.setText(name + "(" + reason + ")");
				benefitTX2.setVisibility(View.GONE);
			} else {
				googelemnet.setVisibility(View.VISIBLE);
				benefitTX1.setVisibility(View.VISIBLE);
				benefitTX2.setVisibility(View.VISIBLE);
				String name0 = beneficalData.get(0).getName();
				String reason0 = beneficalData.get(0).getReason();

				String name1 = beneficalData.get(1).getName();
				String reason1 = beneficalData.get(1).getReason();
				benefitTX1.setText(name0 + "(" + reason0 + ")");
				benefitTX2.setText(name1 + "(" + reason1 + ")");
			}
		}

	}

	/**
	 * Returns the part after the first underscore, so "199_50ml" gives "50ml", or "200ml" for an
	 * empty value. A non-empty value must contain an underscore, or index 1 does not exist.
	 */
	public String getSize(String priceVsSize) {
		return TextUtils.isEmpty(priceVsSize) ? "200ml" : priceVsSize.split("_")[1];
	}
	
	/**
	 * Null or empty becomes "", so callers can test the result with isEmpty.
	 */
	public String getNewSize(String specification)
	{
		return TextUtils.isEmpty(specification)?"":specification;
	}

	/**
	 * Colours fixed character ranges regardless of content: 0–4 and 10–13 pink, 4–9 and 13–17
	 * black, with position 9 left unstyled. gradeTxt must be at least 17 characters long, or
	 * setSpan throws.
	 */
	public void StringColor(String gradeTxt, TextView gradeTx) {
		SpannableStringBuilder builder = new SpannableStringBuilder(gradeTxt);
		ForegroundColorSpan pinkSpan = new ForegroundColorSpan(getResources().getColor(R.color.pink_color));
		ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
		ForegroundColorSpan pinkSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.pink_color));
		ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(Color.BLACK);
		builder.setSpan(pinkSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(blackSpan, 4, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(pinkSpan1, 10, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(blackSpan1, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		gradeTx.setText(builder);
	}

	// 集合排序
	public List<ElementBean> sortData(List<ProductAvoidIngredients> avoidData, List<ProductBeneficalIngredients> beneficalData,
			List<ProductOtherIngredient> otherData) {
		// Merges the three ingredient groups, beneficial first (colour 2), then avoid (colour 1),
		// then other (colour 3), each tagged with its group label. A builder returns null for an
		// empty group, and that group is skipped, so the result is empty only when all three
		// groups are.
		List<ElementBean> eleBeans = new ArrayList<ElementBean>();
		List<ElementBean> avoidBeans = new ArrayList<ElementBean>();
		avoidBeans = getElementAvoidData(avoidData, 1, "OSPT应避免");

		List<ElementBean> beneficalBeans = new ArrayList<ElementBean>();
		beneficalBeans = getElementBeneficlData(beneficalData, 2, "OSPT有益");

		List<ElementBean> otherBeans = new ArrayList<ElementBean>();
		otherBeans = getElementOtherData(otherData, 3, "普通成分");

		if (beneficalBeans != null) {
			eleBeans.addAll(beneficalBeans);
		}

		if (avoidBeans != null) {
			eleBeans.addAll(avoidBeans);
		}
		if (otherBeans != null) {
			eleBeans.addAll(otherBeans);
		}
		return eleBeans;
	}

	// 避免

	public List<ElementBean> getElementAvoidData(List<ProductAvoidIngredients> list, int colorIndex, String result) {
		// Builds one ElementBean per avoid ingredient. risk is cut to its first character, with
		// null, "" and " " becoming "0": "3高" gives "3", and "" becomes "0", which the substring
		// keeps as "0". Missing details get placeholder text. An empty input returns null rather
		// than an empty list, and a null input throws at isEmpty.
		if (!list.isEmpty()) {
			List<ElementBean> list1 = new ArrayList<ElementBean>();
			int count = list.size();
			for (int i = 0; i < count; i++) {
				ElementBean eleBean = new ElementBean();
				String name = list.get(i).getName();
				String risk = list.get(i).getRisk();
				String details = list.get(i).getDetails();
				String func=list.get(i).getFunc();
				if (risk == null) {
					risk = "0";
				}
				if (risk.equals("")) {
					risk = "0";
				}
				if (risk.equals(" ")) {
					risk = "0";
				} else {
					risk = risk.substring(0, 1);
				}

				if (details != null) {
					eleBean.setDetails(details);
				} else {
					eleBean.setDetails("暂时没有详细数据");
				}
				eleBean.setName(name);
				eleBean.setResult(result);
				eleBean.setRiskIndex(risk);
				eleBean.setColorIndex(colorIndex);
				eleBean.setFunc(func);
				list1.add(eleBean);
			}
			return list1;
		}
		return null;

	}

	// 有益
	public List<ElementBean> getElementBeneficlData(List<ProductBeneficalIngredients> list, int colorIndex, String result) {
		// Same conversion as getElementAvoidData, for beneficial ingredients.
		if (!list.isEmpty()) {
			List<ElementBean> list1 = new ArrayList<ElementBean>();
			int count = list.size();
			for (int i = 0; i < count; i++) {
				ElementBean eleBean = new ElementBean();
				String name = list.get(i).getName();
				String risk = list.get(i).getRisk();
				String details = list.get(i).getDetails();
				String func=list.get(i).getFunc();
				if (risk == null) {
					risk = "0";
				}
				if (risk.equals("")) {
					risk = "0";
				}
				if (risk.equals(" ")) {
					risk = "0";
				} else {
					risk = risk.substring(0, 1);
				}

				if (details != null) {
					eleBean.setDetails(details);
				} else {
					eleBean.setDetails("暂时没有详细数据");
				}
				eleBean.setName(name);
				eleBean.setResult(result);
				eleBean.setRiskIndex(risk);
				eleBean.setColorIndex(colorIndex);
				eleBean.setColorIndex(colorIndex);
				eleBean.setFunc(func);
				list1.add(eleBean);
			}
			return list1;
		}
		return null;
	}

	// 普通
	public List<ElementBean> getElementOtherData(List<ProductOtherIngredient> list, int colorIndex, String result) {
		// Same conversion as getElementAvoidData, for the remaining ingredients.
		if (!list.isEmpty()) {
			List<ElementBean> list1 = new ArrayList<ElementBean>();
			int count = list.size();
			for (int i = 0; i < count; i++) {
				ElementBean eleBean = new ElementBean();
				String name = list.get(i).getName();
				String risk = list.get(i).getRisk();
				String details = list.get(i).getDetails();
				String func=list.get(i).getFunc();
				if (risk == null) {
					risk = "0";
				}
				if (risk.equals("")) {
					risk = "0";
				}
				if (risk.equals(" ")) {
					risk = "0";
				} else {
					risk = risk.substring(0, 1);
				}

				if (details != null) {
					eleBean.setDetails(details);
				} else {
					eleBean.setDetails("暂时没有详细数据");
				}
				eleBean.setName(name);
				eleBean.setResult(result);
				eleBean.setRiskIndex(risk);
				eleBean.setColorIndex(colorIndex);
				eleBean.setFunc(func);
				list1.add(eleBean);
			}
			return list1;
		}
		return null;
	}

	/**
	 * 根据点击控件跳转
	 */
	@OnClick(value = { 2131099768, 2131099797, 2131099996, 2131099812, 2131099795, 2131099792, 2131099835, 2131099770,
			2131099836, 2131099800, 2131100007 })
	public void onGo(View v) {
		// Dispatches clicks by view id; each case below matches an R.id constant of this layout.
		switch (v.getId()) {
		case R.id.product_back:
			finish();
			break;
		// Opens the upload screen to submit ingredients, passing the shown title and the brand
		// name. mPBean must already be loaded.
		case R.id.none_element_layout:
			Intent intent = new Intent(this, UploadProduct.class);
			intent.putExtra("type", "ingredient");

			String productName = content_title.getText().toString();
			String brandName = mPBean.getProduct().getProduct().getBrandName();
			intent.putExtra("name", productName);
			intent.putExtra("brandName", brandName);
			startActivity(intent);
			break;
		// The index picks the toggle in addOrRuser: 0 used, 1 using, 2 want.
		case R.id.product_useBtn:// OnClick
									// 在用人数
									// 自定义文字按钮点击方法
			isLoginMessage(USING, 1);
			break;
		case R.id.product_usedBtn:// OnClick
									// 用过人数
									// 自定义文字按钮点击方法
			isLoginMessage(USED, 0);
			break;
		// Opens the comment editor for a result; onActivityResult reloads the comments when it
		// returns result code 101.
		case R.id.buttom_layout:

			Intent intent1 = new Intent(ProductDateilAct.this, ProductCommentAct.class);
			intent1.putExtra("capacity", mPrices);
			intent1.putExtra("c2id", mC2Id);
			intent1.putExtra("productId", mProductId);
			intent1.putExtra("bandId", mBandId);
			startActivityForResult(intent1, COMMENT_REQ);

			break;
		case R.id.product_willBtn:// onClick
									// 想用人数
									// 自定义文字按钮点击方法
			isLoginMessage(WISH, 2);
			break;
		// The shared link is mUrl with "/" and the uuid appended, and the logged output uses the
		// same string.
		case R.id.product_shareBtn:
			UmengUtils.share(this, mProductName, mUrl + "/" + getUuid(), "化妆品百科", R.drawable.ic_launcher);
			Logs.v("UmengUtils=" + mUrl + "/" + getUuid());
			break;
		// Toggles the description between two lines and 61 lines, switching the label to match.
		case R.id.textAll_tx: // 展开
			if (isOpen) {
				contentTx.setMaxLines(2);
				mClickAll.setText("点击展开");
				isOpen = false;
			} else {
				contentTx.setMaxLines(61);
				mClickAll.setText("点击收起");
				isOpen = true;
			}
			break;
			// Opens the ingredient screen only when the product has ingredients; otherwise a toast
			// says there is no report.
			case R.id.see_components_Btn:
			Intent intent2 = new Intent(this, ProductElementAct.class);
			
			if(!ingredientList.isEmpty())
			{
				intent2.putExtra("element", (Serializable) ingredientList);
				startActivity(intent2);
			}
			else
			{
				showToast("当前产品没有成分报告");
			}
		}
	}

	/**
	 * Tracks whether the description is expanded, for the textAll toggle.
	 */
	private boolean isOpen = false;
	private boolean isAll = false;
	/**
	 * 0 requests comments with the user id, 1 requests them for all users. onLoadMore reads it to
	 * fetch the next page from the same source.
	 */
	private int allOrOspt = -1;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// product_group picks which section is visible, and the comments tab also reveals the mind
		// group. product_mind_group resets paging to the first page and reloads comments from the
		// chosen source, recording it in allOrOspt.
		switch (group.getId()) {
		case R.id.product_group: {
			switch (checkedId) {
			case R.id.product_detail:
				// 产品介绍
				mProductMindGroup.setVisibility(View.GONE);
				mUserCommentLayout.setVisibility(View.GONE);
				productIngredientLayout.setVisibility(View.GONE);
				productDetailLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.product_ingredient:
				// 产品成分 组件列表
				mProductMindGroup.setVisibility(View.GONE);
				mUserCommentLayout.setVisibility(View.GONE);
				productDetailLayout.setVisibility(View.GONE);
				productIngredientLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.evation:
				// 用户心得
				mProductMindGroup.setVisibility(View.VISIBLE);
				mUserCommentLayout.setVisibility(View.VISIBLE);
				mPicLayout.setVisibility(View.GONE);
				productIngredientLayout.setVisibility(View.GONE);
				productDetailLayout.setVisibility(View.GONE);
				break;
			// The picture tab hides only the comment parts; the other sections keep their
			// visibility.
			case R.id.product_pic:
				mProductMindGroup.setVisibility(View.GONE);
				mUserCommentLayout.setVisibility(View.GONE);
				break;
			}
			break;
		}
		case R.id.product_mind_group: {
			page = Constant.PAGE;
			switch (checkedId) {
			case R.id.user_experience:
				allOrOspt = 0;
				getProductComments(2, mProductId, page, userMessageBean.getUserId());
				break;
			case R.id.all_user_experience:
				allOrOspt = 1;
				getProductComments(2, mProductId, page, "");
				break;
			}
			break;
		}
		}
	}

	/**
	 * Reads the saved login JSON, takes its "user" object and parses it with fastjson into
	 * userMessageBean. The first mind button is labelled with the skin type, preferring the
	 * per-user saved value over the profile's. In every branch the mind group stays hidden until
	 * the comments tab shows it.
	 */
	private void getData() {
		try {
			JSONObject jsonobject = new JSONObject(SPUtils.getLoginMessage(this));
			String user = jsonobject.getString("user");
			userMessageBean = JSON.parseObject(user, UserMessageBean.class);
			if (!TextUtils.isEmpty(SPUtils.getSkinTypeByUserId(this,
					userMessageBean.getUserId()))) {
				// 已选择肤质
				mProductMindGroup.setVisibility(View.GONE);
				user_experience.setText(SPUtils.getSkinTypeByUserId(this,
						userMessageBean.getUserId()) + "用户心得");
			} else {
				if (!TextUtils.isEmpty(userMessageBean.getSkintype())) {
					mProductMindGroup.setVisibility(View.GONE);
					user_experience.setText(userMessageBean.getSkintype() + "用户心得");
				} else {
					// 无任何肤质信息
					mProductMindGroup.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e) {
			// On malformed login JSON the previous profile is kept.
			e.printStackTrace();
		}
	}

	/**
	 * Bag buttons require a login; without one, the login prompt dialog is shown instead.
	 */
	public void isLoginMessage(String willText, int dex) {
		if (isLogin(this)) {
			addOrRuser(willText, dex);
		} else {
			isLogin();
		}
	}

	/**
	 * Shows a prompt dialog with a login button, which closes it and opens the Login screen, and a
	 * cancel button that only closes it.
	 */
	public void isLogin() {
		View view = getLayoutInflater().inflate(R.layout.view_cancel, null);
		Button appl = (Button) view.findViewById(R.id.sumit);
		Button direct = (Button) view.findViewById(R.id.cancel);
		TextView dd = (TextView) view.findViewById(R.id.dd);
		dd.setText("亲,请先登录");
		appl.setText("登录");
		final MyDialog builder = new MyDialog(this, 10, 0, view, R.style.dialog);
		builder.show();
		appl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.cancel();
				Intent intent = new Intent(ProductDateilAct.this, Login.class);
				startActivity(intent);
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
	 * Flips the toggle for the index before the response is known and sends add or remove to
	 * match. Example: with isUsing true, "using" goes out with ADD_BAG and isUsing becomes false,
	 * so the next tap sends SUB_BAG. A successful response then overwrites all three flags through
	 * switchToilcyBtn.
	 */
	public void addOrRuser(String willText, int index) {
		switch (index) {
		case 0:
			if (isUsed) {
				updateToilcy(willText, Constant.ADD_BAG);
				isUsed = false;
			} else if (!isUsed) {
				updateToilcy(willText, Constant.SUB_BAG);
				isUsed = true;
			}
			break;
		case 1:
			if (isUsing) {
				updateToilcy(willText, Constant.ADD_BAG);
				isUsing = false;
			} else {
				updateToilcy(willText, Constant.SUB_BAG);
				isUsing = true;
			}
			break;
		case 2:
			if (isWill) {
				updateToilcy(willText, Constant.ADD_BAG);
				isWill = false;
			} else {
				updateToilcy(willText, Constant.SUB_BAG);
				isWill = true;
			}
			break;
		}
	}

	/**
	 * 化妆包更新
	 * 
	 */
	public void updateToilcy(final String willText, final int bagType) {
		// p0 is the user id, p1 the bag kind, p2 the product id, p3 the add or remove code.
		Map<String, String> params = new HashMap<String, String>();
		params.put("p0", userMessageBean.getUserId());
		params.put("p1", willText);
		params.put("p2", mProductId);
		params.put("p3", bagType + "");

		// A bagType other than ADD_BAG or SUB_BAG shows no progress text but is still sent.
		if (bagType == Constant.ADD_BAG) {
			Utils.showProgress("正在添加", this);// 进度条
		} else if (bagType == Constant.SUB_BAG) {
			Utils.showProgress("正在移除", this);// 进度条
		}
		HttpImpl.getInstance().addBag(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exp, String msg) {
				Utils.disProgress(ProductDateilAct.this);// 隐藏加载条
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Utils.disProgress(ProductDateilAct.this);// 隐藏加载条
				try {
					JSONObject jsonobject = new JSONObject(response.result);
					String status = jsonobject.getString("status");
					// Only status "0" counts as success. The returned bagStatus then drives both
					// the button icons and flags and the count labels.
					if (status.equals("0")) {
						if (bagType == Constant.ADD_BAG) {
							showCenterToast("已加入化妆包");
						} else if (bagType == Constant.SUB_BAG) {
							showCenterToast("已从化妆包移除");
						}
						switchToilcyBtn(Integer.valueOf(jsonobject.getString("bagStatus")));
						switchToilcyBtn(Integer.valueOf(jsonobject.getString("bagStatus")));
						switchToilcyBtn(Integer.valueOf(jsonobject.getString("bagStatus")));
						changeCountView(Integer.valueOf(jsonobject.getString("bagStatus")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, params);
	}

	/**
	 * Like switchBtn but sets all three flags, so only the marked kind is in remove mode; 1900
	 * puts every button back into add mode.
	 */
	public void switchToilcyBtn(int number) {
		switch (number) {
		case 1900:
			isUsed = true;
			isUsing = true;
			isWill = true;
			mUsedBtn.setBackgroundResource(R.drawable.icon_plus);// 用过
			mUsingBtn.setBackgroundResource(R.drawable.icon_plus);// 在用
			mWillBtn.setBackgroundResource(R.drawable.icon_plus);// 想要
			break;

		case 1901:
			isUsed = true;
			isUsing = true;
			isWill = false;
			mUsedBtn.setBackgroundResource(R.drawable.icon_plus);// 用过
			mUsingBtn.setBackgroundResource(R.drawable.icon_plus);// 在用
			mWillBtn.setBackgroundResource(R.drawable.icon_sub_n);// 想要
			break;
		case 1902:
			isUsed = true;
			isUsing = false;
			isWill = true;
			mUsedBtn.setBackgroundResource(R.drawable.icon_plus);// 用过
			mUsingBtn.setBackgroundResource(R.drawable.icon_sub_n);// 在用
			mWillBtn.setBackgroundResource(R.drawable.icon_plus);// 想要
			break;
		case 1903:
			isUsed = false;
			isUsing = true;
			isWill = true;
			mUsedBtn.setBackgroundResource(R.drawable.icon_sub_n);// 用过
			mUsingBtn.setBackgroundResource(R.drawable.icon_plus);// 在用
			mWillBtn.setBackgroundResource(R.drawable.icon_plus);// 想要
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 101 from the comment editor reloads the first comment page, with the user id when
		// a skin type is known from the profile or preferences, otherwise for all users. Other
		// results are ignored.
		switch (requestCode) {
		case COMMENT_REQ:
			switch (resultCode) {
			case 101:
				if (!TextUtils.isEmpty(userMessageBean.getSkintype())) {
					page = Constant.PAGE;
					getProductComments(2, mProductId, page, userMessageBean.getUserId());
				} else {
					if (!TextUtils.isEmpty(SPUtils.getSkinTypeByUserId(this, userMessageBean.getUserId())))
					{
						page = Constant.PAGE;
						getProductComments(2, mProductId, page, userMessageBean.getUserId());
					}
					else
					{
					page = Constant.PAGE;
					getProductComments(2, mProductId, page, "");
					}
				}
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * More pages remain while total exceeds the rows covered so far. With a page size of 10 and
	 * total 25, page 2 gives 25 > 20 (more) and page 3 gives 25 > 30 (none). Before any response
	 * total is -1, so the result is false.
	 */
	private boolean hasMore() {
		return total > page * Constant.PAGERSIZE;
	}

	/**
	 * Enables pull-to-load only when more pages remain; otherwise it also hides the progress
	 * indicator.
	 */
	private void configList(boolean hasMore) {
		if (!hasMore) {
			Utils.disProgress(this);
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == ((Adapter) parent.getAdapter()).getCount() - 1)
			return;
		if (position == 0)
			return;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// After two seconds, advances page, closes the pull indicators and requests that page from
		// the source in allOrOspt. configList in onLoad therefore checks the advanced page against
		// the previous total, before the new response arrives.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = page + 1;
				onLoad();
				// 加载评论
				if (allOrOspt == 0) {
					getProductComments(2, mProductId, page, userMessageBean.getUserId());
				} else if (allOrOspt == 1) {
					getProductComments(2, mProductId, page, "");
				}
			}
		}, 2000);
	}

	/**
	 * Stops both list indicators and stamps the current local time as the refresh time.
	 */
	private void onLoad() {
		configList(hasMore());
		mListView.stopRefresh();
		mListView.stopLoadMore();
		DateFormat fmt = DateFormat.getTimeInstance();
		Date now = new Date();
		String date = fmt.format(now);
		mListView.setRefreshTime(date);
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Holds the x and y window position that the scroll listener writes.
	 */
	int[] arr1 = new int[2];
	int[] arr2 = new int[2];
	Bitmap bp = null;
	boolean num = false;

	@ViewInject(R.id.chartDesc)
	private ImageButton chartDescButton;
	
	/**
	 * Opens a full-width dialog holding a WebView help page. setParams sizes the dialog before it
	 * is shown, and the close image dismisses it.
	 */
	@OnClick(R.id.chartDesc)
	public void chartDesc(View view) {
		View view2=getLayoutInflater().inflate(R.layout.act_productindex, null);
		WebView webContent=(WebView) view2.findViewById(R.id.hierarchyContent);
		
		webContent.getSettings().setJavaScriptEnabled(true);
		webContent.loadUrl("http://www.cosmetics-app.example/docs/productIndex.html");
		
		ImageView mIvProductDetailsAboutCancel=(ImageView) view2.findViewById(R.id.iv_product_details_about_cancel);
		
		final Dialog dialog= new Dialog(ProductDateilAct.this, R.style.dialog);
		dialog.setContentView(view2);
		final WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
		setParams(lay);
		dialog.show();

		mIvProductDetailsAboutCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		
	}
	/**
	 * Sizes the dialog to fill the screen below the status bar: width is the screen width, height
	 * the screen height minus the top of the visible frame. A 1920 px screen with a frame top of
	 * 75 px gives a 1845 px dialog.
	 */
	private void setParams(WindowManager.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		Rect rect = new Rect();
		View view = getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		
		lay.height = dm.heightPixels - rect.top;
		lay.width = dm.widthPixels;
	}
    
    @OnClick(
    		{R.id.beneficalHideBtn,
    		 R.id.beneficalExpandBtn,
    		 R.id.avoidHideBtn,
    		 R.id.avoidExpandBtn,
    		 R.id.allHideBtn,
    		 R.id.allExpandBtn}
    		 )
	public void ingredientExpandOrHide(View view) {
		
		// Each section has a hide and an expand button. A tap sets the list's visibility and swaps
		// the pair, so exactly one button of each pair is shown.
		switch(view.getId()){
		case R.id.beneficalHideBtn:
			beneficalInListView.setVisibility(View.GONE);
			beneficalHideButton.setVisibility(View.GONE);
			beneficalExButton.setVisibility(View.VISIBLE);
			break;
		case R.id.beneficalExpandBtn:
			beneficalInListView.setVisibility(View.VISIBLE);
			beneficalHideButton.setVisibility(View.VISIBLE);
			beneficalExButton.setVisibility(View.GONE);
			break;
		case R.id.avoidHideBtn:
			avoidIngreListView.setVisibility(View.GONE);
			avoidExpandButton.setVisibility(View.VISIBLE);
			avoidHideButton.setVisibility(View.GONE);
			break;
		case R.id.avoidExpandBtn:
			avoidIngreListView.setVisibility(View.VISIBLE);
			avoidExpandButton.setVisibility(View.GONE);
			avoidHideButton.setVisibility(View.VISIBLE);
			break;
		case R.id.allHideBtn:
			allIngreListView.setVisibility(View.GONE);
			allExpandButton.setVisibility(View.VISIBLE);
			allHideButton.setVisibility(View.GONE);
			break;
		case R.id.allExpandBtn:
			allIngreListView.setVisibility(View.VISIBLE);
			allExpandButton.setVisibility(View.GONE);
			allHideButton.setVisibility(View.VISIBLE);
			break;
		
		}
		
	}

	/**
	 * The running zoom animation, kept so a new zoom or a close tap can cancel it; the listeners
	 * reset it to null on end or cancel.
	 */
	private Animator mCurrentAnimator;
	private int mShortAnimationDuration;
    
	/**
	 * Animates expanded_image from the tapped view's bounds to the scroll view's visible bounds.
	 * Both rectangles are shifted into the scroll view's coordinates by subtracting globalOffset.
	 * Any running animation is cancelled first so two zooms never compete.
	 */
	private void zoomImageFromThumb(final View expandedImageViewSorce, String url_path) {

		if (mCurrentAnimator != null) {
			mCurrentAnimator.cancel();
		}
		final ImageView expandedImageView = (ImageView) findViewById(R.id.expanded_image);
		mBitmapUtil.display(expandedImageView, url_path);
		final Rect startBounds = new Rect();
		final Rect finalBounds = new Rect();
		final Point globalOffset = new Point();

		expandedImageViewSorce.getGlobalVisibleRect(startBounds);
		mSvContent.getGlobalVisibleRect(finalBounds, globalOffset);
		startBounds.offset(-globalOffset.x, -globalOffset.y);
		finalBounds.offset(-globalOffset.x, -globalOffset.y);

		// Stretches the start rectangle to the final aspect ratio so one scale fits both axes.
		// Example: start 100×100 and final 1000×500; the final is wider, so startScale = 100/500 =
		// 0.2, startWidth = 200, deltaWidth = 50, and the start grows to 200×100.
		float startScale;
		if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {

			startScale = (float) startBounds.height() / finalBounds.height();
			float startWidth = startScale * finalBounds.width();
			float deltaWidth = (startWidth - startBounds.width()) / 2;
			startBounds.left -= deltaWidth;
			startBounds.right += deltaWidth;
		} else {
			startScale = (float) startBounds.width() / finalBounds.width();
			float startHeight = startScale * finalBounds.height();
			float deltaHeight = (startHeight - startBounds.height()) / 2;
			startBounds.top -= deltaHeight;
			startBounds.bottom += deltaHeight;
		}
		expandedImageViewSorce.setAlpha(0f);
		expandedImageView.setVisibility(View.VISIBLE);
		// A top-left pivot makes scaling grow from the animated X/Y position, so position and size
		// stay aligned.
		expandedImageView.setPivotX(0f);
		expandedImageView.setPivotY(0f);
		AnimatorSet set = new AnimatorSet();
		set.play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left, finalBounds.left)).with(
				ObjectAnimator.ofFloat(expandedImageView, View.Y, startBounds.top, finalBounds.top)).with(
				ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScale, 1f)).with(
				ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScale, 1f));
		set.setDuration(mShortAnimationDuration);
		set.setInterpolator(new DecelerateInterpolator());
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mCurrentAnimator = null;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				mCurrentAnimator = null;
			}
		});
		set.start();
		mCurrentAnimator = set;
		final float startScaleFinal = startScale;
		// Tapping the enlarged image animates it back to the start bounds and scale, then hides it
		// and restores the thumbnail's alpha, also when cancelled.
		expandedImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCurrentAnimator != null) {
					mCurrentAnimator.cancel();
				}

				AnimatorSet set = new AnimatorSet();
				set.play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left))
						.with(ObjectAnimator.ofFloat(expandedImageView, View.Y, startBounds.top)).with(
								ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScaleFinal)).with(
								ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScaleFinal));
				set.setDuration(mShortAnimationDuration);
				set.setInterpolator(new DecelerateInterpolator());
				set.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						expandedImageViewSorce.setAlpha(1f);
						expandedImageView.setVisibility(View.GONE);
						mCurrentAnimator = null;
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						expandedImageViewSorce.setAlpha(1f);
						expandedImageView.setVisibility(View.GONE);
						mCurrentAnimator = null;
					}
				});
				set.start();
				mCurrentAnimator = set;
			}
		});
	}

	@OnClick(R.id.imagview)
	public void onProductImageClick(View view) {
	}
}
