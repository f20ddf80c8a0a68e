/*
 * A product search screen that queries a remote search service and shows paged results in a
 * pull-to-load list. It searches either by free-text keyword or by combined brand, category,
 * effect and price-range filters. Filters are picked in child activities started for a result:
 * onActivityResult stores the returned ids and positions in fields, and the judge methods send
 * them back when a picker reopens. Both search paths set type, send a query through HttpImpl and
 * pass the response to jsonNewParse, which appends to the shared data list, records total and uses
 * hasMore to decide whether loading more stays enabled. onLoadMore increments page and repeats
 * whichever search type ran last, so page, type and data are reset together before each fresh
 * search.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.SearchResultNewAdapter;
import com.quabenix.andr.bean.SearchResultBeanNew;
import com.quabenix.andr.bean.SearchResultBodyItemNew;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.ClearEditText;
import com.quabenix.andr.view.SeekBarPressure;
import com.quabenix.andr.view.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The xUtils ContentView annotation supplies the layout, and ViewUtils.inject in onCreate fills
 * every ViewInject field and wires the OnClick handler, so none of these view fields may be
 * touched before injection.
 */
@ContentView(value = R.layout.search_layout_new)
public class SearchAct extends UIActivity implements SeekBarPressure.OnSeekBarChangeListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener, RangeBar.OnRangeBarChangeListener {
	@ViewInject(value = R.id.searchCard_layout)
	private RelativeLayout mCardLayout;

	@ViewInject(value = R.id.searchCard_close)
	private ImageView searchCard_close;

	@ViewInject(value = R.id.searchCategory_layout)
	private RelativeLayout mCategoryLayout;

	@ViewInject(value = R.id.searchCategory_close)
	private ImageView searchCategory_close;

	@ViewInject(value = R.id.searchUseful_layout)
	private RelativeLayout mUsefulLayout;

	@ViewInject(value = R.id.searchUseful_close)
	private ImageView searchUseful_close;

	@ViewInject(value = R.id.searchClean_btn)
	private Button mCleanBtn;

	@ViewInject(value = R.id.searchSearch_btn)
	private Button mSearchBtn;

	@ViewInject(value = R.id.hightsearchLin)
	private LinearLayout higehtLin;

	@ViewInject(value = R.id.retract)
	private Button retractBtn;

	@ViewInject(value = R.id.retracticon)
	private Button retractIcon;

	@ViewInject(value = R.id.retractLin)
	private RelativeLayout retractLin;
	
	@ViewInject(value = R.id.temps)
	private LinearLayout temps;


	/**
	 * True while the advanced filter panel higehtLin is expanded; isOpen flips it, and
	 * jsonNewParse forces it to false after every response so the results get the screen.
	 */
	private boolean mSearch = true;

	// 返回按钮
	@ViewInject(value = R.id.search_back)
	private TextView mBackBtn;
	// 品牌名称
	@ViewInject(value = R.id.searchCard_txt)
	private TextView mCardTxt;
	// 结果列表
	@ViewInject(value = R.id.result_list_search)
	private XListView mListView;

	// 类别名称
	@ViewInject(value = R.id.searchCategory_txt)
	private TextView mCategoryTxt;
	// 功效名称
	@ViewInject(value = R.id.searchUseful_txt)
	private TextView mUsefulTxt;
	// 价格进度条
	@ViewInject(value = R.id.serachPrice_Pressure)
	private RangeBar mSeek;

	@ViewInject(value = R.id.search_edit)
	private ClearEditText search_edit;
	/**
	 * The adapter is built over the same data list object, so results are changed in place and the
	 * adapter notified; the list is never replaced.
	 */
	private SearchResultNewAdapter mNewAdapter;
	/**
	 * Read from the stored login JSON in setData and used as the key for the stored skin type; it
	 * stays null when parsing fails.
	 */
	private String mUserId;
	/**
	 * Request codes that let onActivityResult tell which picker returned: brand, effect or
	 * category.
	 */
	private static final int CARD_REQ = 2;
	private static final int EFFECT_REQ = 3;
	private static final int CATEGORY_REQ = 4;
	private int mLowPrice;
	private int mHighPrice;
	/**
	 * Category id sent as cate2Id, but only when the category label differs from its placeholder
	 * text.
	 */
	private String mCateId = "0"; // 默认分类id
	/**
	 * Brand id filled in when the brand picker returns; a filter search sends it only while the
	 * brand label shows a real choice.
	 */
	private String mBrandId = ""; // 默认品牌id
	/**
	 * Current result page: reset to Constant.PAGE on each new search, incremented by onLoadMore
	 * and rolled back by one when a later page fails.
	 */
	private int page = Constant.PAGE;
	/**
	 * Total reported by the server, -1 before any response; hasMore compares it with the rows
	 * already covered.
	 */
	private int total = -1;

