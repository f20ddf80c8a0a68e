/*
 * Shows one forum topic and its replies. getIntentAndTopicDetail requests the topic detail. Its
 * callback fills the list header through initView and then requests the first page of replies,
 * because the reply request needs the publisher id from the detail. Reply pages are added to mData
 * and shown by TopicReplyAdapterUpdate in an XListView. One onClick switch, keyed by view id,
 * handles liking, reporting, editing, deleting, sharing, replying and the "only the poster"
 * filter. Rows post SEND messages to mHandler to start a quick reply. Touch and scroll listeners
 * slide the floating top bar and the popup "more" menu out of view or back in.
 */
package com.quabenix.andr;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.adapter.TopicReplyAdapterUpdate;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.bean.TopicDeleteBean;
import com.quabenix.andr.bean.TopicDetailBean;
import com.quabenix.andr.bean.TopicDetailReplyBean;
import com.quabenix.andr.bean.TopicReplyInfo;
import com.quabenix.andr.comm.CacheUtil;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.comm.JsonParseTopic;
import com.quabenix.andr.comm.SkintypeUtil;
import com.quabenix.andr.comm.Util;
import com.quabenix.andr.utils.DensityUtils;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.ScreenUtil;
import com.quabenix.andr.utils.UmengUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.CycleImageView;
import com.quabenix.andr.view.FaceRelativeLayout;
import com.quabenix.andr.view.XListView;
import com.quabenix.andr.view.XListView.IXListViewListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.topic_detail_layout)
@SuppressLint("ClickableViewAccessibility")
public class TopicDetailAct extends UIActivity implements OnClickListener,
		OnCheckedChangeListener, OnItemClickListener, IXListViewListener {

	/**
	 * Request codes for startActivityForResult. onActivityResult pairs them with result codes 301
	 * and 401 to decide when to reload the topic.
	 */
	public static final int TOPIC_REPLY_REQ = 30;

	public static final int TOPIC_EDIT_REQ = 40;
	/**
	 * Set as the activity result when a delete succeeds, just before finish, so the caller can
	 * tell the topic was removed.
	 */
	public static final int TOPIC_DETAIL_RESULT = 201;

	/**
	 * Extra holding the topic's publisher id. It is compared with the logged-in user's id to
	 * decide whether the more menu offers edit and delete.
	 */
	public static final String PUBLISHERID_EXTRANAME = "publisherId";
	public static final String ISLOVING_EXTRANAME = "isLoving";

	/**
	 * 点赞结果消息
	 */
	public static final int ISLOVING_MESSAGE = 1;

	/**
	 * 数据列表
	 */
	private List<ArticleBean> mData = new ArrayList<ArticleBean>();

	/**
	 * Opens and closes the popup list topicDetailMore; hideMore tracks which of the two states it
	 * is in.
	 */
	@ViewInject(R.id.moreBtn)
	private ImageView moreBtn;

	/**
	 * 悬浮顶部
	 */
	@ViewInject(R.id.topic_detail_top)
	private FrameLayout mTopLayout;

	@ViewInject(R.id.TopicDetail_back_btn)
	private FrameLayout mBackBtn;

	@ViewInject(R.id.TopicDetail_title)
	private TextView mTitleTx;

	/**
	 * 查看楼主
	 */
	@ViewInject(R.id.lordTx)
	private TextView mTvOnlyLord;

	/**
	 * 只看楼主图标
	 */
	@ViewInject(R.id.TopicDetail_lord_btn)
	private ImageView mIvOnlyLord;

	/**
	 * ListView
	 */
	@ViewInject(R.id.topicDetail_listView)
	private XListView mListView;

	/**
	 * ListView适配器
	 */
	private TopicReplyAdapterUpdate mAdapter;

	/**
	 * HeadView控件
	 */
	private ViewHolder mViewHolder;

	@ViewInject(R.id.topicDetail_sendEdit)
	private EditText mSendEdit;

	@ViewInject(R.id.topicDetail_sendLayout)
	private LinearLayout mSendLayout;

	@ViewInject(R.id.topicDetail_sendImgBtn)
	private ImageButton mSendBtn;

	@ViewInject(R.id.topicDetail_sendEmoji)
	private CheckBox mEmoji;

	@ViewInject(R.id.post_emojicons)
	private FaceRelativeLayout mEmojiLayout;

	@ViewInject(R.id.postReplyTopicDetail_Btn)
	private ImageView mPostBtn;

	@ViewInject(R.id.topic_replyCountTx)
	private TextView mReplyCountTx;

	@ViewInject(R.id.likeText)
	private TextView likeTextView;

	@ViewInject(R.id.topic_love_Box)
	private ImageView mLoveBox;

	/**
	 * 登录成功的用户ID
	 */
	private String mUserId = "";
	/**
	 * 是否只看楼主标志，默认为false
	 */
	private boolean mIsOnlyLord = false;

	/**
	 * 当前帖子ID
	 */
	private String mTopicId = "";
	/**
	 * 回复别人的用户名
	 */
	private String mReplyerName = "";
	/**
	 * 回复别人帖子的楼主ID
	 */
	private String mReplyerPublisherID = "";

	/**
	 * 回复别人帖子的ID
	 */
	private String mTopicReplyId = "";

	/**
	 * 是否已点赞本贴
	 */
	private boolean mLoveFlag = false;
	/**
	 * Seeded from the detail response and moved by one on each confirmed like or unlike. The back
	 * button writes them to CacheUtil so the screen underneath can show the new counts.
	 */
	private int mLoveCount = 0;
	private int mCommentCount = 0;

	private boolean mScrollFlag = false;
	private int mLastVisibleItemPosition = 0;
	/**
	 * onCreate replaces this default with 90% of the system touch slop. onTouchListener ignores
	 * vertical moves no larger than this value.
	 */
	private int touchSlop = 10;

	// 回复消息
	private final int SEND = 3;

	/**
	 * UmengUtils相关数据
	 */
	private String mSubject = "";
	/**
	 * Built by getIntentAndTopicDetail. Sharing appends "/" and the device uuid to it.
	 */
	private String mUrl = "";

	/**
	 * Image URLs of the topic body with "null" entries removed. The picture viewer and the edit
	 * screen receive this list.
	 */
	private ArrayList<String> mImagUrlList = new ArrayList<String>();

	private String mTopicName = "";
	private String publisherId;
	private int mReplyCount = 0;

	/**
	 * List position from the launching intent, or -1 if it has none. The back button hands it to
	 * CacheUtil along with the counts.
	 */
	int postion = -1;

	/**
	 * 举报
	 */
	private AlertDialog mDialog;

	/**
	 * 加载查询的数量
	 */
	private int mPage = Constant.PAGE;
	/**
	 * Total reply count from the last reply page, and -1 before any page arrives. hasMore compares
	 * it against the page size.
	 */
	private int mTotal = -1;

	private int MORE_LISTVIEW_ID = 1;

	private String mPublisherId = "";
	/**
	 * Nothing in this class assigns it a new value, so mUrl always ends in "?p0=0".
	 */
	private int mHeadOnly = 0;

	@ViewInject(R.id.topicDetailLayout)
	RelativeLayout topicLayout;
	/**
	 * Popup menu list created by getMoreListView. hideMore is true while it is showing.
	 * animateBack reopens it only in that case, and animateHide always closes it.
	 */
	private ListView topicDetailMore;
	boolean hideMore;

	private int mListViewFirstItem = 0;
	private int mScreenY = 0;
	private boolean mIsScrollToUp = false;

	/**
	 * Both sets are kept so that starting one direction can cancel the other while it is still
	 * running.
	 */
	private AnimatorSet hideAnimatorSet;
	private AnimatorSet backAnimatorSet;
	/**
	 * Set on ACTION_DOWN and cleared after the first hide or show in a gesture, so one drag moves
	 * the top bar at most once.
	 */
	private boolean isTouchFlag;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Stored for the anonymous menu listeners, which pass it to the share call.
		context = this;
		// Read before the menu is built, because getTopicMoreListData and getMoreListView both
		// branch on it.
		publisherId = getIntent().getStringExtra(PUBLISHERID_EXTRANAME);
		super.onCreate(savedInstanceState);
		// Must run before any @ViewInject field is used; every line below depends on it.
		ViewUtils.inject(this);

		// The header is created before the detail request starts, because the request's callback
		// writes into mViewHolder.
		View view = initHeadView();
		// Starts the asynchronous detail request. Its callback goes on to fill the header and load
		// the first page of replies.
		getIntentAndTopicDetail(getIntent());
		postion = getIntent().getIntExtra("postion", -1);
		// For example, a scaled slop of 16 px becomes (int)(16 × 0.9) = 14 px.
		touchSlop = (int) (ViewConfiguration.get(TopicDetailAct.this)
				.getScaledTouchSlop() * 0.9);
		// On older Android versions addHeaderView had to be called before setAdapter, so the
		// header is added first.
		mListView.addHeaderView(view);
		mListView.setDivider(null);
		// This local shadows the field of the same name. getMoreListView also assigns that field,
		// so both refer to the same list.
		ListView topicDetailMore = getMoreListView();

		moreBtn.setOnClickListener(this);
		mIvOnlyLord.setOnClickListener(this);
		mTvOnlyLord.setOnClickListener(this);

		mListView.setOnScrollListener(onScrollListener);
		mListView.setOnTouchListener(onTouchListener);
		mListView.setXListViewListener(this);
		// Only loading more at the bottom is enabled; onRefresh does nothing.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		// The adapter receives mHandler so that tapping a reply row can send a SEND message back
		// to this activity.
		mAdapter = new TopicReplyAdapterUpdate(mData, this, mHandler);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mBackBtn.setOnClickListener(this);
		mPostBtn.setOnClickListener(this);
		mSendBtn.setOnClickListener(this);
		mEmoji.setOnCheckedChangeListener(this);
		mSendEdit.setOnClickListener(this);
		mEmoji.setChecked(false);
		mEmojiLayout.setEditText(mSendEdit);
		topicDetailMore.setSelection(0);
		// Added last, so it is drawn above the other children of topicLayout, just under the top
		// bar.
		topicLayout.addView(topicDetailMore);

	}

	/**
	 * Builds the popup menu. Item positions match the rows from getTopicMoreListData: 0 is report
	 * and 1 is share, and for the topic owner 2 is edit and 3 is delete. Both click listeners
	 * below must stay in step with that row order.
	 */
	private ListView getMoreListView() {
		SimpleAdapter topicMoreAdapter = new SimpleAdapter(
				UIApplication.getContextObject(), getTopicMoreListData(),
				R.layout.item_topic_detail_more, new String[] { "pic", "text" },
				new int[] { R.id.img, R.id.desc });
		topicDetailMore = new ListView(this);
		// Fixed width of 400 px, placed under the top bar and against the right edge.
		LayoutParams params = new LayoutParams(400, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, R.id.topic_detail_top);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		topicDetailMore.setLayoutParams(params);
		topicDetailMore.setVisibility(View.GONE);
		topicDetailMore.setAdapter(topicMoreAdapter);
		// A viewer who is not the owner only has the report and share rows, so this listener
		// handles just positions 0 and 1.
		if (com.tencent.open.utils.Util.isEmpty(publisherId)
				|| !publisherId.equals(getUserId_2())) {
			topicDetailMore.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					switch (position) {
					case 0:
						// The dialog is kept in mDialog because onClick dismisses it through that
						// field when a report button is pressed.
						mDialog = reportCustomChoice();
						mDialog.show();
						break;
					case 1:
						// The share link is mUrl plus "/" plus the device uuid.
						UmengUtils.share(context, mSubject, mUrl + "/"
								+ getUuid(), "美疯美妆", R.drawable.ic_launcher);
						Logs.v("UmengUtils=" + mUrl + "/" + getUuid());
						break;
					}
				}
			});
		} else {
			topicDetailMore.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					switch (position) {
					case 0:
						mDialog = reportCustomChoice();
						mDialog.show();
						break;
					case 1:
						UmengUtils.share(context, mSubject, mUrl + "/"
								+ getUuid(), "美疯美妆", R.drawable.ic_launcher);
						Logs.v("UmengUtils=" + mUrl + "/" + getUuid());
						break;
					// Opens the same edit flow as the header's edit button. The result comes back
					// under TOPIC_EDIT_REQ.
					case 2:
						String subjiect = mViewHolder.mSubjectTx.getText()
								.toString();
						String context = mViewHolder.mContextTx.getText()
								.toString();
						Intent intent = new Intent(TopicDetailAct.this,
								TopicPostActUpdate.class);
						intent.putExtra("From", "TopicDetailAct");
						intent.putExtra("subjiect", subjiect);
						intent.putExtra("context", context);
						intent.putExtra("topicId", mTopicId);
						intent.putStringArrayListExtra("ImagePaths",
								mImagUrlList);
						startActivityForResult(intent, TOPIC_EDIT_REQ);
						break;
					case 3:
						if (mTopicId != "") {
							deleteTopic(mTopicId);
						}
						break;
					}
				}
			});
		}

		return topicDetailMore;
	}

	/**
	 * @Title: initHeadView
	 * @Description: 初始化列表头部View并设置监听
	 */
	public View initHeadView() {

		// Inflated without a parent; it becomes the list header in onCreate.
		View view = LayoutInflater.from(this).inflate(
				R.layout.topic_detail_head, null);
		mViewHolder = new ViewHolder();
		// Fills the ViewHolder's annotated fields from the header view, not from the activity
		// layout.
		ViewUtils.inject(mViewHolder, view);
		// 回复列表头部监听
		mViewHolder.mEditTx.setOnClickListener(this);
		mViewHolder.mDeleteTx.setOnClickListener(this);
		mViewHolder.mReportTx.setOnClickListener(this);
		mViewHolder.mShareTx.setOnClickListener(this);

		// The like icon belongs to the activity layout, but its listener is set here together with
		// the header listeners.
		mLoveBox.setOnClickListener(this);

		return view;
	}

	/**
	 * @Title: initView
	 * @Description: 初始化贴子详情请求的回复帖数据,赋值给头View
	 */

	public void initView(ViewHolder viewHolder, ArticleBean aBean) {

		// A null bean leaves the header as it is.
		if (aBean != null) {
			String headUrl = aBean.getUserImgUrl();
			Logs.v("initView>>>>>>headUrl" + headUrl);
			// Skips an empty URL and the URL built from a null server value, which is the head
			// prefix followed by "/null".
			if (!TextUtils.isEmpty(headUrl)
					&& !headUrl.equals(Constant.picHeadUrl + "/null")) {
				ImageLoaderHelper.getInstance(this).displayImage(headUrl,
						viewHolder.mUserHeadImag);
			}

			judgeNull(aBean.getUserLevel(), viewHolder.mUserLevelTx); // 等级
			judgeNull(aBean.getUserNickName(), viewHolder.mUserNameTx); // 用户名

			// 肤质
			if (!Util.isStrEmpty(aBean.getUserSkinType())) {
				int skinTypePicId = SkintypeUtil.getPicIdBySkintype(aBean
						.getUserSkinType());
				viewHolder.mUserSkinTypeTx.setImageResource(skinTypePicId);
			}

			judgeNull(aBean.getUserAge(), viewHolder.mUserAgeTx); // 年龄

			judgeNull(aBean.getRelativeTime(), viewHolder.mTimeTx); // 时间

			judgeNull(aBean.getSubject(), viewHolder.mSubjectTx); // 标题

			judgeEmojiNull(aBean.getContent(), viewHolder.mContextTx, this); // 正文

			// 将每一段的图片地址提取出来，加入到图片展示框
			String imageUrls = aBean.getImgUrl();

			// The like count becomes clickable only once detail data has arrived, because its
			// listener is set here.
			likeTextView.setOnClickListener(this);
			if (!TextUtils.isEmpty(imageUrls)) {

				// For example, "a.jpg,null,b.jpg" splits into three parts, and StringArrayToList
				// keeps [a.jpg, b.jpg].
				String[] imags = imageUrls.split(",");
				mImagUrlList = StringArrayToList(imags);
				Logs.v("mImagUrlList.length=" + mImagUrlList.size());
				dynamicAddImageView(mImagUrlList, mViewHolder); // 动态添加图片

			}

			judgeZero(aBean.getCommentCount(), mReplyCountTx); // 回复人数

			// Cached so that the like handler and the back button work from the server's numbers.
			mLoveCount = aBean.getLoveCount();
			mCommentCount = aBean.getCommentCount();

			judgeZero(mLoveCount, likeTextView); // 点赞的人数

			// An isLoving value of 0 means not liked; any other value is treated as liked.
			if (aBean.getIsLoving() == 0) {
				mLoveFlag = false;
				mLoveBox.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_big_like_normal));
			} else {
				mLoveFlag = true;
				mLoveBox.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.like_focus));

			}
			Logs.v("initView>>>>>>end");
		}

	}

	private ArrayList<Integer> mShowPicPositionList = new ArrayList<Integer>();
	private int mShowPicIndex = 0;

	/**
	 * @Title: dynamicAddImageView
	 * @Description: 按图片地址动态添加图片，点击查看大图
	 */
	public void dynamicAddImageView(ArrayList<String> imagUrlList,
			ViewHolder viewHolder) {
		// Clears images from an earlier load, so reloading after an edit does not add them twice.
		if (viewHolder.mShowImagLayout.getChildCount() != 0) {
			viewHolder.mShowImagLayout.removeAllViews();
		}

		// The picture index restarts at 0 for each rebuild, so the indexes match positions in the
		// list being shown.
		mShowPicIndex = 0;
		mShowPicPositionList.clear();

		final int count = imagUrlList.size();

		for (int i = 0; i < count; i++) {
			Logs.v("imagUrlList>>>>" + imagUrlList.get(i));
			// Entries that are null or "null" add no view and use no index. The lists passed in
			// here are already filtered, so each index equals the URL's position in mImagUrlList.
			if (imagUrlList.get(i) != null
					&& !imagUrlList.get(i).equals("null")) {
				final ImageView showView = new ImageView(this);
				viewHolder.mShowImagLayout.addView(showView);
				ImageLoaderHelper.getInstance(this).displayImage(
						imagUrlList.get(i), showView,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);
								int screenWidth = ScreenUtil
										.getScreenWidth(TopicDetailAct.this);
								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
										.getLayoutParams();
								// The image is scaled to screen width. For example, with a 1080 px
								// screen and a 540×300 image, scale is 2 and the height becomes
								// (int)(300 × 2 + 0.5) = 600. An image exactly as wide as the
								// screen gets a scale of 1.5 instead of 1.
								float scale = (float) screenWidth
										/ loadedImage.getWidth();
								if (scale == 1f) {
									scale += 0.5f;
								}
								if (params == null) {
									params.height = LayoutParams.WRAP_CONTENT;
								} else {
									params.height = (int) (loadedImage
											.getHeight() * scale + 0.5f);
									params.topMargin = DensityUtils.dp2px(
											TopicDetailAct.this, 5);
									params.gravity = Gravity.CENTER_HORIZONTAL;
								}

							}
						});

				// 设置显示比例类型
				showView.setScaleType(ScaleType.FIT_XY);
				// Each image's click listener captures its own copy of the index, since
				// mShowPicIndex keeps changing in the loop.
				final int picIndex = mShowPicIndex;
				mShowPicPositionList.add(mShowPicIndex);
				mShowPicIndex++;
				showView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showBigPic(picIndex);

					}
				});

			}

		}

	}

	/*
	 * 显示大图图片
	 */
	public void showBigPic(int location) {
		// Sends both the tapped index and the full URL list, so the viewer opens on that image.
		Intent intent = new Intent(this, TopicPicDetailAct.class);
		Logs.e("showBigPic   index" + location);
		intent.putExtra("position", location);
		intent.putStringArrayListExtra("imageList", mImagUrlList);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/**
	 * @Title: StringArrayToList
	 * @Description: 如果图片Url是空的话，不加入最终图片数组
	 */
	public ArrayList<String> StringArrayToList(String[] strArray) {
		Logs.v("StringArrayToList>>>.");
		ArrayList<String> list = new ArrayList<String>();
		for (String s : strArray) {
			if (s != null && !s.equals("null")) {
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * resetTopicDetailInfo also calls this with an activity result intent, so the topic id is read
	 * again from whichever intent is passed in.
	 */
	public void getIntentAndTopicDetail(Intent intent) {

		mTopicId = intent.getStringExtra("topicId");
		Logs.v("getIntentAndTopicDetail  topicId=" + mTopicId);

		// mUserId changes only for a logged-in user; otherwise it keeps its earlier value, which
		// starts as "".
		if (isLogin(this)) {
			mUserId = getUserId_2();
		}
		getTopicDetail(mTopicId, mUserId);

		mUrl = Constant.topicUrl + "/" + mTopicId + "?p0="
				+ ((mHeadOnly == 0) ? ("0") : mHeadOnly);
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		// Reports use the topic URL without the query string.
		String url = Constant.topicUrl + "/" + mTopicId;
		switch (view.getId()) {
		// The buttons of the custom report dialog send their clicks here because
		// reportCustomChoice registers this activity as their listener. Each report button also
		// closes the dialog.
		case R.id.ad_reportTx:
			postReport("广告:" + mSubject, url);
			if (mDialog != null) {
				mDialog.dismiss();
			}
			break;
		case R.id.sex_reportTx:
			postReport("色情反动:" + mSubject, url);
			if (mDialog != null) {
				mDialog.dismiss();
			}
			break;
		case R.id.head_reportTx:
			postReport("头像:" + mSubject, url);
			if (mDialog != null) {
				mDialog.dismiss();
			}
			break;
		case R.id.cancel_reportTx:
			if (mDialog != null) {
				mDialog.dismiss();
			}
			break;

		// A second tap closes the menu. Reopening it scrolls it back to the first row.
		case R.id.moreBtn: // 更多
			if (hideMore) {
				topicDetailMore.setVisibility(View.GONE);
				hideMore = false;
			} else {
				topicDetailMore.setVisibility(View.VISIBLE);
				topicDetailMore.setSelection(0);
				hideMore = true;
			}

			break;

		// Opens the image viewer without a position extra.
		case R.id.topic_imag_1: // 主要图片
			Intent intent0 = new Intent(this, TopicPicDetailAct.class);
			intent0.putStringArrayListExtra("imageList", mImagUrlList);
			startActivity(intent0);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			System.gc();
			break;
		// The icon and the text both toggle the filter. The reply list then restarts from the
		// first page with the new mIsOnlyLord value.
		case R.id.TopicDetail_lord_btn: // 只看楼主
		case R.id.lordTx:

			if (!mIsOnlyLord) {
				mIsOnlyLord = true;
				mTvOnlyLord.setTextColor(Color.rgb(255, 51, 102));
				mIvOnlyLord.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_social_master_focus));
				LogUtils.e("icon_social_master_focus ++++++++++++");
			} else {
				mIsOnlyLord = false;
				mTvOnlyLord.setTextColor(Color.rgb(51, 51, 51));
				mIvOnlyLord.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_social_master_normal));

				LogUtils.e("icon_social_master_normal ++++++++++++");
			}
			// The data is cleared and the adapter replaced, so rows from the old filter disappear
			// before the new page arrives.
			mData.clear();
			mAdapter = new TopicReplyAdapterUpdate(mData, this, mHandler);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
			initReplyRequest();
			break;
		case R.id.topic_love_Box: // 点赞和取消点赞
		case R.id.likeText:
			if (isLogin(this)) {
				// The flag flips before the request, and back if it fails. The handler later reads
				// the new value to choose the icon and to add or subtract one like.
				if (!mLoveFlag) {
					mLoveFlag = true;
					getTopicDetailLove(getUserId(this), mTopicId, 1);
				} else {
					mLoveFlag = false;
					getTopicDetailLove(getUserId(this), mTopicId, 0);
				}
			} else {
				createLoginTipsDialog(this);
			}
			break;
		case R.id.topic_edit_Tx: // 编辑
			String subjiect = mViewHolder.mSubjectTx.getText().toString();
			String context = mViewHolder.mContextTx.getText().toString();

			Intent intent = new Intent(this, TopicPostActUpdate.class);
			intent.putExtra("From", "TopicDetailAct");
			intent.putExtra("subjiect", subjiect);
			intent.putExtra("context", context);
			intent.putExtra("topicId", mTopicId);
			intent.putStringArrayListExtra("ImagePaths", mImagUrlList);
			startActivityForResult(intent, TOPIC_EDIT_REQ);

			break;

		case R.id.topic_delete_Tx: // 删除

			if (mTopicId != "") {
				deleteTopic(mTopicId); // 删除
			}
			break;

		case R.id.topic_report_Tx: // 举报
			mDialog = reportCustomChoice(); // 举报自定义对话框
			mDialog.show();
			break;

		case R.id.topic_share_Tx: // 分享帖子
			UmengUtils.share(this, mSubject, mUrl + "/" + getUuid(), "美疯美妆",
					R.drawable.ic_launcher);
			Logs.v("UmengUtils=" + mUrl + "/" + getUuid());

			break;

		// Counts and position are written to CacheUtil before finish, so the previous screen can
		// read them.
		case R.id.TopicDetail_back_btn: // 返回
			CacheUtil.setTopicLoveCount(mLoveCount);
			CacheUtil.setTopicCommentCount(mCommentCount);
			CacheUtil.setTopicPostion(postion);
			finish();
			hintKbTwo();
			break;

		// The full reply screen returns result code 301, which makes onActivityResult reload the
		// topic.
		case R.id.postReplyTopicDetail_Btn: // 回复
			if (isLogin(this)) {
				Intent intent2 = new Intent(this, TopicReplyActUpdate.class);
				intent2.putExtra("topicId", mTopicId);
				intent2.putExtra("topicName", mTopicName);
				startActivityForResult(intent2, TOPIC_REPLY_REQ);

			} else {
				createLoginTipsDialog(this);
			}

			break;

		// Tapping the text box hides the emoji panel and unchecks its toggle so the keyboard can
		// be used.
		case R.id.topicDetail_sendEdit: // 快速回复Edit
			if (mEmojiLayout.isShown()) {
				mEmojiLayout.setVisibility(View.GONE);
			}
			mEmoji.setChecked(false);
			break;
		// The quick reply is sent to mTopicReplyId, which is set when a SEND message arrives from
		// a reply row. Empty text only shows a toast.
		case R.id.topicDetail_sendImgBtn: // 快速回复提交

			if (isLogin(this)) {
				if (TextUtils.isEmpty(mSendEdit.getText().toString())) {
					showCenterToast("评论内容不能为空");
				} else {
					getTopicReplyQuickComment(getUserId(this), mSendEdit
							.getText().toString(), mTopicReplyId);
				}
			} else {
				createLoginTipsDialog(this);
			}

			break;
		}
	}

	/**
	 * 选择框监听
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.topicDetail_sendEmoji:
			// The keyboard is hidden before the emoji panel is shown, so the two never appear
			// together.
			if (isChecked) {
				hintKbTwo();// 隐藏软键盘
				mEmojiLayout.setVisibility(View.VISIBLE);
			} else {
				mEmojiLayout.setVisibility(View.GONE);
			}

			break;
		}
	}

	/**
	 * 列表点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * 请求贴子详情，成功后请求回复帖列表
	 */
	public void getTopicDetail(String topicId, String uID) {

		// The progress dialog is closed on both success and failure.
		Utils.showProgress("正在请求", this);
		HttpImpl.getInstance().getTopicDetail(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Logs.e("getTopicDetail=" + response.result);
				Utils.disProgress(TopicDetailAct.this);
				TopicDetailBean tdBean = JsonParseTopic
						.parseTopicDetailJson(response.result);
				ArticleBean aBean = tdBean.getThread();
				initView(mViewHolder, aBean);
				if (aBean != null) {
					String topicId = aBean.getArticleId();
					mPublisherId = aBean.getPublisherId();
					mTopicName = aBean.getSubject();
					mReplyCount = aBean.getCommentCount();
					mSubject = aBean.getSubject();

					// For the owner, the header's delete button is hidden once the topic has
					// replies. If there are none and the like icon is visible, the delete button
					// is placed to the right of the like icon.
					if (mPublisherId.equals(getUserId_2())) {
						if (mReplyCount != 0) {
							mViewHolder.mDeleteTx.setVisibility(View.GONE);
						} else if (mLoveBox.isShown()) {
							LayoutParams params = new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									getResources().getDimensionPixelSize(
											R.dimen.topic_detail_head_item_dimen));
							params.addRule(RelativeLayout.RIGHT_OF,
									R.id.topic_love_Box);
							params.addRule(RelativeLayout.BELOW,
									R.id.topic_imag_layout);
							params.setMargins(8, 0, 0, 0);
							mViewHolder.mDeleteTx.setLayoutParams(params);
						}
					}
					// The reply list is loaded only after the detail has supplied the publisher
					// id, and a null bean skips it. The topic id from the response is used,
					// together with the current mPage.
					getTopicDetailReply(topicId, mPage, Constant.ROW,
							mPublisherId, getUserId_2(), mIsOnlyLord);
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				Utils.disProgress(TopicDetailAct.this);
			}
		}, topicId, uID);
	}

	/**
	 * Report and share are always present. Edit and delete are added only when publisherId equals
	 * the logged-in user id, which gives the row order the menu listeners rely on.
	 */
	private List<HashMap<String, Object>> getTopicMoreListData() {
		List<HashMap<String, Object>> dataListMaps = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("pic", R.drawable.topic_detail_report);
		dataMap.put("text", "举报");
		dataListMaps.add(dataMap);

		HashMap<String, Object> dataMap1 = new HashMap<String, Object>();
		dataMap1.put("pic", R.drawable.icon_share);
		dataMap1.put("text", "分享");
		dataListMaps.add(dataMap1);

		if (!com.tencent.open.utils.Util.isEmpty(publisherId)
				&& publisherId.equals(getUserId_2())) {
			HashMap<String, Object> dataMap2 = new HashMap<String, Object>();
			dataMap2.put("pic", R.drawable.topic_detail_edit);
			dataMap2.put("text", "编辑");
			dataListMaps.add(dataMap2);

			HashMap<String, Object> dataMap3 = new HashMap<String, Object>();
			dataMap3.put("pic", R.drawable.topic_detail_delete);
			dataMap3.put("text", "删除");
			dataListMaps.add(dataMap3);
		}
		return dataListMaps;
	}

	/**
	 * 查询贴子详情请求的回复帖列表
	 */
	public void getTopicDetailReply(String topicId, final int page,
			int pageSize, String publisherId, String userId,
			boolean isOnlyLord) {

		// page is final so the callback knows which page it asked for, even if mPage has changed
		// in the meantime.
		Utils.showProgress("正在请求", this);
		HttpImpl.getInstance().getTopicDetailReply(
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Logs.e("getTopicDetailReply=" + response.result);
						Utils.disProgress(TopicDetailAct.this);
						TopicDetailReplyBean tdrBean = JsonParseTopic
								.parseTopicDetailReplyJson(response.result);

						mTotal = tdrBean.getTotal();

						// The first page replaces mData, and later pages are appended to it.
						if ((page == Constant.PAGE) && (mData != null)) {
							mData.clear();
						}
						mData.addAll(tdrBean.getComments());
						configList(hasMore());
						mListView.setVisibility(View.VISIBLE);
						mAdapter.noticeUpdateData(page, mData, mPublisherId);

					}

					@Override
					public void onFailure(HttpException exception,
							String message) {
						Utils.disProgress(TopicDetailAct.this);
						// If the latest page beyond the first fails, mPage goes back one so the
						// next load-more asks for the same page again. For example, a failed page
						// 3 sets mPage to 2.
						if (page == mPage && page > Constant.PAGE) {
							mPage = page - 1;
							configList(hasMore());
						}
					}
				}, topicId, page, pageSize, publisherId, userId, isOnlyLord);
	}

	public void getTopicDetailReplyComment(String topicId, int page,
			int pageSize, int position) {

		HttpImpl.getInstance().getTopicDetailReplyComment(
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Logs.e("getTopicDetailReplyComment=" + response.result);
						TopicDetailReplyBean tdrBean = JsonParseTopic
								.parseTopicDetailReplyJson(response.result);
						tdrBean.getComments();

					}

					@Override
					public void onFailure(HttpException exception,
							String message) {
						Utils.disProgress(TopicDetailAct.this);
					}
				}, topicId, page, pageSize);
	}

	/**
	 * 举报接口(非登录用户使用UUID)
	 */
	public void postReport(String subject, String url) {

		// A logged-in user is identified by user id and anyone else by the device uuid, so reports
		// work without logging in.
		String uId;
		if (isLogin(this)) {
			uId = getUserId_2();
		} else {
			uId = getUuid();
		}

		Utils.showProgress("正在举报", this);
		HttpImpl.getInstance().postReport(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Logs.e("postReport=" + response.result);
				Utils.disProgress(TopicDetailAct.this);
				try {
					JSONObject jsonObject = new JSONObject(response.result);
					// A status of "0" means the report was accepted. A JSON error only prints a
					// stack trace, and no toast appears.
					if (jsonObject.getString("status").equals("0")) {
						showCenterToast("举报已受理");
					} else {
						showCenterToast("举报未成功");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException exception, String message) {
				Utils.disProgress(TopicDetailAct.this);
			}
		}, uId, subject, url);
	}

	/**
	 * 删除贴子
	 */
	public void deleteTopic(String topicId) {
		Utils.showProgress("正在删除", this);
		HttpImpl.getInstance().deleteTopic(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Logs.e("deleteTopic=" + response.result);
				Utils.disProgress(TopicDetailAct.this);
				TopicDeleteBean tdBean = JsonParseTopic
						.parseDeleteTopicJson(response.result);
				// On status 0 the result code is set before finish, so the caller receives it.
				if (tdBean.getStatus() == 0) {
					showCenterToast("删除成功");
					setResult(TOPIC_DETAIL_RESULT);
					finish();
				} else {
					showCenterToast("删除失败");
				}

			}

			@Override
			public void onFailure(HttpException exception, String message) {
				Utils.disProgress(TopicDetailAct.this);
			}
		}, topicId);
	}

	/**
	 * 评论贴子
	 */
	public void getTopicReplyQuickComment(String userId, String content,
			String topicReplyId) {
		Utils.showProgress("正在发表", this);

		HttpImpl.getInstance().getTopicReplyQuickComment(
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Logs.e("getTopicReplyQuickComment=" + response.result);
						Utils.disProgress(TopicDetailAct.this);
						TopicDeleteBean tdBean = JsonParseTopic
								.parseDeleteTopicJson(response.result);
						// On success the input is cleared, the reply bar and emoji panel are
						// hidden, and the replies are reloaded from the first page.
						if (tdBean.getStatus() == 0) {
							showCenterToast("评论成功");
							mSendEdit.setText("");
							mSendLayout.setVisibility(View.GONE);
							mEmojiLayout.setVisibility(View.GONE);
							initReplyRequest();
						} else {
							showCenterToast("评论失败");
						}

					}

					@Override
					public void onFailure(HttpException exception,
							String arg1) {
						Logs.e("getTopicReplyQuickComment  arg1>>>>>" + arg1);
						Utils.disProgress(TopicDetailAct.this);
					}
				}, userId, content, topicReplyId);
	}

	/**
	 * 等请求成功后刷新列表
	 */

	public void initReplyRequest() {
		// The page is reset before the request, so the callback treats the result as page one and
		// replaces the list.
		mPage = Constant.PAGE;
		getTopicDetailReply(mTopicId, mPage, Constant.ROW, mPublisherId,
				getUserId(TopicDetailAct.this), mIsOnlyLord);
	}

	/**
	 * @Title: reportChoice
	 * @Description: 调用举报接口，显示选择框
	 */
	private void reportChoice() {
		final String url = Constant.topicUrl + "/" + mTopicId;

		final String[] mItems = { "广告", "色情反动", "头像", "取消" };
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setItems(mItems, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int which) {
				switch (which) {
				case 0:
					postReport("广告:" + mSubject, url);
					break;
				case 1:
					postReport("色情反动:" + mSubject, url);
					break;
				case 2:
					postReport("头像:" + mSubject, url);
					break;
				default:
					break;
				}
			}
		});
		dialog.create().show();
	}

	/**
	 * The dialog is not cancelable, so only its four buttons close it, through onClick and
	 * mDialog. Callers must store the returned dialog in mDialog for that to work.
	 */
	private AlertDialog reportCustomChoice() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_report,
				null);
		dialog.setView(view);
		TextView adTx = (TextView) view.findViewById(R.id.ad_reportTx);
		TextView sexTx = (TextView) view.findViewById(R.id.sex_reportTx);
		TextView headTx = (TextView) view.findViewById(R.id.head_reportTx);
		TextView cancelTx = (TextView) view.findViewById(R.id.cancel_reportTx);

		adTx.setOnClickListener(this);
		sexTx.setOnClickListener(this);
		headTx.setOnClickListener(this);
		cancelTx.setOnClickListener(this);

		AlertDialog aDialog = dialog.create();
		aDialog.setCancelable(false);
		return aDialog;
	}

	/**
	 * @Title: StringColor
	 * @Description: 分段着色后设为EditText的提示文字
	 * @param gradeTxt 完整提示文字, gradeTx 显示的EditText, reply 前缀,
	 *        at 固定字段"@", name 评论对象
	 */
	public void StringColor(String gradeTxt, EditText gradeTx, String reply,
			String at, String name) {
		// Colours the hint in three pieces. For reply "回复" (length 2), "@" (length 1) and a
		// 3-character name, the spans cover 0–2, 2–3 and 3–6. The trailing ":" keeps the default
		// colour.
		int replyLength = reply.length();
		int atLength = at.length();
		int nameLength = name.length();

		SpannableStringBuilder builder = new SpannableStringBuilder(gradeTxt);

		ForegroundColorSpan replySpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.zone_itemName_color));
		ForegroundColorSpan atSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.zone_itemSkinType_color));
		ForegroundColorSpan nameSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.zone_itemName_color));

		// 分段设置颜色
		builder.setSpan(replySpan, 0, replyLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(atSpan, replyLength, replyLength + atLength,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(nameSpan, replyLength + atLength, replyLength
				+ atLength + nameLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		gradeTx.setHint(builder);
	}

	/**
	 * Views of the list header, filled by ViewUtils.inject(mViewHolder, view) in initHeadView.
	 */
	class ViewHolder {
		@ViewInject(R.id.topic_userHeadImag)
		private CycleImageView mUserHeadImag;

		@ViewInject(R.id.topic_userLevel_Tx)
		private TextView mUserLevelTx;

		@ViewInject(R.id.topic_userName_Tx)
		private TextView mUserNameTx;

		@ViewInject(R.id.topic_userSkinType_Tx)
		private ImageView mUserSkinTypeTx;

		@ViewInject(R.id.topic_userAge_Tx)
		private TextView mUserAgeTx;

		@ViewInject(R.id.topic_Time_Tx)
		private TextView mTimeTx;

		@ViewInject(R.id.topic_replySubject_Tx)
		private TextView mSubjectTx;

		@ViewInject(R.id.topic_replyContext_Tx)
		private TextView mContextTx;

		@ViewInject(R.id.topic_imag_layout)
		private LinearLayout mShowImagLayout;

		@ViewInject(R.id.topic_imag_1)
		private ImageView mShowImag;

		@ViewInject(R.id.topic_edit_Tx)
		private TextView mEditTx;

		@ViewInject(R.id.topic_delete_Tx)
		private TextView mDeleteTx;

		@ViewInject(R.id.topic_report_Tx)
		private TextView mReportTx;

		@ViewInject(R.id.topic_share_Tx)
		private TextView mShareTx;
	}

	/**
	 * 是否有更多数据
	 * 
	 * @return
	 */
	private boolean hasMore() {
		// For example, with a total of 45, page 2 and a page size of 20, 45 > 40 is true, so
		// loading more stays on.
		return mTotal > mPage * Constant.PAGERSIZE;
	}

	private void configList(boolean hasMore) {
		if (!hasMore) {
			// When there is nothing more to load, any open progress dialog is closed and
			// pull-to-load is turned off.
			Utils.disProgress(TopicDetailAct.this);
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}

	}

	/**
	 * 刷新、加载完毕UI变化
	 */
	private void onLoad() {
		// Updates the load-more setting for the new page and resets the list footer. The time
		// label uses the default locale's time format.
		configList(hasMore());
		mListView.stopRefresh();
		mListView.stopLoadMore();
		DateFormat format = DateFormat.getTimeInstance();
		Date now = new Date();
		String date = format.format(now);
		mListView.setRefreshTime(date);
	}

	/*
	 * 只加载，不需要下来刷新
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// After a 2-second delay the page number is increased and the footer reset before the next
		// page is requested.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPage++;
				onLoad();
				Logs.v("onLoadMore  page=" + mPage);
				getTopicDetailReply(mTopicId, mPage, Constant.ROW, mPublisherId,
						getUserId_2(), mIsOnlyLord);
			}
		}, 2000);
	}

	private boolean isLovingCheck = false;

	/**
	 * 点赞和取消点赞
	 */
	public void getTopicDetailLove(String userId, String topicReplyId,
			final int isReverse) {
		HttpImpl.getInstance().getTopicDetailLove(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Logs.e("getTopicDetailLove=" + response.result);
				Utils.disProgress(TopicDetailAct.this);

				try {
					JSONObject jsonObject = new JSONObject(response.result);
					// Status "0" posts ISLOVING_MESSAGE, and the handler reads mLoveFlag to choose
					// the icon and the count change. A failed status or a failed request sets
					// mLoveFlag back: a failed like (isReverse 1) leaves it false.
					if (jsonObject.getString("status").equals("0")) {
						if (isReverse == 1) {
							showCenterToast("点赞成功");
						} else {
							showCenterToast("取消点赞");
						}

						Message mLoveMsg = mHandler.obtainMessage();
						mLoveMsg.what = ISLOVING_MESSAGE;
						mLoveMsg.sendToTarget();
					} else {
						mLoveFlag = isReverse == 0;
						showCenterToast("getTopicDetailLove 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String arg1) {
				Utils.disProgress(TopicDetailAct.this);
				mLoveFlag = isReverse == 0;
			}
		}, userId, topicReplyId, isReverse);
	}

	/**
	 * The handler is created while the activity is being built, so messages are handled on the
	 * main thread and can touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ISLOVING_MESSAGE:
				// The count moves by one in the direction of the confirmed state. For example, a
				// count of 5 becomes 6 after a like or 4 after an unlike.
				if (mLoveFlag) {
					mLoveBox.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.like_focus));
					mLoveCount++;
					judgeZero(mLoveCount, likeTextView);
				} else {
					mLoveBox.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.icon_big_like_normal));
					mLoveCount--;
					judgeZero(mLoveCount, likeTextView);
				}
				break;
			// msg.obj is expected to be a TopicReplyInfo from the adapter. Its id becomes the
			// quick reply target, and its nickname fills the coloured "回复@name:" hint before the
			// input gets focus and the keyboard opens.
			case SEND:
				mTrObj = (TopicReplyInfo) msg.obj;
				mTopicReplyId = mTrObj.getArticleId();
				mReplyerName = mTrObj.getUserNickName();
				mReplyerPublisherID = mTrObj.getPublisherId();

				if (mEmojiLayout.isShown()) {
					mEmojiLayout.setVisibility(View.GONE);
				}
				mEmoji.setChecked(false);
				mSendLayout.setVisibility(View.VISIBLE);
				StringColor("回复@" + mReplyerName + ":", mSendEdit, "回复", "@",
						mReplyerName);

				mSendEdit.requestFocus();
				showKbTwo();

				break;
			}
		}
	};

	private TopicReplyInfo mTrObj = new TopicReplyInfo();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The reply case has no break, so a reply result also goes through the edit check. A
		// result code of 401 reloads the topic for either request.
		switch (requestCode) {
		case TOPIC_REPLY_REQ:
			switch (resultCode) {
			case 301:
				resetTopicDetailInfo(data);
				break;
			}
			// 继续检查编辑结果
		case TOPIC_EDIT_REQ:
			switch (resultCode) {
			case 401:
				resetTopicDetailInfo(data);
				break;
			}
			break;
		}
	}

	public void resetTopicDetailInfo(Intent intent) {
		// The page is reset before the detail request, so the reply list that follows starts again
		// from the first page.
		mPage = Constant.PAGE;
		getIntentAndTopicDetail(intent);
	}

	private void onScrollDirectionChanged(boolean isScrollToUp) {
		if (isScrollToUp) {
			mTopLayout.setVisibility(View.VISIBLE);
		} else {
			mTopLayout.setVisibility(View.GONE);
		}
	}

	public boolean isListViewReachTopEdge(ListView listView) {
		boolean result = false;
		if (listView.getFirstVisiblePosition() == 0) {
			final View topChildView = listView.getChildAt(0);
			result = topChildView.getTop() == 0;
		}

		return result;
	}

	public boolean isListViewReachBottomEdge(ListView listView) {
		boolean result = false;
		if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
			final View bottomChildView = listView.getChildAt(listView
					.getLastVisiblePosition() - listView.getFirstVisiblePosition());
			result = (listView.getHeight() >= bottomChildView.getBottom());
		}

		return result;
	}

	/*
	 * 定位ListView的行位置
	 */
	private void setListViewPos(int pos, ListView listView) {
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			listView.smoothScrollToPosition(pos);
		} else {
			listView.setSelection(pos);
		}
	}

	public int getScrollY() {
		int scrollY = 0;
		View firstChild = mListView.getChildAt(0);
		if (firstChild != null) {
			int firstVisiblePosition = mListView.getFirstVisiblePosition();
			int top = firstChild.getTop();
			scrollY = -top
					+ (firstChild.getHeight() * firstVisiblePosition);
		}

		return scrollY;
	}

	public int getListItemHeight(XListView listView, int position) {
		int height = 0;
		final ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			View item = adapter.getView(position, null, listView);
			item.measure(0, 0);
			height = item.getMeasuredHeight();
		}

		return height;
	}

	public int getListScrollHeight(XListView listView, int lastPosition) {
		int allHeight = 0;
		for (int index = lastPosition; index >= 0; index--) {
			final int itemHeight = getListItemHeight(listView, index);
			allHeight += itemHeight;
		}

		return allHeight;
	}

	/**
	 * The bar becomes visible at once, and the menu reopens if it was open before. A running hide
	 * animation is cancelled, and a new 300 ms slide to translationY 0 starts unless one is
	 * already running.
	 */
	private void animateBack() {
		mTopLayout.setVisibility(View.VISIBLE);
		if (hideMore) {
			topicDetailMore.setVisibility(View.VISIBLE);
		}
		if ((hideAnimatorSet != null) && hideAnimatorSet.isRunning()) {
			hideAnimatorSet.cancel();
		}

		if ((backAnimatorSet == null) || !backAnimatorSet.isRunning()) {
			backAnimatorSet = new AnimatorSet();
			ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(mTopLayout,
					"translationY",
					new float[] { mTopLayout.getTranslationY(), 0 });

			List<Animator> animators = new ArrayList<Animator>();
			animators.add(headerAnimator);

			backAnimatorSet.setDuration(300);
			backAnimatorSet.playTogether(animators);
			backAnimatorSet.start();
		}
	}

	private void animateHide() {
		// The bar and menu are hidden at once. A running show animation is cancelled, and a 200 ms
		// slide to minus the bar's height starts unless one is already running.
		mTopLayout.setVisibility(View.GONE);
		topicDetailMore.setVisibility(View.GONE);
		if ((backAnimatorSet != null) && backAnimatorSet.isRunning()) {
			backAnimatorSet.cancel();
		}

		if ((hideAnimatorSet == null) || !hideAnimatorSet.isRunning()) {
			hideAnimatorSet = new AnimatorSet();
			ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(mTopLayout,
					"translationY", new float[] { mTopLayout.getTranslationY(),
							-mTopLayout.getHeight() });

			List<Animator> animators = new ArrayList<Animator>();
			animators.add(headerAnimator);

			hideAnimatorSet.setDuration(200);
			hideAnimatorSet.playTogether(animators);
			hideAnimatorSet.start();
		}
	}

	OnTouchListener onTouchListener = new OnTouchListener() {

		// Per-gesture state; ACTION_DOWN resets it.
		float lastY = 0;
		float currentY = 0;
		int lastDirection = 0;
		int currentDirection = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isTouchFlag = true;
				lastY = event.getY();
				currentY = event.getY();
				currentDirection = 0;
				lastDirection = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves are ignored while the header is still the first visible row, so the bar
				// stays in place near the top.
				if (mListView.getFirstVisiblePosition() > 0) {
					final float tmpCurrentY = event.getY();
					final float dy = Math.abs(tmpCurrentY - lastY);
					if (dy > touchSlop) {
						currentY = tmpCurrentY;
						// A negative value means the finger moved up, which hides the bar; a
						// positive value shows it again.
						currentDirection = (int) (currentY - lastY);
						if (lastDirection != currentDirection && isTouchFlag) {
							if (currentDirection < 0) {
								// 向上
								isTouchFlag = false;
								animateHide();
							} else {
								// 向下
								isTouchFlag = false;
								animateBack();
							}
						}

					}
				}
				break;
			case MotionEvent.ACTION_UP:
				currentDirection = 0;
				lastDirection = 0;
				break;
			case MotionEvent.ACTION_CANCEL:
				currentDirection = 0;
				lastDirection = 0;
				break;
			}

			// Returning false lets the list go on scrolling normally.
			return false;
		}

	};

	/**
	 * ListView滑动监听
	 */
	OnScrollListener onScrollListener = new OnScrollListener() {
		int lastPosition = 0;
		int state = 0;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			state = scrollState;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Whenever the header row is first in view, the bar is shown.
			if (firstVisibleItem == 0) {
				animateBack();
			}
			if (firstVisibleItem > 0) {
				// Only flings count here. Moving down the list hides the bar, and moving back up
				// shows it.
				if (firstVisibleItem > lastPosition && state == SCROLL_STATE_FLING) {
					animateHide();
				}

				if (firstVisibleItem < lastPosition && state == SCROLL_STATE_FLING) {
					mTopLayout.setVisibility(View.VISIBLE);
					animateBack();
				}
			}
			lastPosition = firstVisibleItem;
		}
	};

}
