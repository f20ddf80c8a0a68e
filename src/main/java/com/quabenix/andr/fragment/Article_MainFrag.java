/*
 * Shows a paged list of articles for one category, with a drop-down list of categories above it.
 * onAttach resets paging and empties the rows. onCreateView builds the category list from TempPool
 * through getCateData and wires the views; on a first load it creates the adapter and calls
 * initData. getArticles serves a page from CacheUtil when it is cached, and otherwise requests it
 * through HttpImpl and caches a non-empty reply; parseJson appends the rows and records the total.
 * Choosing a category, or pulling up for more, changes mArticleName or mPage and fetches again.
 * onResume copies love and comment counts stashed in CacheUtil back onto one row.
 */
package com.quabenix.andr.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quabenix.andr.MainTabUpdate;
import com.quabenix.andr.R;
import com.quabenix.andr.UIApplication;
import com.quabenix.andr.adapter.ArticleAdapter;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.bean.ArticleListBean;
import com.quabenix.andr.bean.ValueKeyBean;
import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.comm.CacheUtil;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.UmengUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.XListView;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the constructor that takes an article name; when the platform
 * recreates the fragment it uses the no-argument constructor, so mArticleName then starts empty.
 */
@SuppressLint("ValidFragment")
public class Article_MainFrag extends BaseFragment implements
		XListView.IXListViewListener ,View.OnClickListener{
	/**
	 * Map keys shared by getCateData, the SimpleAdapter column binding and the category click
	 * handler.
	 */
	public final static  String CATE_NAME = "cateName";
	public final static  String CATE_ID = "cateId";
	/**
	 * Single instance handed out by getInstance; only clearInstance resets it.
	 */
	private static Article_MainFrag instance;
	/**
	 * Rows given to ArticleAdapter; parseJson appends a page, and a category change or onAttach
	 * clears it, each followed by notifyDataSetChanged where an adapter exists.
	 */
	private List<ArticleBean> mData = new ArrayList<ArticleBean>();

	private XListView mListView;
	private Handler handler = new Handler();

	private ArticleAdapter articleAdapter;

	/**
	 * Categories parsed from TempPool by getCateData and then turned into cateListMap entries.
	 */
	private ArrayList<ValueKeyBean> mDataList = new ArrayList<ValueKeyBean>();
	private ListView cateListView;
	/**
	 * Static, so it outlives any one instance; getCateData fills it only while empty, which stops
	 * repeated onCreateView calls from duplicating categories.
	 */
	static List<Map<String, Object>> cateListMap =new  ArrayList<Map<String, Object>>();
	/**
	 * First argument of every getArticles request and part of the cache key; empty until a
	 * category is tapped or the constructor sets it.
	 */
	private String mArticleName = "";
	/**
	 * True means the next onCreateView creates the adapter and loads the first page; onAttach and
	 * the constructor set it, and onCreateView clears it after loading.
	 */
	private boolean isMarkLoad = true;
	private TextView mBackTx;
	private TextView mAllItem;
	private Button mShareBtn;
	private String mUserId;

	// 列表的总长度
	private int mTotal = -1;
	// 列表当前查询的第页
	private int mPage = Constant.PAGE;
	public Article_MainFrag() {

	}
	public Article_MainFrag(String articleName) {
		mArticleName = articleName;
		isMarkLoad = true;
		mPage = Constant.PAGE;
	}

	/**
	 * The bundle is ignored and every caller shares one instance, created on first call or after clearInstance.
	 */
	public static Article_MainFrag getInstance(Bundle bundle) {
		if (instance == null) {
			instance = new Article_MainFrag();
		}
		// Each call adds the instance to the inherited fragments collection again, even when it
		// already existed.
		fragments.add(instance);
		return instance;
	}
	// 定义回调的接口
	public interface onMainClickListener {
		public void onClick(View v);
	}
	onMainClickListener mCallback;

	/**
	 * Reattaching restarts from the first page with no rows, and isMarkLoad forces onCreateView to
	 * load again.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logs.v("onAttach");
		isMarkLoad = true;
		mPage = Constant.PAGE;
		if(mData!=null){
			mData.clear();
		}
		try {
			// The host activity must implement onMainClickListener; otherwise the cast fails and
			// is rethrown with a message naming the activity.
			this.mCallback = (onMainClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implements onMainClickListener ");
		}

	}

	/**
	 * The next getInstance then builds a new fragment, but cateListMap keeps its entries because
	 * it is static.
	 */
	public void clearInstance() {
		instance = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Returns true on every path; callers read the result from cateListMap, not from the return
	 * value.
	 */
	private boolean getCateData(ArrayList<ValueKeyBean> dataList) {
		// The raw column string is parsed only when TempPool holds no column list; otherwise
		// dataList stays as passed in.
		if (TempPool.getInstance().getColumnList()==null) {
			//从我们的tempPool临时池中获取cateOpt json字符串
			String column = TempPool.getInstance().getColumnMap();
			Gson gson = new Gson();
			// A TypeToken keeps the List<ValueKeyBean> element type, which is lost at runtime, so
			// Gson builds ValueKeyBean objects.
			Type listType = new TypeToken<List<ValueKeyBean>>() {
			}.getType();
			List<ValueKeyBean> list = gson.fromJson(column, listType);
			dataList.addAll(list);
		}
		// For example, two beans with values "A" and "B" give two maps, each holding the value
		// under CATE_NAME and the key under CATE_ID.
		if (dataList != null && dataList.size() > 0 && cateListMap.isEmpty()) {
			//解析categoryList，将类目名称和类目id封装成listmap激活listview
			for (ValueKeyBean data : dataList) {
				HashMap<String, Object> cateMap = new HashMap<String, Object>();
				cateMap.put(Article_MainFrag.CATE_NAME,
						data.getValue());
				cateMap.put(Article_MainFrag.CATE_ID,
						data.getKey());
				cateListMap.add(cateMap);
			}
			return true;
		}
		return true;
	}

	@Override                    
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logs.v("onCreateView");
		View v = inflater.inflate(R.layout.fragment_article_update, container,
				false);
		
		cateListView = (ListView)v.findViewById(R.id.articleCateLayout);
		/** 初始化类目 */
		getCateData(mDataList);
		// Binds only the CATE_NAME entry of each map to the artilceCateName text view of
		// item_article_cate.
		ListAdapter listAdapter = new SimpleAdapter(UIApplication.getContextObject(), cateListMap, R.layout.item_article_cate,
				new String[] { Article_MainFrag.CATE_NAME },
				new int[] { R.id.artilceCateName });
		
		cateListView.setAdapter(listAdapter);
		// A tap hides the list, takes the name from the map at the tapped position, empties the
		// rows and reloads from the first page under the new name.
		cateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				cateListView.setVisibility(View.GONE);
				// Concatenating with "" turns the stored Object into a String.
				mArticleName = cateListMap.get(arg2).get(Article_MainFrag.CATE_NAME)+"";
				mData.clear();
				// Notifying before the reload clears the old category's rows at once, instead of
				// when the new page arrives.
				articleAdapter.notifyDataSetChanged();
				mPage = Constant.PAGE;
				initData();
			}
		});

		mListView = (XListView) v.findViewById(R.id.listView);
		mAllItem = (TextView) v.findViewById(R.id.article_textView);
		mBackTx = (TextView)v.findViewById(R.id.article_back);
		mShareBtn = (Button)v.findViewById(R.id.article_btnOther);
		// Reads the user id from the stored login JSON before any request is sent.
		setData();
		mListView.setXListViewListener(this);
		// Only pull-up loading is used; onRefresh is empty, so pull-down refresh stays off.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);

		// When isMarkLoad is false, no request is made and the rows already in mData are kept.
		if (isMarkLoad) {
			articleAdapter = new ArticleAdapter(mData, getActivity());
			mListView.setAdapter(articleAdapter);
			initData();

			isMarkLoad = false;
		} else {
			// 如果离开Fragment在回到当前Fragment
			if (mData != null && mData.size() > 0) {

			} else {
			}
		}
		mAllItem.setOnClickListener(this);
		mBackTx .setOnClickListener(this);
		mShareBtn.setOnClickListener(this);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Follows the path user.userId in the saved login message; on a JSONException the trace is
	 * printed and mUserId keeps its previous value, which is null at first.
	 */
	private void setData() {
		try {
			mUserId = new JSONObject(SPUtils.getLoginMessage(getActivity())).getJSONObject("user").getString("userId");		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// The user id and skin type come from BaseFragment helpers; the page size is Constant.ROW.
		getArticles(mArticleName, getUserId(getActivity()), getSkinType(isLogin(getActivity()),getActivity()),mPage, Constant.ROW);
	}

	/**
	 * 获得文章列表
	 * @param loveArticle
	 * @param userId
	 * @param skinType
	 * @param page
	 * @param pageSize
	 */
	private void getArticles(String loveArticle, final String userId, final String skinType,int page,int pageSize) {
		Logs.e("getArticles>>>"+loveArticle+","+userId+","+skinType+","+page+","+pageSize);
		// The progress dialog is closed on the cache path, in both callbacks, and by configList
		// when no pages are left.
		Utils.showProgress("正在加载", getActivity());
		// Final copies let the callbacks use the values of this request, even if mPage or
		// mArticleName changes before the reply arrives.
		final int capturedPage = page;
		final int capturedPageSize = pageSize;
		final String capturedArticleName = loveArticle;
		final String capturedUserId = userId;
		// The cache is keyed on name, user, page and page size; a non-empty hit is parsed at once
		// and no network call is made.
		String articles = CacheUtil.getArtciles(loveArticle, userId, capturedPage, capturedPageSize);
		if(articles!=null&&!articles.equals("")){
			parseJson(articles);
			Utils.disProgress(getActivity());
		}else{
			HttpImpl.getInstance().getArticles(new RequestCallBack<String>() {
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Utils.disProgress(getActivity());
					// A failed later page rolls mPage back only if no newer load has moved it; for
					// example, mPage 3 with a failed page 3 becomes 2, so the next load-more asks
					// for page 3 again. A failed first page leaves mPage unchanged.
					if (capturedPage > Constant.PAGE && mPage == capturedPage) {
						mPage--;
						configList(hasMore());
					}
					
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Utils.disProgress(getActivity());
					parseJson(responseInfo.result);
					// Only non-empty replies are cached, under the captured request values, so the
					// key matches the page that was asked for.
					if(responseInfo.result!=null&&!responseInfo.result.equals("")){
						CacheUtil.putArtilces(capturedArticleName, capturedUserId, capturedPage, capturedPageSize, responseInfo.result);
					}
				}
			}, loveArticle, userId, skinType, page, pageSize);
		}
		
	}

	/**
	 * Status 0 counts as success; any other status, or a null parse, only shows a toast and leaves
	 * mTotal and the rows as they were.
	 */
	public void parseJson(String result) {
		Gson gson = new Gson();
		ArticleListBean alBean = gson.fromJson(result, ArticleListBean.class);
		if(alBean != null && alBean.getStatus()==0){
			mTotal = alBean.getTotal();
			Logs.v("mTotal>>>>>"+mTotal);
			// Pages are appended, so the rows hold every page loaded since the last clear.
			mData.addAll(alBean.getArticles());
			configList(hasMore());
			// An empty result after appending hides the list view entirely.
			if (mData.size() == 0) {
				mListView.setVisibility(View.GONE);
			} else {
				mListView.setVisibility(View.VISIBLE);
				articleAdapter.notifyDataSetChanged();
			}
		}else{
			showCenterToast("数据请求失败");
		}
		
	}

	// 根据总条数，判断数据是否有更多数据
	private boolean hasMore() {
		// For example, with PAGERSIZE 10 and mTotal 25, page 2 gives 25 > 20, so more pages exist;
		// page 3 gives 25 > 30, so none do; mTotal -1 always gives false.
		return mTotal > mPage * Constant.PAGERSIZE;
	}

	// 判断是否显示所有的数据
	private void configList(boolean hasMore) {
		// When nothing is left, the progress dialog is closed and pull-up loading is turned off.
		if (!hasMore) {
			Utils.disProgress(getActivity());
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}
	}

	/**
	 * Called in onLoadMore after mPage is increased, so hasMore is judged against the page about
	 * to be requested; it also stops both list indicators and stamps the current time.
	 */
	private void onLoad() {
		configList(hasMore());
		mListView.stopRefresh();
		mListView.stopLoadMore();
		DateFormat format = DateFormat.getTimeInstance();
		Date now = new Date();
		String date = format.format(now);
		mListView.setRefreshTime(date);
	}

	@Override
	public void onRefresh() {
		// 下拉刷新
	}
	
	/**
	 * Applies counts that CacheUtil holds for one row index, then removes all three values so they
	 * are applied only once.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mListView != null) {
			Integer postion = CacheUtil.getArticleListViewIndex();
			Integer loveCount = CacheUtil.getArticleLoveCount();
			Integer comentCount = CacheUtil.getArticleCommentCount();
			if (postion != null && postion >=0) {
				// An index outside mData throws inside this try; the trace is printed and the
				// cached values are left in place.
				try {
					if (mData!=null) {
						ArticleBean articleBean = mData.get(postion);
						if (loveCount!=null) {
							articleBean.setLoveCount(loveCount);
						}
						if (comentCount!=null) {
							articleBean.setCommentCount(comentCount);
						}
						articleAdapter.notifyDataSetChanged();
						CacheUtil.removeArticleListViewIndex();
						CacheUtil.removeArticleLoveCount();
						CacheUtil.removeArtilcCommentCount();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * After a one-second delay the page number goes up, and then that page is requested; for
	 * example, mPage 1 becomes 2 and page 2 is fetched.
	 */
	@Override
	public void onLoadMore() {
		// 加载更多
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPage++;
				onLoad();
				Logs.v("onLoadMore  page="+mPage);
				getArticles(mArticleName, getUserId(getActivity()), getSkinType(isLogin(getActivity()),getActivity()),mPage, Constant.ROW);
			}
		}, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.article_textView:
			// Toggles the category list and switches the header icon between two drawables to
			// match.
			if(cateListView.getVisibility() == View.VISIBLE){
				//如果显示cate布局
				mAllItem.setBackgroundResource(R.drawable.icon_big_hb_n);
				cateListView.setVisibility(View.GONE);
			}else{
				//如果隐藏cate布局
				mAllItem.setBackgroundResource(R.drawable.icon_big_hb_f);
				cateListView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.article_back:
			// Opens MainTabUpdate with the application context as the intent's context.
			Intent intent = new Intent(UIApplication.getContextObject(),MainTabUpdate.class);
			startActivity(intent);
			break;
		case R.id.article_btnOther:
			// Passes fixed title, link and text strings and the logo drawable to the share helper.
			UmengUtils.share(getActivity(), "推文   成功没有啊", "http://www.sampleapp.example/", "sampleapp 很好" ,R.drawable.logo);
			break;
		default:
			break;
		}
		
	}
}
