/*
 * Drives a list of topic replies, each row showing the author, text, images, a like box with its
 * count and a short thread of nested replies fetched from the server. Per-row state sits in
 * parallel lists indexed by position: like counts, comment totals, loaded nested replies, the next
 * page to fetch, and a flag for whether the first fetch is still pending. getView binds each row
 * through initView, which starts the first fetch, decides the more/fold controls and draws the
 * cached nested replies. Clicks change that shared state and call notifyDataSetChanged so rows are
 * rebound. Like changes go through a Handler message that adjusts the count. Reply clicks are sent
 * to a separate handler supplied by the caller.
 */
package com.quabenix.andr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.TopicPicDetailAct;
import com.quabenix.andr.UIActivity;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.bean.TopicDetailReplyBean;
import com.quabenix.andr.bean.TopicReplyInfo;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.comm.JsonParseTopic;
import com.quabenix.andr.comm.SkintypeUtil;
import com.quabenix.andr.face.FaceConversionUtil;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.CycleImageView;
import com.tencent.open.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicReplyAdapterUpdate extends UIAdapter<ArticleBean> { 
	
	private OnViewMearsureListener onViewMearsureListener;
	private List<ArticleBean> mData = new ArrayList<ArticleBean>();
	/**
	 * One list of loaded nested replies per row. initSubData seeds each new row with a single new
	 * ArticleBean, and fetches later replace or extend it.
	 */
	private List<List<ArticleBean>> mSubData = new ArrayList<List<ArticleBean>>();
	/**
	 * One single-entry map per row whose key is the row's own position, so the count is always
	 * read as mLoveCList.get(position).get(position).
	 */
	private List<HashMap<Integer, Integer>> mLoveCList = new ArrayList<HashMap<Integer, Integer>>();
	/**
	 * True while a row's first nested-reply fetch is still due. initView clears it after starting
	 * the fetch, and foldClick sets it again.
	 */
	private List<Boolean> isFirstList = new ArrayList<Boolean>();
	/**
	 * UP and DOWN are both Handler message codes and the isReverse value sent to the server (1
	 * likes, 0 unlikes). SEND tags the reply message posted to mDetailHandler.
	 */
	private final int UP = 1,DOWN = 0,SEND = 3;
	/**
	 * Compared against each item's getProductId() in initView to show lordTipsTx. It stays empty
	 * until the first noticeUpdateData overload sets it.
	 */
	private String publisherID = "";
	/**
	 * Comment count per row, copied from getCommentCount(). It decides whether more/fold show and
	 * how many replies remain.
	 */
	private List<Integer> mTotalList = new ArrayList<Integer>();
	/**
	 * Page number per row for nested-reply fetches. It starts at Constant.PAGE and is advanced by
	 * moreClick and onGetMore.
	 */
	private List<Integer> mPageList = new ArrayList<Integer>();
	/**
	 * Like state keyed by article id rather than position, so a recycled row view gets the
	 * checkbox state of the item it now shows.
	 */
	private HashMap<String, Boolean> mLovedMap = new HashMap<String, Boolean>();
	private Handler mHandler,mDetailHandler;
	public TopicReplyAdapterUpdate(List<ArticleBean> data, Context context) {  
        super(data, context);  
        // A no-argument Handler binds to the looper of the thread running the constructor, so the
        // adapter must be built on a thread with a looper. Message handling and the onGetMore
        // delay then run on that thread.
        mHandler = new Handler(){
        	@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int id = msg.arg1;
				// arg1 carries the row position. The like count is read before the switch, so the
				// row's map must exist for any message sent here.
				int zan = mLoveCList.get(id).get(id);
				switch (msg.what) {
				case DOWN:
					zan = zan - 1;
					mLoveCList.get(id).put(id,zan);
					Logs.e("DOWN=" + id + ","+ zan + "," +
							mLoveCList.get(id).get(id));
					notifyDataSetChanged();
					break;
				case UP:
					zan = zan + 1;
					mLoveCList.get(id).put(id,zan);
					Logs.e("UP=" + id + "," + zan + "," +
							mLoveCList.get(id).get(id));
					notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
    		
    	};
        this.mData = data;
		// At this point the field lists are still the empty lists from their declarations, so
		// initPList, initSubData and initFList see nothing to keep and give every row default
		// values.
		mLoveCList = initLoveClist(mData);
		mTotalList = initTList(mData);
		mSubData = initSubData(mData);
		mPageList = initPList(mData);
		isFirstList = initFList(mData);
    }
	public TopicReplyAdapterUpdate(List<ArticleBean> data, Context context ,Handler detaiHandler) {  
        super(data, context);  
        mHandler = new Handler(){
        	@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int id = msg.arg1;
				int zan = mLoveCList.get(id).get(id);
				switch (msg.what) {
				case DOWN:
					zan = zan - 1;
					mLoveCList.get(id).put(id,zan);
					Logs.e("DOWN=" + id + ","+ zan + "," +
							mLoveCList.get(id).get(id));
					notifyDataSetChanged();
					break;
				case UP:
					zan = zan + 1;
					mLoveCList.get(id).put(id,zan);
					Logs.e("UP=" + id + "," + zan + "," +
							mLoveCList.get(id).get(id));
					notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
    		
    	};
        this.mData = data;
		// The per-row lists below hold one entry per item, indexed by position; only this
		// constructor sets mDetailHandler.
		mLoveCList = initLoveClist(mData);
		mTotalList = initTList(mData);
		mSubData = initSubData(mData);
		mPageList = initPList(mData);
		isFirstList = initFList(mData);
		// The first constructor leaves this null, which makes replyCountClick send nothing.
		mDetailHandler = detaiHandler;
    }
	
	//每项的点赞数存入以位置为键的Map中
	public List<HashMap<Integer, Integer>>  initLoveClist(List<ArticleBean> mData){
		List<HashMap<Integer, Integer>> loveCList =  new ArrayList<HashMap<Integer, Integer>>();
		int count = mData.size();
		for(int i = 0;i < count;i++){
			HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
			// For three items with counts 4, 0 and 7 the result is [{0=4}, {1=0}, {2=7}].
			map.put(i, mData.get(i).getLoveCount());
			loveCList.add(map);
		}
		return loveCList ;
	}
	
	/**
	 * Rebuilt on every data update from the items' own comment counts, so totals always follow the
	 * latest data rather than what has been loaded.
	 */
	public List<Integer> initTList(List<ArticleBean> mData){
		List<Integer> totalList =  new ArrayList<Integer>();
		int count = mData.size();
		for(int i = 0;i < count;i++){
			Integer total =  mData.get(i).getCommentCount();
			totalList.add(total);
		}
		return totalList;
	}
	
	public List<Integer> initPList(List<ArticleBean> mData){
		List<Integer> pageList =  new ArrayList<Integer>();
		int count = mData.size();
		for(int i =0 ;i < count;i++){
			// This reads the field mPageList, not the parameter, so rows that already exist by
			// index keep their page and only extra rows start at Constant.PAGE.
			if (mPageList == null || mPageList.size() == 0) {
				Integer page = Constant.PAGE;
				pageList.add(page);
			} else {
				if (i < mPageList.size())
					pageList.add(i, mPageList.get(i));
				else {
					Integer page = Constant.PAGE;
					pageList.add(page);
				}
			}
		}
		return pageList;
	}
	
	public List<Boolean> initFList(List<ArticleBean> mData){
		List<Boolean> firstList =  new ArrayList<Boolean>();
		int count = mData.size();
		for(int i =0;i< count;i++){
			// Like initPList, this reads the field isFirstList so existing rows keep their flag
			// and only new rows get true.
			if (isFirstList == null || isFirstList.size() == 0) {
				Boolean isFirst = true;
				firstList.add(isFirst);
			} else {
				if (i < isFirstList.size()){
					firstList.add(i, isFirstList.get(i));
				}else{
					Boolean isFirst = true;
					firstList.add(isFirst);
				}
			}
		}
		return firstList;
	}
	
	/**
	 * With page equal to Constant.PAGE every row is reset to true, so all rows fetch their nested
	 * replies again. Any other page keeps existing flags by index.
	 */
	public List<Boolean> initFListOnPage(List<ArticleBean> mData ,int page){
		List<Boolean> firstList =  new ArrayList<Boolean>();
		int count = mData.size();
		for(int i =0;i< count;i++){
			if(page == Constant.PAGE){//下啦
				Boolean isFirst = true;
				firstList.add(isFirst);
			}else{
				if (isFirstList == null || isFirstList.size() == 0) {//上啦
					Boolean isFirst = true;
					firstList.add(isFirst);
				} else {
					if (i < isFirstList.size())
						firstList.add(i, isFirstList.get(i));
					else {
						Boolean pageFirst = true;
						firstList.add(pageFirst);
					}
				}
			}
		}
		return firstList;
	}
	
	public List<List<ArticleBean>> initSubData(List<ArticleBean> mData){
		List<List<ArticleBean>> subData =  new ArrayList<List<ArticleBean>>();
		int count = mData.size();
		for(int i = 0;i < count;i++){
			// Existing rows reuse the same list objects from the field mSubData by index, so
			// replies already loaded for a row survive the rebuild. Only rows beyond the old size
			// get a fresh seeded list.
			if (mSubData == null || mSubData.size() == 0) {
				List<ArticleBean> replies = new ArrayList<ArticleBean>();
				ArticleBean aBean = new ArticleBean();
				replies.add(aBean);
				subData.add(replies);
			} else {
				if (i < mSubData.size()){
					subData.add(i, mSubData.get(i));
				}else{
					List<ArticleBean> replies = new ArrayList<ArticleBean>();
					ArticleBean aBean = new ArticleBean();
					replies.add(aBean);
					subData.add(replies);
				}
			}
		}
		return subData ;
	}
	public void noticeUpdateData(int page ,List<ArticleBean> data, String publisherId){
		this.mData = data;
		mLoveCList = initLoveClist(mData);
		mTotalList = initTList(mData);
		if(page == Constant.PAGE){
			// Clearing first makes initSubData see an empty field and seed every row anew. The old
			// outer list object is emptied, not kept.
			mSubData.clear();
			mSubData = initSubData(mData);
			// Cleared for the same reason, so initPList puts every row back to Constant.PAGE.
			mPageList.clear();
			mPageList = initPList(mData);
			isFirstList= initFListOnPage(mData, page);
		}else {
			mSubData = initSubData(data);
			mPageList = initPList(mData);
			isFirstList= initFListOnPage(mData, page);
		}
		// Stored before notifyDataSetChanged so the rebind already compares product ids against
		// the new publisher id.
		this.publisherID = publisherId;
		notifyDataSetChanged();
	}
	
	public void noticeUpdateData(int page ,List<ArticleBean> data, List<List<ArticleBean>> subData){
		this.mData = data;
		mLoveCList = initLoveClist(mData);
		mTotalList = initTList(mData);
		// On any page other than Constant.PAGE, existing rows keep their reply lists, page numbers
		// and first-load flags; new rows get fresh entries.
		if(page == Constant.PAGE){
			mSubData.clear();
			// The caller's list becomes mSubData directly. mPageList and isFirstList are not
			// cleared here, so initPList and initFList still carry over the old values by index.
			mSubData = subData;
			mPageList = initPList(mData);
			isFirstList= initFList(mData);
		} else {
			mSubData = initSubData(mData);
			mPageList = initPList(mData);
			isFirstList= initFList(mData);
		}
		notifyDataSetChanged();
	}
	
	@Override  
    public int getCount() {  
        // A null data list counts as empty.
        return mData != null ? mData.size() : 0;  
    }  
  
    @SuppressLint("ResourceAsColor")
	@Override  
    public View getView(final int position, View convertView, ViewGroup parent) {  
        ViewHolder viewHolder;  
		Logs.v("getView  position= "+ position);

		// A new view gets its holder fields filled by xUtils from the @ViewInject ids. A recycled
		// view gets the holder back from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.topic_detail_list_item_update, null);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        // The view is inflated before this check, so even with no data a valid view is returned.
        if (mData == null || mData.size() == 0) {
			return convertView;
		}

		final ArticleBean aBean = mData.get(position);
		
		initView(viewHolder, aBean, position);
		final String replyerName = aBean.getUserNickName();
		final String publisherId = aBean.getPublisherId();
		final ViewHolder holder =viewHolder ;
		// The old listener is removed before setChecked. Otherwise restoring state on a recycled
		// view would fire the previous row's listener and send a like request.
		viewHolder.loveCountBox.setOnCheckedChangeListener(null);
		Boolean loved = mLovedMap.get(aBean.getArticleId());
		viewHolder.loveCountBox.setChecked(loved != null && loved);
		viewHolder.loveCountBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The new state is recorded before loveClick, so a rebind during the
						// request shows the box as the user left it.
						mLovedMap.put(aBean.getArticleId(), isChecked);
						loveClick(buttonView, isChecked, position, aBean,
								holder);
					}
				});

		viewHolder.replyCountImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				replyCountClick(aBean, replyerName, publisherId);
			}
		});

		viewHolder.replyCountTx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				replyCountClick(aBean, replyerName, publisherId);
			}
		});

		viewHolder.foldTx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The total is read when the click happens, not when the row was bound.
				foldClick(position, holder, mTotalList.get(position));
			}
		});

		viewHolder.moreTx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moreClick(position, aBean, holder, mTotalList.get(position));
			}
		});

        return convertView;  
    }  
	
	/**
	 * Renders the cached nested replies for one row. It is called at the end of initView, so the
	 * layout is rebuilt on every bind.
	 */
	public void initShowReplyCommet(int position ,ViewHolder viewHolder) {

		if (mSubData.get(position) != null) {

			if (viewHolder.mReplyCommetLayout != null) {
				viewHolder.mReplyCommetLayout.removeAllViews();
			}

			List<ArticleBean> list = mSubData.get(position);

			Logs.e(">>>>>>>>>>" + list.size());

			int count = list.size();

			for (int i = 0; i < count; i++) {
				ArticleBean replyBean = list.get(i);
				// Entries that Util.isEmpty reports as having no id or no content are skipped,
				// which covers the seeded ArticleBean when its fields are empty.
				if (Util.isEmpty(replyBean.getArticleId())
						|| Util.isEmpty(replyBean.getContent())) {
					continue;
				} else {
					// Visibility is only ever set to VISIBLE here. Nothing in this method hides
					// the layout.
					viewHolder.mReplyCommetLayout.setVisibility(View.VISIBLE);
					TextView text = new TextView(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					text.setLayoutParams(params);
					text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					// Padding is in pixels, 11 on left, top and right and 0 at the bottom.
					text.setPadding(11, 11,
							11, 0);
					text.setTextColor(context.getResources().getColor(
							R.color.zone_itemTime_color));
					initTextView(text, list.get(i));
					viewHolder.mReplyCommetLayout.addView(text);
				}
			}
		}
	}
	/**
	 * With two or fewer entries nothing is added. With more, only the first two are appended, and
	 * the layout is not cleared first.
	 */
	public void initShowReplyCommetTwoItem(int position ,ViewHolder viewHolder) {

		if (mSubData.get(position).size() > 2) {
			List<ArticleBean> list = mSubData.get(position).subList(0, 2);

			int count = list.size();

			for (int i = 0; i < count; i++) {
				TextView text = new TextView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				text.setLayoutParams(params);
				text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				text.setPadding(0, 0, 8, 0);
				text.setTextColor(context.getResources().getColor(
						R.color.zone_itemTime_color));
				text.setTextSize(12);
				initTextView(text, list.get(i));
				viewHolder.mReplyCommetLayout.addView(text);
			}
		}
	}
	
	public void judgeShowMoreOrFold(int total , ViewHolder viewHolder){

		if (total <= 2) {
			// 4 and 0 are the values of View.INVISIBLE and View.VISIBLE, so the controls keep
			// their space when hidden.
			viewHolder.foldTx.setVisibility(4);
			viewHolder.moreTx.setVisibility(4);
		} else {
			viewHolder.foldTx.setVisibility(0);
			viewHolder.moreTx.setVisibility(0);
		}
	}
	
	/**
	 * Binds one row's fields. It may also start the row's first nested-reply fetch, and it sets
	 * the more/fold controls from the comment total and the number of replies loaded.
	 */
	public void initView(ViewHolder viewHolder,final ArticleBean aBean,final int position){
		
		if (aBean != null) {
			final String headUrl = aBean.getUserImgUrl();
			final String imageUrls = aBean.getImgUrl();
		
			if (!TextUtils.isEmpty(headUrl)) {
				ImageLoaderHelper.getInstance(context).displayImage(headUrl,
						viewHolder.userHeadIamg);
			}
			final String itemPublishId = aBean.getProductId();

			// A null product id leaves lordTipsTx as the recycled view had it.
			if (itemPublishId != null) {
				if (itemPublishId.equals(publisherID))
					viewHolder.lordTipsTx.setVisibility(View.VISIBLE);
				else
					viewHolder.lordTipsTx.setVisibility(View.GONE);
			}

			String level = aBean.getUserLevel();

			judgeNull(level, viewHolder.userLevelTx);
			judgeNull(aBean.getUserNickName(), viewHolder.userNameTx);
			if (!com.quabenix.andr.comm.Util.isStrEmpty(aBean.getUserSkinType())) {
				viewHolder.userSkinTypeTx.setImageResource(SkintypeUtil
						.getPicIdBySkintype(aBean.getUserSkinType()));
			}
			judgeNull(aBean.getUserAge(), viewHolder.userAgeTx);
			judgeNull(aBean.getRelativeTime(), viewHolder.timeTx);
			judgeZero(aBean.getCommentCount(), viewHolder.replyCountTx);
			// The count shown comes from mLoveCList, not the bean, so local like changes appear
			// before the data is reloaded.
			if (mLoveCList == null || mLoveCList.size() == 0) {

			} else
				judgeZero(mLoveCList.get(position).get(position),viewHolder.loveCountTx);

			judgeEmojiNull(aBean.getContent(), viewHolder.contextTx);
			initImageViewLayout(imageUrls, viewHolder, position);
			// Fold starts hidden on every bind. The total checks below decide whether it shows
			// again.
			viewHolder.foldTx.setVisibility(View.INVISIBLE);
			if(aBean.getCommentCount() == 0)
				viewHolder.dividerTx.setVisibility(View.GONE);
			else {
				// The flag is cleared right after the request starts. The fetch's success calls
				// notifyDataSetChanged, which rebinds this row, and without the cleared flag each
				// rebind would start another fetch.
				if(isFirstList.get(position)){
					// 首次显示时加载回复
					getTopicDetailReplyComment(aBean.getArticleId(),
							mPageList.get(position), Constant.ROW_TWO,
							viewHolder, position);
					isFirstList.set(position, false);
				}
			}
			
			 int total = mTotalList.get(position);
			 final int hasShowNum = total - 2; //剩余评论数量
			// 判断是否还有更多
			 if(total >= 0  && total < 3){
				 	viewHolder.foldTx.setVisibility(View.INVISIBLE);
				 	viewHolder.moreTx.setVisibility(View.INVISIBLE);
			 }else{
				 if(total >= 3){
					 viewHolder.moreTx.setVisibility(View.VISIBLE);
					 // Remaining replies. For total 10 with 2 loaded this is 8.
					 int subTotal = total - mSubData.get(position).size();
					 // With two or fewer loaded, such as just the seeded entry or the first fetch,
					 // more shows the remaining count and fold stays hidden.
					 if(mSubData.get(position).size() <= 2 ){
						 judgeNull(subTotal + "" , "更多" , "条回复" , viewHolder.moreTx);
						 viewHolder.moreTx.setTextColor(context.getResources().getColor(
									R.color.topic_commentMore_color));
						 viewHolder.moreTx.setClickable(true);
						 viewHolder.foldTx.setVisibility(View.INVISIBLE);
					 }else if(mSubData.get(position).size() < total - 1){
						 judgeNull(subTotal + "" , "更多" , "条回复" , viewHolder.moreTx);
						 viewHolder.moreTx.setTextColor(context.getResources().getColor(
									R.color.topic_commentMore_color));
						 viewHolder.moreTx.setClickable(true);
						 viewHolder.foldTx.setVisibility(View.VISIBLE);
					 }else if(mSubData.get(position).size() >= total - 1){
						 viewHolder.moreTx.setClickable(false);
						 judgeNull("已加载全部评论" , viewHolder.moreTx);
						 viewHolder.moreTx.setTextColor(context.getResources().getColor(
									R.color.zone_itemName_color));
						 viewHolder.foldTx.setVisibility(View.VISIBLE);
					 }
				 }
			 }
			 initShowReplyCommet(position,viewHolder);
		}
		
	}
	
	/**
	 * Fetches one page of nested replies for a row. The page and row position are captured as
	 * finals, so the callback updates the row that asked even if the list changed since.
	 */
	public void getTopicDetailReplyComment(String topicId, final int page,
			final int pageSize, final ViewHolder viewHolder,
			final int position) {
		HttpImpl.getInstance().getTopicDetailReplyComment(
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Logs.e("getTopicDetailReplyComment=" + arg0.result);
						TopicDetailReplyBean tdrBean = JsonParseTopic
								.parseTopicDetailReplyJson(arg0.result);
						// Only a Constant.PAGE fetch replaces the row's list, dropping the seeded
						// entry or a folded list. Later pages append.
						if (page == Constant.PAGE) {
							if(mSubData.get(position) != null)
								mSubData.get(position).clear();
						}
					
						mSubData.get(position).addAll(tdrBean.getComments());
						// hasMore reads the row's current page, which moreClick and onGetMore may
						// already have advanced.
						configList(hasMore(position), viewHolder);
						notifyDataSetChanged();

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Utils.disProgress(context);
					}
				}, topicId, page, pageSize);
	}
	
	/**
	 * 
	 * 点赞、取消点赞
	 * 
	 * */
	public void getTopicReplyLove(String userId, String topicReplyId,
			final int isReverse) {
		// Sends a like (isReverse 1) or unlike (0) for one reply and shows a toast. The local
		// count has already been changed through mHandler before this request finishes.
		HttpImpl.getInstance().getTopicReplyLove(
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Logs.e("getTopicReplyLove=" + arg0.result);
						Utils.disProgress(context);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(arg0.result);
							String status = jsonObject.getString("status");
							// A status of "0" counts as success. Any other status shows a failure
							// toast, and unparsable JSON is only printed.
							if (status.equals("0")) {
								if (isReverse == UP) {
									showCenterToast("点赞成功");
								} else
									showCenterToast("取消点赞");
							} else
								showCenterToast("getTopicReplyLove 失败");
						} catch (JSONException e) {
							e.printStackTrace();
						}				
					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Utils.disProgress(context);
					}
				}, userId, topicReplyId, isReverse);
	}
	
	/**
	 * Reads the stored login JSON and returns user.userId.
	 */
	private String getUserId(Context context){
		String husId ="";
		String userInfo = SPUtils.getLoginMessage(context);
		JSONObject object;
		try {
			object = new JSONObject(userInfo);
			JSONObject userJsonObject = object.getJSONObject("user");
			// If the JSON cannot be parsed or lacks these keys, the exception is printed and the
			// empty string is returned.
			husId = userJsonObject.getString("userId");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return husId;
		
	}
	
	/**
	 * More replies remain when the total exceeds pages × PAGERSIZE. For a total of 25 at page 2,
	 * that means 25 > 2 × PAGERSIZE.
	 */
	private boolean hasMore(int position){
		return mTotalList.get(position) > mPageList.get(position) * Constant.PAGERSIZE;
	}
	
	/**
	 * Hides the progress indicator only when nothing more remains. When hasMore is true it leaves
	 * the indicator as it is.
	 */
	private void configList(boolean hasMore, final ViewHolder headerHolder) {
		if (hasMore) {
		} else {
			Utils.disProgress(context);
		}
	}
	
	/**
	 * After a one-second delay on mHandler's thread, advances the row's page and fetches that page
	 * with Constant.ROW replies. Unlike moreClick, the page is increased before the request.
	 */
	public void onGetMore(final int position, final ViewHolder viewHolder, final ArticleBean aBean) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is read inside the Runnable, so any change made during the delay is
				// included.
				int page = mPageList.get(position);
				page++;
				mPageList.set(position, page);
				configList(hasMore(position), viewHolder);
				Logs.v("onLoadMore  page=" + String.valueOf(mPageList.get(position)));
				getTopicDetailReplyComment(aBean.getArticleId(),
						mPageList.get(position), Constant.ROW,
						viewHolder, position);
				viewHolder.foldTx.setVisibility(View.VISIBLE);
			}
		}, 1000);
	}
	
	/**
	 * Holds the row's child views. It is filled by ViewUtils.inject and stored as the row view's
	 * tag so recycled views skip the lookups.
	 */
	class ViewHolder {
		@ViewInject(R.id.topic_detail_item_userHeadImag)
		private CycleImageView userHeadIamg;
		@ViewInject(R.id.topic_detail_item_userName_Tx)
		private TextView userNameTx;
		@ViewInject(R.id.topic_detail_item_userLevel_Tx)
		private TextView userLevelTx;
		@ViewInject(R.id.topic_detail_item_replyCount_Tx)
		private TextView replyCountTx;
		@ViewInject(R.id.topic_detail_item_loveCount_Tx)
		private TextView loveCountTx;
		@ViewInject(R.id.topic_detail_item_userAge_Tx)
		private TextView userAgeTx;
		@ViewInject(R.id.topic_detail_item_lord_Tx)
		private TextView lordTipsTx;
		@ViewInject(R.id.topic_detail_item_userSkinType_Tx)
		private ImageView userSkinTypeTx;
		@ViewInject(R.id.topic_detail_item_replyCount_Imag)
		private ImageView replyCountImg;
		@ViewInject(R.id.topic_detail_item_loveCount_Imag)
		private CheckBox loveCountBox;
		@ViewInject(R.id.topic_detail_item_replyContext_Tx)
		private TextView contextTx;
		@ViewInject(R.id.topic_detail_item_Time_Tx)
		private TextView timeTx;
		@ViewInject(R.id.topicReplyComment_LinerLayout)
		private LinearLayout mReplyCommetLayout;
		@ViewInject(R.id.topic_detail_item_PicLayout)
		private LinearLayout mShowImagLayout;
		@ViewInject(R.id.topic_replyComment_fold_Tx)
		private TextView foldTx;
		@ViewInject(R.id.topic_replyComment_more_Tx)
		private TextView moreTx;
		@ViewInject(R.id.topic_detail_item_divider)
		private TextView dividerTx;

	}
	//动态添加显示的图片
	public void initImageViewLayout(String imageUrls, ViewHolder viewHolder,
			int position) {
		
		if(!TextUtils.isEmpty(imageUrls)){
			// Image URLs arrive as one comma-separated string. Each piece becomes one ImageView in
			// order.
			String [] imags = imageUrls.split(",");
			ArrayList<String> imagUrlList = StringArrayToList(imags);
			if(viewHolder.mShowImagLayout.getChildCount() != 0)
				viewHolder.mShowImagLayout.removeAllViews();
			dynamicAddImageView(imagUrlList, viewHolder, position);
		}else {//避免复用图片的干扰
			viewHolder.mShowImagLayout.removeAllViews();
		}
	}
	/**
	 * Adds one fixed-size ImageView per URL to the row's image layout. Each image opens the full
	 * list at its own index.
	 */
	public void dynamicAddImageView(final ArrayList<String> imagUrlList,
			final ViewHolder viewHolder, int position) {
		final int count = imagUrlList.size();
		final int width = (int) context.getResources().getDimension(
				R.dimen.replyComent_ImageDimen);	//图片宽度
		// The height is a fixed pixel value, while the width comes from a dimension resource.
		final int height = 354; //固定高度
	
		for (int i = 0; i < count; i++) {
			final int index = i;
			ImageView showView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
			showView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			params.setMargins(0, 0, 0, 15);
			showView.setLayoutParams(params);
			ImageLoaderHelper.getInstance(context).displayImage(imagUrlList.get(i), showView);
			showView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// index is a final copy of i, so each listener opens the image it was created
					// for.
					showBigPic(index,imagUrlList);
				}
			});
			viewHolder.mShowImagLayout.addView(showView);
		}
	}
	
	public void showBigPic(int position ,ArrayList<String> imagUrlList) {

		Intent intent = new Intent(context,TopicPicDetailAct.class);
		intent.putExtra("position", position);
		intent.putStringArrayListExtra("imageList", imagUrlList);
		// The context must be a UIActivity for the following transition call, or the cast throws
		// ClassCastException.
		context.startActivity(intent);
		((UIActivity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
		// Only requests a garbage collection after starting the activity. The JVM may ignore it.
		System.gc();
	}
	
	/**
	 * Copies the array into a new list of the same order and size. A null array gives null, not an
	 * empty list.
	 */
	@Override
	public ArrayList<String>  StringArrayToList( String[] strArray){
		if(strArray != null){
			ArrayList<String> list = new ArrayList<String>(strArray.length);
			for (String string : strArray)
				list.add(string);
			return list;
		}
		return null;
	}
	
	public void initTextView(TextView txtView, ArticleBean aBean) {

		// Replies without a publish time render nothing, and the TextView is left empty.
		if (aBean == null || aBean.getPublishTime() == null) {

		} else {

			String comment = aBean.getUserNickName() + "  "
					+ (aBean.getUserSkinType() == null ? "暂无"
							: aBean.getUserSkinType()) // 类型
					+ ":"
					+ aBean.getContent() + "  " + aBean.getRelativeTime();
			// comment always contains the separators, so this test does not skip it. The pieces
			// themselves go to StringColor.
			if (TextUtils.isEmpty(comment)) {

			} else {
				StringColor(
						comment,
						txtView,
						aBean.getUserNickName(),
						(aBean.getUserSkinType() == null ? "暂无"
								: aBean.getUserSkinType()), // 类型
						aBean.getContent(), aBean.getRelativeTime());
			}

		}
	}
	/**
	 * Builds three styled parts into gradeTx: the name with its two trailing spaces, the content
	 * with a leading colon and emoji conversion, and the time with two leading spaces. name,
	 * content and time must be non-null, since their lengths are read first.
	 */
	public void StringColor(String gradeTxt, TextView gradeTx, String name,
			String skinType, String content, String time) {

		int nameLength = name.length();
		int contentLength = content.length();
		int timeLength = time.length();

		int totalLength = gradeTxt.length();

		// setText with the name part comes first, and the later parts are appended to the TextView
		// so the spans of each part stay separate.
		SpannableStringBuilder builder = new SpannableStringBuilder(name + "  ");
		ForegroundColorSpan greyColorSpan = new ForegroundColorSpan(context
				.getResources().getColor(R.color.subject_color));

		ForegroundColorSpan redColorSpan = new ForegroundColorSpan(context
				.getResources().getColor(R.color.zone_itemSkinType_color));

		ForegroundColorSpan timeColorSpan = new ForegroundColorSpan(context
				.getResources().getColor(R.color.zone_itemTime_color));

		builder.setSpan(greyColorSpan, 0, nameLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// This span has zero length at the end of the name, so it colors no text already in the
		// builder.
		builder.setSpan(redColorSpan, nameLength, nameLength,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		builder.setSpan(new AbsoluteSizeSpan(
				(int) context.getResources().getDimension(
						R.dimen.replyComent_txtDimen)), 0, nameLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小

		// Covers the two spaces after the name. For "Ann" that is characters 3 to 5.
		builder.setSpan(new AbsoluteSizeSpan(
				(int) context.getResources().getDimension(
						R.dimen.replyComent_txtDimen)), nameLength,
				nameLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小

		gradeTx.setText(builder);

		ForegroundColorSpan blacksGrownSpan = new ForegroundColorSpan(context
				.getResources().getColor(R.color.zone_itemName_color));

		if(TextUtils.isEmpty(content)){
			
		}else{
			
			// The colon is added before emoji conversion. For content "hi" the string is ":hi" and
			// the span below covers 0 to 3.
			SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(
					context, ":" + content);
			spannableString.setSpan(blacksGrownSpan, 0, contentLength + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			Logs.e("judgeEmojiNull"+ spannableString.toString());
			gradeTx.append(spannableString);
		}

		// For time "5m" the text is "  5m", and both spans cover 0 to 4.
		SpannableStringBuilder builder2 = new SpannableStringBuilder("  "+ time);
		builder2.setSpan(timeColorSpan, 0, timeLength+2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder2.setSpan(new AbsoluteSizeSpan(
				(int) context.getResources().getDimension(
						R.dimen.replyComent_timeDimen)), 0, timeLength+2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小
		gradeTx.append(builder2);
	}
	
	/**
	 * Applies a like change locally through mHandler, sends it to the server, and redraws the
	 * count. Users who are not logged in get a login prompt instead.
	 */
	public void loveClick(CompoundButton buttonView, boolean isChecked,
			int position, ArticleBean aBean, ViewHolder viewHolder) {
		if (isLogin(context)) {
			if (isChecked) {
				Logs.v("正在点赞>>>>" + isChecked);
				// The message is queued, so judgeZero below still sees the count from before the
				// change. The handler's notifyDataSetChanged then rebinds the row with the updated
				// count.
				Message msg = new Message();
				msg.arg1 = position;
				msg.what = UP;
				mHandler.sendMessage(msg);
				getTopicReplyLove(getUserId(context), aBean.getArticleId(), 1);
				judgeZero(mLoveCList.get(position).get(position),
						viewHolder.loveCountTx);
			} else {
				Logs.v("取消点赞>>>>" + isChecked);
				Message msg = new Message();
				msg.arg1 = position;
				msg.what = DOWN;
				mHandler.sendMessage(msg);
				getTopicReplyLove(getUserId(context), aBean.getArticleId(), 0);
				judgeZero(mLoveCList.get(position).get(position),
						viewHolder.loveCountTx);
			}
		} else {
			((CheckBox) buttonView).setChecked(false);
			// The setChecked(false) just above re-enters the listener with isChecked false, which
			// records false in mLovedMap for this article.
			createLoginTipsDialog(context);
		}
	}
	
	public void  replyCountClick(ArticleBean aBean ,String replyerName,String publisherId){
		if (isLogin(context)) {
			Message msg = new Message();
			TopicReplyInfo trObj = new TopicReplyInfo();
			trObj.setArticleId(aBean.getArticleId());
			trObj.setUserNickName(replyerName);
			trObj.setPublisherId(publisherId);
			msg.obj = trObj;
			msg.what = SEND;
			// The message carries the reply's article id, the author's nickname and publisher id
			// with what SEND.
			if (mDetailHandler != null)
				mDetailHandler.sendMessage(msg);

		} else {
			createLoginTipsDialog(context);
		}
	}
	
	/**
	 * Cuts a row back to its first two nested replies and resets its page and first-load flag. The
	 * rebind then refetches page Constant.PAGE, whose success replaces the list. The row's list
	 * needs at least two entries, or get(1) throws IndexOutOfBoundsException.
	 */
	public void foldClick(int position,ViewHolder viewHolder,int total){
		if (viewHolder.mReplyCommetLayout != null) {
			viewHolder.mReplyCommetLayout
			.removeAllViews();
		}
		viewHolder.moreTx.setClickable(true);
		List<ArticleBean> originalData = mSubData.get(position);
		List<ArticleBean> testList = new CopyOnWriteArrayList<ArticleBean>();
		// The two entries are copied out before clear() empties the same list object, which other
		// references to this row's list also see.
		testList.add(originalData.get(0));
		testList.add(originalData.get(1));
		mSubData.get(position).clear();
		mSubData.get(position).add(testList.get(0));
		mSubData.get(position).add(testList.get(1));
		// Together with the flag set next, this makes initView refetch the first page of this row.
		mPageList.set(position, Constant.PAGE);
		isFirstList.set(position,true);
		notifyDataSetChanged();
	}
	
	/**
	 * Requests the row's current page with Constant.ROW replies, then advances the page for the
	 * next click. The request uses the value from before the increment.
	 */
	public void moreClick(int position,ArticleBean aBean , ViewHolder viewHolder, int total){
		if (viewHolder.mReplyCommetLayout != null) {
			viewHolder.mReplyCommetLayout
			.removeAllViews();
		}
		
				// When the current page is Constant.PAGE, success replaces the row's list with
				// this larger first page instead of appending.
				getTopicDetailReplyComment(aBean.getArticleId(),
						mPageList.get(position), Constant.ROW,
						viewHolder, position);
		
			// This runs right after the request starts, not after it succeeds, so a failed fetch
			// still advances the page.
			int page = mPageList.get(position);
			page++;
			mPageList.set(position,page);
	}
	
	/**
	 * Unlike the five-argument overload, this one always appends, never clears the row's list and
	 * does not call notifyDataSetChanged, so the new replies show only on the next rebind.
	 */
	public void getTopicDetailReplyComment(String topicId, final int page,
			final int pageSize,final int position) {
		HttpImpl.getInstance().getTopicDetailReplyComment(
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Logs.e("getTopicDetailReplyComment=" + arg0.result);
						TopicDetailReplyBean tdrBean = JsonParseTopic
								.parseTopicDetailReplyJson(arg0.result);
						// A response without a comments list leaves the row unchanged.
						if(tdrBean.getComments() != null)
							mSubData.get(position).addAll(tdrBean.getComments());
					

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Utils.disProgress(context);
					}
				}, topicId, page, pageSize);
	}
	
	/**
	 * Stores the listener. Nothing else in this class reads the field.
	 */
	public void setOnViewMearsureListener(
			OnViewMearsureListener onViewMearsureListener) {
		this.onViewMearsureListener = onViewMearsureListener;
	}

	/**
	 * 列表项尺寸测量回调
	 */
	public interface OnViewMearsureListener {

		public void getWidth(int height);
	}
}
