/*
 * Binds each topic reply row in a list: author info, text, images, a like box, and a nested list
 * of that reply's own comments, which is fetched page by page from the server through HttpImpl.
 * Several lists run parallel to the rows and are indexed by row position: like counts, comment
 * totals, loaded comments, current page and collapsed state. They are built in the constructors
 * and rebuilt in noticeUpdateData. getView binds a row and wires its listeners. Network callbacks
 * write into the shared per-row lists and then refresh the child TopicReplyCommetAdapter, but only
 * if the recycled holder still shows the same row. Like counts change locally through mHandler
 * messages, while the like request goes to the server separately.
 */
package com.quabenix.andr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.quabenix.andr.comm.Util;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.CycleImageView;
import com.quabenix.andr.view.ListViewForScroll;
import com.quabenix.andr.view.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicReplyAdapter extends UIAdapter<ArticleBean> implements OnClickListener,
		XListView.IXListViewListener {

	// 本地数据集
	private List<TopicReplyCommetAdapter> mAdapterList = new ArrayList<TopicReplyCommetAdapter>();
	/**
	 * Rows currently shown; the constructors and noticeUpdateData replace this with the caller's
	 * list rather than copying it.
	 */
	private List<ArticleBean> mData = new ArrayList<ArticleBean>();
	/**
	 * Loaded comments for each row; before the first page-one response arrives, each entry holds
	 * one empty ArticleBean as a placeholder.
	 */
	private List<List<ArticleBean>> mSubData = new ArrayList<List<ArticleBean>>();
	// 点赞 Map<Integer position , Integer loveCount>
	private List<HashMap<Integer, Integer>> mLoveCList = new ArrayList<HashMap<Integer, Integer>>();
	// 是否伸展
	private List<Boolean> isFirstList = new ArrayList<Boolean>();

	// 传递消息
	private final int UP = 1;
	/**
	 * Values for msg.what on mHandler; arg1 carries the row position.
	 */
	private final int DOWN = 0;
	private final int SEND = 3; // 跳转到 回复主题评论

	/**
	 * Total comment count for each row, taken from getCommentCount; it drives the "more" label and
	 * hasMore.
	 */
	private List<Integer> mTotalList = new ArrayList<Integer>();
	/**
	 * Current comment page for each row; it starts at Constant.PAGE and is advanced by onGetMore.
	 */
	private List<Integer> mPageList = new ArrayList<Integer>();
	/**
	 * Like state keyed by article id rather than position, so a recycled CheckBox gets the right
	 * state back.
	 */
	private HashMap<String, Boolean> mLovedMap = new HashMap<String, Boolean>();
	// 更新本地点赞数（arg1 为位置）
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int position = msg.arg1;
			// Each map in mLoveCList holds a single key equal to its own index, so the same
			// position is used for both the list and the map lookup.
			int count = mLoveCList.get(position).get(position);
			switch (msg.what) {
			case DOWN: {
				int downCount = count - 1;
				mLoveCList.get(position).put(position, downCount);
				Logs.e("DOWN=" + position + "," + downCount + ","
						+ mLoveCList.get(position).get(position));
				notifyDataSetChanged();
				break;
			}
			case UP: {
				int upCount = count + 1;
				mLoveCList.get(position).put(position, upCount);
				Logs.e("UP=" + position + "," + upCount + ","
						+ mLoveCList.get(position).get(position));
				notifyDataSetChanged();
				break;
			}
			default:
				break;
			}
		}
	};
	/**
	 * Receives SEND messages carrying a TopicReplyInfo; it stays null unless the three-argument
	 * constructor is used.
	 */
	private Handler mDetailHandler; // 跳转到 回复主题评论

	/**
	 * Field initializers run before this body, so the init methods see empty lists and give every
	 * row default values: page Constant.PAGE, collapsed, and a placeholder comment list.
	 */
	public TopicReplyAdapter(List<ArticleBean> data, Context context) {
		super(data, context);
		mData = data;
		mLoveCList = initLoveClist(mData);
		mTotalList = initTList(mData);
		mSubData = initSubData(mData);
		mPageList = initPList(mData);
		isFirstList = initFList(mData);
	}

	/**
	 * Both constructors fill the like count, total, sub-data, page and expand lists. Only this
	 * constructor sets mDetailHandler.
	 */
	public TopicReplyAdapter(List<ArticleBean> data, Context context,
			Handler handler) {
		super(data, context);
		mData = data;
		mLoveCList = initLoveClist(mData);
		mTotalList = initTList(mData);
		mSubData = initSubData(mData);
		mPageList = initPList(mData);
		isFirstList = initFList(mData);
		mDetailHandler = handler;
	}

	/**
	 * Builds one single-entry map per row, mapping index i to that row's love count; for example,
	 * row 2 gets {2: loveCount}.
	 */
	public List<HashMap<Integer, Integer>> initLoveClist(List<ArticleBean> mData) {
		List<HashMap<Integer, Integer>> loveCList = new ArrayList<HashMap<Integer, Integer>>();
		int count = mData.size();
		for (int i = 0; i < count; i++) {
			HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
			map.put(i, mData.get(i).getLoveCount());
			loveCList.add(map);
		}
		return loveCList;
	}

	public List<Integer> initTList(List<ArticleBean> mData) {
		List<Integer> totalList = new ArrayList<Integer>();
		int count = mData.size();
		for (int i = 0; i < count; i++) {
			Integer total = mData.get(i).getCommentCount();
			totalList.add(total);
		}
		return totalList;
	}

	/**
	 * Keeps existing page values for indices that mPageList already covers and gives new rows
	 * Constant.PAGE. For example, with 3 old entries and 5 rows, rows 0–2 keep their pages and
	 * rows 3–4 start fresh.
	 */
	public List<Integer> initPList(List<ArticleBean> mData) {
		List<Integer> pageList = new ArrayList<Integer>();
		int count = mData.size();
		for (int i = 0; i < count; i++) {
			if (mPageList != null && mPageList.size() != 0) {
				if (i < mPageList.size()) {
					pageList.add(i, mPageList.get(i));
				} else {
					Integer page = Constant.PAGE;
					pageList.add(page);
				}
			} else {
				Integer page = Constant.PAGE;
				pageList.add(page);
			}
		}
		return pageList;
	}

	/**
	 * Same merge as initPList, applied to collapsed state; new rows default to true, meaning
	 * collapsed and showing two comments.
	 */
	public List<Boolean> initFList(List<ArticleBean> mData) {
		List<Boolean> firstList = new ArrayList<Boolean>();
		int count = mData.size();
		for (int i = 0; i < count; i++) {
			if (isFirstList != null && isFirstList.size() != 0) {
				if (i < isFirstList.size()) {
					firstList.add(i, isFirstList.get(i));
				} else {
					Boolean isFirst = true;
					firstList.add(isFirst);
				}
			} else {
				Boolean isFirst = true;
				firstList.add(isFirst);
			}
		}
		return firstList;
	}

	/**
	 * Reuses the existing comment list for rows that mSubData already covers; any other row gets a
	 * list holding one empty ArticleBean, which the first page-one response clears.
	 */
	public List<List<ArticleBean>> initSubData(List<ArticleBean> mData) {
		List<List<ArticleBean>> subData = new ArrayList<List<ArticleBean>>();
		int count = mData.size();
		for (int i = 0; i < count; i++) {
			if (mSubData != null && mSubData.size() != 0) {
				if (i < mSubData.size()) {
					subData.add(i, mSubData.get(i));
				} else {
					List<ArticleBean> replies = new ArrayList<ArticleBean>();
					ArticleBean aBean = new ArticleBean();
					replies.add(aBean);
					subData.add(replies);
				}
			} else {
				List<ArticleBean> replies = new ArrayList<ArticleBean>();
				ArticleBean aBean = new ArticleBean();
				replies.add(aBean);
				subData.add(replies);
			}
		}
		return subData;
	}

	// 数据更新，主题点赞数
	public void noticeUpdateData(int page, List<ArticleBean> data) {
		mData = data;
		mLoveCList = initLoveClist(mData);
		mTotalList = initTList(mData);
		if (page == Constant.PAGE) {
			// mSubData is cleared before initSubData runs, so every row is rebuilt with a
			// placeholder. mPageList and isFirstList are cleared the same way, so every row
			// starts on the first page and collapsed.
			mSubData.clear();
			mSubData = initSubData(mData);
			mPageList.clear();
			mPageList = initPList(mData);
			isFirstList.clear();
			isFirstList = initFList(mData);
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Logs.v("getView  position= " + position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// ViewUtils.inject fills the @ViewInject fields of the holder from this inflated
			// layout; the holder is stored as the tag so recycled views can reuse it.
			convertView = inflater.inflate(R.layout.topic_detail_list_item, null);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (mData == null || mData.size() == 0)
			return convertView;

		final ArticleBean aBean = mData.get(position);
		// Records which row this holder now shows; comment responses that arrive after the view
		// has been recycled compare against it.
		viewHolder.boundPosition = position;
		initView(viewHolder, aBean, position);
		aBean.getLoveCount();
		final String replyerName = aBean.getUserNickName();
		final String publisherId = aBean.getPublisherId();
		final ViewHolder holder = viewHolder;

		// The listener is removed before setChecked so that restoring state does not fire a like
		// or unlike request.
		viewHolder.loveCountBox.setOnCheckedChangeListener(null);
		Boolean loved = mLovedMap.get(aBean.getArticleId());
		viewHolder.loveCountBox.setChecked(loved != null && loved);
		viewHolder.loveCountBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The new state is recorded before the login check, so a state reset while
						// logged out is also stored.
						mLovedMap.put(aBean.getArticleId(), isChecked);
						if (isLogin(context)) {
							if (isChecked) {
								Logs.v("正在点赞>>>>" + isChecked);
								Message msg = new Message();
								msg.arg1 = position;
								msg.what = UP;
								// The local count is updated through mHandler, which adjusts
								// mLoveCList and calls notifyDataSetChanged; the server request is
								// sent separately and its result only produces a toast.
								mHandler.sendMessage(msg);
								getTopicReplyLove(getUserId(context),
										aBean.getArticleId(), 1);
								judgeZero(
										mLoveCList.get(position).get(position),
										holder.loveCountTx);
							} else {
								Logs.v("取消点赞>>>>" + isChecked);
								Message msg = new Message();
								msg.arg1 = position;
								msg.what = DOWN;
								mHandler.sendMessage(msg);
								getTopicReplyLove(getUserId(context),
										aBean.getArticleId(), 0);
								judgeZero(
										mLoveCList.get(position).get(position),
										holder.loveCountTx);
							}
						} else {
							((CheckBox) buttonView).setChecked(false);
							createLoginTipsDialog(context);
						}
					}
				});

		// Captured once at bind time, so the text click below sends the opposite of the state the
		// box had when the row was bound.
		final boolean isLove = viewHolder.loveCountBox.isChecked();
		viewHolder.loveCountTx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLogin(context)) {
					if (isLove) {
						getTopicReplyLove(getUserId(context),
								aBean.getArticleId(), 0);
					} else {
						getTopicReplyLove(getUserId(context),
								aBean.getArticleId(), 1);
					}
				} else {
					createLoginTipsDialog(context);
				}
			}
		});

		viewHolder.replyCountImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLogin(context)) {
					Message msg = new Message();
					TopicReplyInfo trObj = new TopicReplyInfo();
					trObj.setArticleId(aBean.getArticleId());
					trObj.setUserNickName(replyerName);
					trObj.setPublisherId(publisherId);
					msg.obj = trObj;
					msg.what = SEND;
					// Hands the reply's id, nickname and publisher to the detail screen's handler
					// to open a reply to this comment.
					mDetailHandler.sendMessage(msg);
				} else {
					createLoginTipsDialog(context);
				}
			}
		});
		viewHolder.replyCountTx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLogin(context)) {
					Message msg = new Message();
					TopicReplyInfo trObj = new TopicReplyInfo();
					trObj.setArticleId(aBean.getArticleId());
					trObj.setUserNickName(replyerName);
					trObj.setPublisherId(publisherId);
					msg.obj = trObj;
					msg.what = SEND;
					mDetailHandler.sendMessage(msg);
				} else {
					createLoginTipsDialog(context);
				}
			}
		});
		// Up to two comments show without a "more" label. With t = 7 while collapsed, the label
		// counts 5 more and the fold link stays hidden; when expanded, only the fold link is made
		// visible here.
		final int t = mTotalList.get(position);
		int subTotal = t - 2;
		if (t >= 0 && t < 3) {
			viewHolder.foldTx.setVisibility(View.INVISIBLE);
			viewHolder.moreTx.setVisibility(View.INVISIBLE);
		} else {
			if (isFirstList.get(position)) {
				judgeNull(subTotal + "", "更多", "条回复", viewHolder.moreTx);
				viewHolder.foldTx.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.foldTx.setVisibility(View.VISIBLE);
			}
		}
		// A fresh child adapter over the row's shared comment list is installed on every bind, so
		// later responses that fill that list appear through this adapter.
		initShowReplyCommet(position, viewHolder);
		viewHolder.foldTx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collapsing goes back to the first two comments and resets the row's page to
				// Constant.PAGE, so the next expand starts from the beginning.
				initShowReplyCommetTwoItem(position, holder);
				mPageList.set(position, Constant.PAGE);
				int remainTotal = t - Constant.ROW_TWO;
				judgeNull(remainTotal + "", "更多", "条回复", holder.moreTx);
				holder.moreTx.setTextColor(context.getResources().getColor(
						R.color.topic_commentMore_color));
				isFirstList.set(position, true);
				holder.foldTx.setVisibility(View.INVISIBLE);
			}
		});
		viewHolder.moreTx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap while collapsed fetches a full page of Constant.ROW comments for
				// the current page and marks the row expanded; later taps go through onGetMore,
				// which advances the page, but only while hasMore says more remain.
				if (isFirstList.get(position)) {
					getTopicDetailReplyComment(aBean.getArticleId(),
							mPageList.get(position), Constant.ROW, holder,
							position);
					int remainTotal = t - Constant.ROW;
					judgeNull(remainTotal + "", "更多", "条回复", holder.moreTx);
					holder.moreTx.setTextColor(context.getResources().getColor(
							R.color.topic_commentMore_color));
					holder.foldTx.setVisibility(View.VISIBLE);
					isFirstList.set(position, false);
				} else {
					if (hasMore(position)) {
						onGetMore(position, holder, aBean);
					}
				}
			}
		});
		return convertView;
	}

	// 显示评论列表
	public void initShowReplyCommet(int position, ViewHolder viewHolder) {
		// Pull-to-load is turned on here, then configList turns it on or off once comments arrive;
		// pull-refresh is turned off.
		viewHolder.replyCListView.setXListViewListener(this);
		viewHolder.replyCListView.setPullLoadEnable(true);
		viewHolder.replyCListView.setPullRefreshEnable(false);
		setAdapterAt(position, new TopicReplyCommetAdapter(mSubData.get(position), context,mPageList.get(position)));

		viewHolder.replyCListView.setAdapter(mAdapterList.get(position));
		viewHolder.replyCListView.removeFootView();
	}

	/**
	 * Pads mAdapterList with nulls up to position and then sets that slot. For example, with size
	 * 0 and position 3, it adds four nulls and then sets index 3.
	 */
	private void setAdapterAt(int position, TopicReplyCommetAdapter adapter) {
		while (mAdapterList.size() <= position) {
			mAdapterList.add(null);
		}
		mAdapterList.set(position, adapter);
	}

	// 显示评论（前两条）
	public void initShowReplyCommetTwoItem(int position, ViewHolder viewHolder) {
		viewHolder.replyCListView.setXListViewListener(this);
		viewHolder.replyCListView.setPullLoadEnable(true);
		viewHolder.replyCListView.setPullRefreshEnable(false);
		// With two or fewer comments, the adapter already installed is kept. subList is a view of
		// the row's list, not a copy.
		if (mSubData.get(position).size() > 2) {
			List<ArticleBean> subData = mSubData.get(position).subList(0, 2);
			setAdapterAt(position, new TopicReplyCommetAdapter(subData, context,mPageList.get(position)));
			viewHolder.replyCListView.setAdapter(mAdapterList.get(position));
			viewHolder.replyCListView.removeFootView();
		}
	}

	/**
	 * Two or fewer comments hide both links; more than two show both.
	 */
	public void judgeShowMoreOrFold(int total, ViewHolder viewHolder) {
		if (total <= 2) {
			viewHolder.foldTx.setVisibility(View.INVISIBLE);
			viewHolder.moreTx.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.foldTx.setVisibility(View.VISIBLE);
			viewHolder.moreTx.setVisibility(View.VISIBLE);
		}
	}

	public void initView(ViewHolder viewHolder, ArticleBean aBean, int position) {
		if (aBean != null) {
			String headUrl = aBean.getUserImgUrl();
			if (!TextUtils.isEmpty(headUrl))
				ImageLoaderHelper.getInstance(context).displayImage(headUrl,
						viewHolder.userHeadIamg);

			judgeNull(aBean.getUserLevel(), viewHolder.userLevelTx);
			judgeNull(aBean.getUserNickName(), viewHolder.userNameTx);
			if (!Util.isStrEmpty(aBean.getUserSkinType()))
				viewHolder.userSkinTypeTx.setImageResource(SkintypeUtil
						.getPicIdBySkintype(aBean.getUserSkinType()));
			judgeNull(aBean.getUserAge(), viewHolder.userAgeTx);
			String offsetTime = Utils.getTimeOffset(context,
					aBean.getPublishTime());
			judgeNull(offsetTime, viewHolder.timeTx);
			judgeZero(aBean.getCommentCount(), viewHolder.replyCountTx);
			// Reads the count from mLoveCList instead of the bean, so local UP/DOWN changes
			// survive a rebind.
			if (mLoveCList != null && mLoveCList.size() != 0)
				judgeZero(mLoveCList.get(position).get(position),
						viewHolder.loveCountTx);
			judgeEmojiNull(aBean.getContent(), viewHolder.contextTx);
			String imageUrls = aBean.getImgUrl();
			initImageViewLayout(imageUrls, viewHolder);
			// Hidden on every bind; getView makes it visible again for expanded rows.
			viewHolder.foldTx.setVisibility(View.INVISIBLE);
			if (aBean.getCommentCount() == 0) {
				viewHolder.dividerTx.setVisibility(View.GONE);
			} else {
				viewHolder.dividerTx.setVisibility(View.VISIBLE);
				// Only collapsed rows fetch their first Constant.ROW_TWO comments here, and they
				// do so on every bind.
				if (isFirstList.get(position)) {
					getTopicDetailReplyComment(aBean.getArticleId(),
							mPageList.get(position), Constant.ROW_TWO,
							viewHolder, position);
				}
			}
		}
	}

	/** 查询 主题回复 的评论 */
	public void getTopicDetailReplyComment(String topicId, final int page,
			int pageSize, final ViewHolder viewHolder, final int position) {
		HttpImpl.getInstance().getTopicDetailReplyComment(
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Logs.e("getTopicDetailReplyComment="
								+ arg0.result);

						TopicDetailReplyBean tdrBean = JsonParseTopic
								.parseTopicDetailReplyJson(arg0.result);
						// A page-one response replaces the row's list, which also removes the
						// placeholder. A later page with fewer than Constant.ROW comments marks
						// the list as fully loaded.
						if (page == Constant.PAGE) {
							if (mSubData.get(position) != null) {
								mSubData.get(position).clear();
							}
						} else {
							if (tdrBean.getComments().size() < Constant.ROW) {
								judgeNull("已加载全部评论", viewHolder.moreTx);
								viewHolder.moreTx.setTextColor(context
										.getResources().getColor(
												R.color.zone_itemName_color));
							}
						}
						// Data is stored even if the holder now shows another row; the
						// boundPosition check below only stops the UI update.
						mSubData.get(position).addAll(tdrBean.getComments());
						if (viewHolder.boundPosition != position) {
							return;
						}
						configList(hasMore(position), viewHolder);
						if (mSubData.get(position).size() != 0) {
							// The child adapter exists by now, because getView runs
							// initShowReplyCommet right after initView, before any response can
							// arrive on the main thread.
							mAdapterList.get(position).noticeUpdateData(page,
									mSubData.get(position),
									viewHolder.replyCListView);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Failure only dismisses the progress indicator; the row keeps whatever
						// comments it already had.
						Utils.disProgress(context);
					}
				}, topicId, page, pageSize);
	}

	@Override
	public void onClick(View v) {
		// No view ids are handled; every click falls through to default.
		switch (v.getId()) {
		default:
			break;
		}
	}

	/** 主题评论点赞 */
	public void getTopicReplyLove(String userId, String topicReplyId,
			final int isReverse) {

		// isReverse 1 requests a like and 0 an unlike. A "status" of "0" counts as success, and
		// every outcome shows only a toast, leaving the local count as it is.
		HttpImpl.getInstance().getTopicReplyLove(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("getTopicReplyLove=" + arg0.result);

				Utils.disProgress(context);
				try {
					JSONObject object = new JSONObject(arg0.result);
					if (object.getString("status").equals("0")) {
						if (isReverse == 1) {
							showCenterToast("点赞成功");
						} else {
							showCenterToast("取消点赞");
						}
					} else {
						showCenterToast("getTopicReplyLove 失败");
					}
				} catch (JSONException e) {
					// Malformed JSON is printed and no toast is shown.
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
	 * Reads user.userId from the stored login JSON; it returns "" when that JSON cannot be parsed.
	 */
	private String getUserId(Context context) {
		String userId = "";
		try {
			userId = new JSONObject(SPUtils.getLoginMessage(context))
					.getJSONObject("user").getString("userId");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userId;
	}

	/**
	 * More remain while the total exceeds the pages loaded times Constant.PAGERSIZE. For example,
	 * with a total of 25, page 2 and a page size of 10, 25 > 20, so more remain.
	 */
	private boolean hasMore(int position) {
		return mTotalList.get(position) > mPageList.get(position)
				* Constant.PAGERSIZE ? true : false;
	}

	private void configList(boolean hasMore, ViewHolder viewHolder) {
		if (!hasMore) {
			Utils.disProgress(context);
			// With nothing left, pull-to-load is turned off and any progress indicator is
			// dismissed.
			viewHolder.replyCListView.setPullLoadEnable(false);

		} else {
			viewHolder.replyCListView.setPullLoadEnable(true);
		}
	}

	/**
	 * Runs after the page has been advanced, so hasMore is checked against the new page; it stops
	 * both list indicators and stamps the current time.
	 */
	private void onLoad(int position, ViewHolder viewHolder) {
		configList(hasMore(position), viewHolder);
		viewHolder.replyCListView.stopRefresh();
		viewHolder.replyCListView.stopLoadMore();
		DateFormat format = DateFormat.getTimeInstance();
		Date now = new Date();
		String date = format.format(now);
		viewHolder.replyCListView.setRefreshTime(date);
	}

	/**
	 * Pull callbacks do nothing; paging is driven by the "more" label through onGetMore.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	// 加载更多
	public void onGetMore(final int position, final ViewHolder viewHolder,
			final ArticleBean aBean) {
		// Runs on mHandler after one second. The page is incremented before the fetch, so a row on
		// page 1 requests page 2, which is appended rather than replacing the list.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				int page = mPageList.get(position);
				page++;
				mPageList.set(position, page);
				onLoad(position, viewHolder);
				Logs.v("onLoadMore  page=" + mPageList.get(position));
				getTopicDetailReplyComment(aBean.getArticleId(),
						mPageList.get(position), Constant.ROW, viewHolder,
						position);
				viewHolder.foldTx.setVisibility(View.VISIBLE);
			}
		}, 1000L);
	}

	// 初始化加载话题 图片
	public void initImageViewLayout(String imageUrls, ViewHolder viewHolder) {
		if (!TextUtils.isEmpty(imageUrls)) {
			String[] imags = imageUrls.split(",");
			ArrayList<String> imagUrlList = StringArrayToList(imags);
			// Existing image views are removed first, because a recycled holder still has the
			// previous row's images.
			viewHolder.mShowImagLayout.removeAllViews();
			dynamicAddImageView(imagUrlList, viewHolder);
		} else {
			viewHolder.mShowImagLayout.removeAllViews();
		}
	}

	public void dynamicAddImageView(final ArrayList<String> imagUrlList,
			ViewHolder viewHolder) {
		// 动态添加ImageView到mShowImagLayout
		int count = imagUrlList.size();
		for (int i = 0; i < count; i++) {
			ImageView showView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 270);
			showView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			params.setMargins(0, 0, 15, 15);
			showView.setLayoutParams(params);
			ImageLoaderHelper.getInstance(context).displayImage(
					imagUrlList.get(i), showView);

			showView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							TopicPicDetailAct.class);
					// Every image opens the viewer with the row's full URL list, not only the
					// tapped image.
					intent.putStringArrayListExtra("imageList", imagUrlList);
					context.startActivity(intent);
					((UIActivity) context).overridePendingTransition(
							R.anim.slide_left_in, R.anim.slide_left_out);
					System.gc();
				}
			});
			viewHolder.mShowImagLayout.addView(showView);
		}
	}

	public ArrayList<String> StringArrayToList(String[] strArray) {
		if (strArray != null) {
			ArrayList<String> list = new ArrayList<String>(strArray.length);
			for (String s : strArray) {
				list.add(s);
			}
			return list;
		} else {
			// Returns null for null input; initImageViewLayout only calls this with the result of
			// a split, which is never null.
			return null;
		}
	}

	/**
	 * Filled by ViewUtils.inject from the annotated layout ids and kept as the tag of the row
	 * view.
	 */
	class ViewHolder {
		@ViewInject(R.id.topic_detail_item_userHeadImag)
		private CycleImageView userHeadIamg;
		@ViewInject(R.id.topic_detail_item_loveCount_Imag)
		private CheckBox loveCountBox;
		@ViewInject(R.id.topic_detail_item_replyCount_Imag)
		private ImageView replyCountImg;
		@ViewInject(R.id.topic_detail_item_loveCount_Tx)
		private TextView loveCountTx;
		@ViewInject(R.id.topic_detail_item_replyCount_Tx)
		private TextView replyCountTx;
		@ViewInject(R.id.topic_replyComment_more_Tx)
		private TextView moreTx;
		@ViewInject(R.id.topic_replyComment_fold_Tx)
		private TextView foldTx;

		@ViewInject(R.id.topic_detail_item_userSkinType_Tx)
		private ImageView userSkinTypeTx;
		@ViewInject(R.id.topic_detail_item_userLevel_Tx)
		private TextView userLevelTx;
		@ViewInject(R.id.topic_detail_item_userName_Tx)
		private TextView userNameTx;
		@ViewInject(R.id.topic_detail_item_Time_Tx)
		private TextView timeTx;
		@ViewInject(R.id.topic_detail_item_userAge_Tx)
		private TextView userAgeTx;
		@ViewInject(R.id.topic_detail_item_replyContext_Tx)
		private TextView contextTx;
		@ViewInject(R.id.topic_detail_item_PicLayout)
		private LinearLayout mShowImagLayout;
		@ViewInject(R.id.topic_detail_item_divider)
		private TextView dividerTx;

		@ViewInject(R.id.topicReplyComment_listView)
		private ListViewForScroll replyCListView;

		/**
		 * Row index this holder was last bound to; it is set in getView and checked by the comment
		 * response callback.
		 */
		private int boundPosition;
	}

}