	private Handler handler = new Handler();

	/**
	 * Records which search ran last ("keywords" or "all") so onLoadMore can request the next page
	 * of that same query.
	 */
	private String type = ""; // keywords 以关键字查询, all 以选择条件查询

	/**
	 * Accumulates results across pages and backs the adapter.
	 */
	List<SearchResultBodyItemNew> data = new ArrayList<SearchResultBodyItemNew>(); // 数据数组

	/**
	 * Each flag is true while its filter (effect, category, brand) is unset; when false, the
	 * matching judge method passes the saved selection to the picker so it can show it
	 * preselected.
	 */
	private boolean isEmpty = true;
	private boolean isCateEmpty = true;
	private boolean isBrandEmpty = true;

	/**
	 * Checkbox states returned by the effect picker and handed back to it when it reopens.
	 */
	private boolean[] isCBoolean = new boolean[]{};

	private String effects = null;
	/**
	 * Group and child positions of the chosen category and list position of the chosen brand, kept
	 * only to preselect them in the pickers.
	 */
	private int mCGroupPos;
	private int mCChildPos;
	private int mBPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before the listener and adapter setup below, because the view fields
		// are null until it runs.
		ViewUtils.inject(this);
		setData();
		mListView.setXListViewListener(this);
		// Only pulling up to load more is used; pull-to-refresh is off and onRefresh does nothing.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mSeek.setOnRangeBarChangeListener(this);
		mNewAdapter = new SearchResultNewAdapter(data, this);
		mListView.setAdapter(mNewAdapter);
		//键盘搜索
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        // Either the keyboard's search action or an Enter key event starts a keyword
		        // search. Results are cleared and page reset first so the new results do not
		        // append to the old ones. Returning true consumes the event.
		        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
		            if (data != null) {
						data.clear();
						mNewAdapter.notifyDataSetChanged();
					}
					page = Constant.PAGE;
					if (isLogin(SearchAct.this)) {
						searchNewHttp(search_edit.getText().toString(), getUserId_2(), Constant.PAGE, Constant.ROW);
					} else {
						searchNewHttp(search_edit.getText().toString(), getUuid(), Constant.PAGE, Constant.ROW);
					}
		            return true;
		        }
		        return false;
		    }
		});
	}

	private void setData() {
		try {
			// Expects login JSON of the form {"user":{"userId":...}}; a JSONException is printed
			// and ignored, leaving mUserId unchanged.
			JSONObject obj = new JSONObject(SPUtils.getLoginMessage(this));
			mUserId = obj.getJSONObject("user").getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	
	
	
	
	
	
	@OnClick(value = { R.id.searchCard_layout, R.id.searchClean_btn, R.id.searchSearch_btn, R.id.search_back,
			R.id.searchCategory_layout, R.id.searchUseful_layout, R.id.retractLin, R.id.addproductitem,
			R.id.searchCard_close, R.id.searchCategory_close, R.id.searchUseful_close, R.id.retract })
	public void goClick(View v) {
		
		switch (v.getId()) {
		// 品牌选择
		case R.id.searchCard_layout:
			// The picker receives the previous selection only when a brand is already chosen, then
			// reports back through onActivityResult with CARD_REQ.
			Intent card = new Intent(this, SearchCardAct.class);
			judgeBrandJumpShow(isBrandEmpty, card);
			startActivityForResult(card, CARD_REQ);
			break;
		// 清空品牌搜索条件
		case  R.id.searchCard_close:
			// Resetting the label to its placeholder is what actually drops the filter:
			// searchNewHttpPort compares the label text with these placeholder strings and ignores
			// mBrandId once the text matches.
			isBrandEmpty = true;
			mCardTxt.setText("选择品牌");
			searchCard_close.setVisibility(View.GONE);
			break;
			
		// 类别选择
		case R.id.searchCategory_layout:
			Intent categoryIntent = new Intent(this, SearchCategoryAct.class);
			judgeCateJumpShow(isCateEmpty, categoryIntent);
			startActivityForResult(categoryIntent, CATEGORY_REQ);
			break;
		// 清空类别搜索条件
		case R.id.searchCategory_close:
			isCateEmpty = true;
			mCategoryTxt.setText("选择类别");
			searchCategory_close.setVisibility(View.GONE);
			break;

		// 功效选择
		case R.id.searchUseful_layout:
			Intent intent = new Intent(SearchAct.this, SearchEffectAct.class);
			judgeJumpShow(isEmpty, intent);
			startActivityForResult(intent, EFFECT_REQ);
			break;
		// 清空功效搜索条件
		case R.id.searchUseful_close:
			isEmpty = true;
			mUsefulTxt.setText("选择功效");
			searchUseful_close.setVisibility(View.GONE);
			break;
			
		// 清空条件
		case R.id.searchClean_btn:
			searchCard_close.setVisibility(View.GONE);
			searchCategory_close.setVisibility(View.GONE);
			searchUseful_close.setVisibility(View.GONE);

			// cleanUI receives the flags by value and cannot change the fields, which is why they
			// are reset to true right after the call.
			cleanUI(mCardTxt, mCategoryTxt, mUsefulTxt, mSeek, search_edit, isEmpty, isCBoolean, isCateEmpty,
					isBrandEmpty);
			isEmpty = isCateEmpty = isBrandEmpty = true;
			effects = null;
			if (data != null) {
				data.clear();
				mNewAdapter.notifyDataSetChanged();
			}
			break;
		// 搜索到结果列表
		case R.id.searchSearch_btn:
			if (data != null) {
				data.clear();
				mNewAdapter.notifyDataSetChanged();
			}
			// A new search always starts at the first page, and the retract bar and list footer
			// are shown again.
			page = Constant.PAGE;
			RelativeLayout lin = (RelativeLayout) findViewById(R.id.retractLin);
			lin.setVisibility(View.VISIBLE);
			LinearLayout footer = (LinearLayout) findViewById(R.id.xlistview_footer_layout);
			footer.setVisibility(View.VISIBLE);
			//关键字优先，不能通过条件过滤
			if (TextUtils.isEmpty(search_edit.getText())) {
				if (isLogin(this)) {
					searchNewHttpPort(mCardTxt, mCategoryTxt, mUsefulTxt, mSeek, mCateId, Constant.PAGE, Constant.ROW, getUserId_2());
				} else {
					String id = Utils.getImieStatus(this);
					searchNewHttpPort(mCardTxt, mCategoryTxt, mUsefulTxt, mSeek, mCateId, Constant.PAGE, Constant.ROW, id);
				}
				
			} else {
				if (isLogin(this)) {
					searchNewHttp(search_edit.getText().toString(), getUserId_2(), page, Constant.PAGERSIZE);
				} else {
					String id = Utils.getImieStatus(this);
					searchNewHttp(search_edit.getText().toString(), id, page, Constant.PAGERSIZE);
				}
					
			}
			
			break;
		// 搜索条件收起事件
		case R.id.retractLin:
			// The retract bar and the retract button both toggle the advanced panel.
			isOpen();
			break;
		case R.id.retract:
			isOpen();
			break;
		case R.id.addproductitem:
			Intent intent2 = new Intent(this, UploadProduct.class);
			intent2.putExtra("type", "product");
			startActivity(intent2);
			break;
		case R.id.search_back:
			// Hides the soft keyboard before closing so it does not stay over the previous screen.
			hintKbTwo();
			finish();
			break;
		default:
			break;
		}

	}

	
	public void isOpen() {
		// 如果是展开
		if (mSearch) {
			higehtLin.setVisibility(View.GONE);
			retractBtn.setText("高级搜索");
			retractIcon.setBackgroundResource(R.drawable.retract);
			mSearch = false;
		} else {
			higehtLin.setVisibility(View.VISIBLE);
			retractBtn.setText("收起");
			retractIcon.setBackgroundResource(R.drawable.retract_trun);
			mSearch = true;
		}
	}

	// 还原搜索条件
	public void cleanUI(TextView card, TextView category, TextView useful, SeekBarPressure pressure,
			EditText search_edit, boolean isEmpty, boolean[] effect) {
		card.setText(R.string.search_card_txt);
		category.setText(R.string.search_category_txt);
		useful.setText(R.string.search_useful_txt);
		pressure.setProgressLow(0);
		pressure.setProgressHigh(5);
		search_edit.setText("");
	}
	
	public void cleanUI(TextView card, TextView category, TextView useful, RangeBar pressure,
			EditText search_edit, boolean isEmpty, boolean[] effect, boolean isCateEmpty, boolean isBrandEmpty) {
		card.setText(R.string.search_card_txt);
		category.setText(R.string.search_category_txt);
		useful.setText(R.string.search_useful_txt);
		// Moves the thumbs to the first and last tick. With a price_ticks value of 11, for
		// example, the indices become 0 and 10, and the filter search turns them into the price
		// range [0 TO 100].
		pressure.setThumbIndices(0, getResources().getInteger(R.integer.price_ticks) - 1);
		search_edit.setText("");
	}

	/**
	 * 
	 * @Description keyword查询 ,用户操作
	 */
	public void searchNewHttp(String q, String qid, int mPage, int ROW) {
		// Setting type here makes later load-more calls repeat the keyword search; the query sent
		// is the text field prefixed with "text:".
		type = "keywords";
		Utils.showProgress("正在搜索", this);
		String keyword = "text:" + q;

		HttpImpl.getInstance().getNewSearch(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.disProgress(SearchAct.this);
				try {
					// A parse error is printed and swallowed, so the list keeps what it already
					// had.
					jsonNewParse(responseInfo.result);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.disProgress(SearchAct.this);
				showToast(msg);
				// Rolls back only when the failed page is still the current one and is beyond the
				// first page. For example, if page 3 fails while page is still 3, page becomes 2
				// and the load-more state is recomputed, so the same page can be requested again.
				if (mPage == page && mPage > Constant.PAGE) {
					page = mPage - 1;
					configList(hasMore());
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		}, qid, getSkinYType(), keyword, mPage, ROW);
	}

	/**
	 * Returns null when nothing is stored for mUserId; the value is passed to the search call
	 * either way.
	 */
	public String getSkinYType(){
		String ID = null;
		if (!TextUtils.isEmpty(SPUtils.getSkinTypeByUserId(this, mUserId))) {
			ID = SPUtils.getSkinTypeByUserId(this, mUserId);
		}
		return ID;
	}
	
	/**
	 * 
	 * @Description 高级搜索
	 */
	public void searchNewHttpPort(TextView card, TextView category, TextView useful, SeekBarPressure pressure,
			String mCid, int mPage, int mRow, String mUid) {
		type = "all";
		String brand = card.getText().toString(); // 品牌
		String effect = useful.getText().toString(); // 功效
		String cate = category.getText().toString(); // 类别
		int lowPrice = (int) (pressure.getProgressLow() * 1000); // 最低价格
		int highPrice = (int) (pressure.getProgressHigh() * 1000); // 最高价格
		String tailUrl = "";
		if (!brand.equals("选择品牌")) {
			tailUrl += "brandId:" + mBrandId + " AND ";

		}
		if (!cate.equals("选择类别")) {
			tailUrl += "cate2Id:" + mCid + " AND ";

		}
		if (!effect.equals("选择功效")) {
			tailUrl += "text:" + "(" + effect + ")" + " AND ";

		}
		tailUrl += "price" + ":[" + lowPrice + " TO " + highPrice + "]";

		Utils.showProgress("正在搜索", this);
		HttpImpl.getInstance().getNewSearch(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.disProgress(SearchAct.this);
				try {
					jsonNewParse(responseInfo.result);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.disProgress(SearchAct.this);
				showToast(msg);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		}, mUid, getSkinYType(), tailUrl, mPage, Constant.ROW);
	}

	public void searchNewHttpPort(TextView card, TextView category, TextView useful, RangeBar pressure,
			String mCid, int mPage, int mRow, String mUid) {
		// Builds a query of clauses joined by " AND ", always ending with the price range so no
		// trailing AND is left. For example, with a brand id of 12, no category or effect, and
		// thumbs at 2 and 5, the query is "brandId:12 AND price:[20 TO 50]".
		type = "all";
		String brand = card.getText().toString(); // 品牌
		String effect = useful.getText().toString(); // 功效
		String cate = category.getText().toString(); // 类别
		// Each RangeBar tick is worth 10 price units, so the price is the thumb index times 10.
		int lowPrice = pressure.getLeftIndex() * 10; // 最低价格
		int highPrice = pressure.getRightIndex() * 10; // 最高价格
		String tailUrl = "";
		if (!brand.equals("选择品牌")) {
			tailUrl += "brandId:" + mBrandId + " AND ";

		}
		if (!cate.equals("选择类别")) {
			tailUrl += "cate2Id:" + mCid + " AND ";

		}
		if (!effect.equals("选择功效")) {
			// The effect filter uses the label text itself, wrapped in parentheses.
			tailUrl += "text:" + "(" + effect + ")" + " AND ";

		}
		tailUrl += "price" + ":[" + lowPrice + " TO " + highPrice + "]";

		Utils.showProgress("正在搜索", this);
		HttpImpl.getInstance().getNewSearch(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.disProgress(SearchAct.this);
				try {
					jsonNewParse(responseInfo.result);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.disProgress(SearchAct.this);
				showToast(msg);
				if (mPage == page && mPage > Constant.PAGE) {
					page = mPage - 1;
					configList(hasMore());
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		}, mUid, getSkinYType(), tailUrl, mPage, Constant.ROW);
	}

	/**
	 * 
	 * @Description 解析搜索结果
	 * @param result
	 */
	public void jsonNewParse(String result) {
		Utils.disProgress(SearchAct.this);
		Gson gson = new Gson();
		// Gson maps the response into the result bean. getTotal is parsed with Integer.valueOf, so
		// a non-numeric total throws, and the callers' catch blocks print it.
		SearchResultBeanNew srbNew = gson.fromJson(result, SearchResultBeanNew.class);

		// 获得总数
		total = Integer.valueOf(srbNew.getTotal());
		// Appends rather than replaces, so pages add up; callers clear data before a fresh search.
		data.addAll(srbNew.getProducts());

		// Collapses the advanced panel and sets mSearch to match, exactly as isOpen does when
		// closing it.
		higehtLin.setVisibility(View.GONE);
		
		retractBtn.setText("高级搜索");
		retractIcon.setBackgroundResource(R.drawable.retract);
		mSearch = false;
		
		configList(hasMore());
		
		// With no results at all, the temps view replaces the list. Otherwise the list is shown
		// and its item click handler is attached.
		if (data.size() == 0) {
			temps.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			temps.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mNewAdapter.notifyDataSetChanged();
			mListView.setOnItemClickListener(this);
		}

	}

	@Override
	public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh, int mprogressLow, int mprogressHigh,
			double max, double min) {
		mLowPrice = (int) (progressLow * 1000);
		mHighPrice = (int) (progressHigh * 1000);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 功效
		case EFFECT_REQ:
			if (resultCode == SearchEffectAct.EFFECT_RES) {
				String effect = data.getStringExtra("effects");
				effects = effect;
				// An empty effect returns the label to its placeholder text, which removes the
				// effect clause from the next filter search.
				if(!TextUtils.isEmpty(effect)){
					mUsefulTxt.setText(effect);
					searchUseful_close.setVisibility(View.VISIBLE);
				} else {
					mUsefulTxt.setText("选择功效");
					searchUseful_close.setVisibility(View.GONE);
				}
				data.getIntExtra("size", 0);
				isEmpty = false;
				isCBoolean = data.getBooleanArrayExtra("isCheck");
				search_edit.setText("");
			}
			break;
		// 品牌
		case CARD_REQ:
			if (resultCode == SearchCardAct.CARD_RES) {
				String card = data.getStringExtra("card");
				mBrandId = data.getStringExtra("cardId");
				mBPos = data.getIntExtra("SelectedPosition", 0);
				mCardTxt.setText(card);
				isBrandEmpty = false;
				searchCard_close.setVisibility(View.VISIBLE);
				search_edit.setText("");
			}
			break;
		// 类别
		case CATEGORY_REQ:
			if (resultCode == SearchCategoryAct.CATEGORY_RES) {
				String category = data.getStringExtra("category");
				mCategoryTxt.setText(category);
				// The returned category id replaces the default "0" sent as cate2Id.
				mCateId = data.getStringExtra("categoryID");
				mCGroupPos = data.getIntExtra("groupPosition", 0);
				mCChildPos = data.getIntExtra("childPosition", 0);
				isCateEmpty = false;
				searchCategory_close.setVisibility(View.VISIBLE);
				search_edit.setText("");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the saved checkbox states and effect text only when an effect is set, so the picker
	 * starts blank otherwise.
	 */
	public void judgeJumpShow(boolean isEmpty, Intent intent) {
		if (!isEmpty) {
			intent.putExtra("isCheck", isCBoolean);
			intent.putExtra("effects", effects);
		}
	}
	
	public void judgeCateJumpShow(boolean isCateEmpty, Intent intent) {
		if (!isCateEmpty) {
			intent.putExtra("groupPosition", mCGroupPos);
			intent.putExtra("childPosition", mCChildPos);
			intent.putExtra("categoryID", mCateId);
		}
	}
	
	public void judgeBrandJumpShow(boolean isBrandEmpty, Intent intent) {
		if (!isBrandEmpty) {
			intent.putExtra("SelectedPosition", mBPos);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
		// XListView adds a header at position 0 and a footer at the last position; both are
		// skipped. Positions are shifted by one to reach the adapter, so the first result at
		// position 1 reads getItem(0).
		int footerPostion = ((Adapter) parent.getAdapter()).getCount() - 1;
		if (position == footerPostion || position == 0) {// XListView 加了头部View 有可能越界
			return;
		}
		Logs.e("position=======" + position);
		SearchResultBodyItemNew srbi = mNewAdapter.getItem(position - 1);
		String productId = srbi.getId();
		Logs.v("productId=" + productId);
		Intent intent = new Intent(this, ProductDateilAct.class);
		intent.putExtra("productId", productId);
		startActivity(intent);
	}
	
	// 判断加载更多
	private boolean hasMore() {
		// More pages exist while the reported total is greater than the rows covered through the
		// current page. For example, with a total of 45 and a page size of 20, page 2 gives 45 > 40,
		// so loading stays on, while page 3 gives 45 > 60 is false.
		return (total) > (page * Constant.PAGERSIZE);
	}

	// 配置列表是否可加载更多
	private void configList(boolean more) {
		// When no more pages remain, the progress dialog is dismissed and pull-to-load is turned
		// off.
		if (!more) {
			Utils.disProgress(SearchAct.this);
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}
	}
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// After a 2000 ms delay, page is incremented before onLoad, so hasMore already judges the
		// page being fetched. With a total of 45 and a page size of 20, moving to page 3 disables
		// further loading while the request for page 3 still fetches the last 5 rows.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				onLoad();
				Logs.v("onLoadMore  page=" + page);
				if (type.equals("all")) {
					if (isLogin(SearchAct.this)) {
						searchNewHttpPort(mCardTxt, mCategoryTxt, mUsefulTxt, mSeek, mCateId, page, Constant.PAGERSIZE, getUserId_2());
					} else {
						searchNewHttpPort(mCardTxt, mCategoryTxt, mUsefulTxt, mSeek, mCateId, page, Constant.PAGERSIZE, getUuid());
					}
				} else {
					if (isLogin(SearchAct.this)) {
						searchNewHttp(search_edit.getText().toString(), getUserId_2(), page, Constant.PAGERSIZE);
					} else {
						searchNewHttp(search_edit.getText().toString(), getUuid(), page, Constant.PAGERSIZE);
					}					
				}
			}
		}, 2000);
	}
	
	// 加载的结束步骤
		private void onLoad() {
			
			// Recomputes the load-more state, stops the header and footer animations, and stamps
			// the list with the current time in the default locale's time format.
			configList(hasMore());
			
			mListView.stopRefresh(); 
			mListView.stopLoadMore();
			// 设置最后更新时间
			DateFormat tm = DateFormat.getTimeInstance();
			Date dt = new Date();
			String timeString = tm.format(dt);
			mListView.setRefreshTime(timeString);
			
		}

	@Override
	public void onClick(View v) {

	}


	@Override
	public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex,
			int rightThumbIndex) {
		
	}



}
