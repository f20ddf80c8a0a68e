/*
 * Binds a list of articles to rows that show author details, text, up to three square thumbnails
 * and a like toggle. Two lists are kept parallel to the data by index: mLoveCList holds each row's
 * like count and checked state, and mImagUrlList holds each row's image URLs split from a comma
 * string. The constructors, setData and noticeUpdateData rebuild both lists whenever data changes.
 * getView reuses or inflates a row and calls initView to fill it. Tapping a thumbnail opens a
 * full-screen viewer, and toggling the like box posts UP or DOWN to mHandler, which adjusts the
 * local count, while getTopicDetailLove sends the change to the server.
 */
package com.quabenix.andr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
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
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.comm.CacheUtil;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.comm.SkintypeUtil;
import com.quabenix.andr.comm.Util;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.CycleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicZoneItemAdapter extends UIAdapter<ArticleBean> {

	class ViewHolder {
		@ViewInject(R.id.zone_userHeadImag)
		private CycleImageView userHeadIamg;
		@ViewInject(R.id.zone_userLevel_Tx)
		private TextView userLevelTx;
		@ViewInject(R.id.zone_userName_Tx)
		private TextView userNameTx;
		@ViewInject(R.id.zone_userSkinType_Tx)
		private ImageView userSkinTypeTx;
		@ViewInject(R.id.zone_userAge_Tx)
		private TextView userAgeTx;
		@ViewInject(R.id.zone_Time_Tx)
		private TextView timeTx;
		@ViewInject(R.id.zone_replyCount_Tx)
		private TextView replyCountTx;
		@ViewInject(R.id.zone_like_Tx)
		private TextView zoneLikeTx;
		@ViewInject(R.id.zone_loveCount_Box)
		private CheckBox loveCountBox;
		@ViewInject(R.id.zone_replySubject_Tx)
		private TextView subjectTx;
		@ViewInject(R.id.zone_replyContext_Tx)
		private TextView contextTx;

		@ViewInject(R.id.zone_imag_layout)
		private LinearLayout zoneImagLayout;

		@ViewInject(R.id.zone_imag_1)
		private ImageView zoneImag0;

		@ViewInject(R.id.zone_imag_2)
		private ImageView zoneImag1;

		@ViewInject(R.id.zone_imag_3)
		private ImageView zoneImag2;

	}

	/**
	 * One PicBean per data item, same index as data, read by initView and showBigPic.
	 */
	private List<PicBean> mImagUrlList = new ArrayList<>();
	/**
	 * One ChoiceBean per data item, same index as data; its count, not the bean's, is what the row
	 * displays, so local like and unlike changes show before any reload.
	 */
	private List<ChoiceBean> mLoveCList = new ArrayList<>(); 
	/**
	 * UP and DOWN are the message codes mHandler switches on to add or remove one like.
	 */
	private final int UP = 1;
	private final int DOWN = 0;
	private final int SEND = 3;

	/**
	 * When true, rows hide the thumbnails, nickname, skin icon and age.
	 */
	private boolean isReply = false;
	
	public TopicZoneItemAdapter(List<ArticleBean> data, Context context) {
		super(data, context);
		mLoveCList = initLoveClist(data);
		mImagUrlList = initImageList(data);
	}
	public TopicZoneItemAdapter(List<ArticleBean> data, Context context,
			boolean isReply) {
		super(data, context);
		this.isReply = isReply;
		mLoveCList = initLoveClist(data);
		mImagUrlList = initImageList(data);
	}
	/***
	 * 初始化点赞列表
	 * @param mData
	 * @return
	 */
	public List<ChoiceBean> initLoveClist(List<ArticleBean> mData) {
		// Reuses existing entries by index, so like state survives paging: with 10 old entries and
		// 15 items, indices 0 to 9 keep their state and 10 to 14 start unchecked with the item's
		// love count. Only when mLoveCList is empty is every entry built fresh.
		List<ChoiceBean> loveCList = new ArrayList<TopicZoneItemAdapter.ChoiceBean>();
		if(mData!=null){
			ChoiceBean map = null;
			int count = mData.size();
			for(int i=0;i<count;i++){
				if(mLoveCList==null || mLoveCList.size()==0){
					// 如果list为空初始化 
					map = new ChoiceBean(mData.get(i).getLoveCount(), ChoiceBean.TYPE_NOCHECKED);
					loveCList.add(map);
				}else{
					if(i<mLoveCList.size()){
						loveCList.add(i, mLoveCList.get(i));
					}else{
						map = new ChoiceBean(mData.get(i).getLoveCount(), ChoiceBean.TYPE_NOCHECKED);
						loveCList.add(map);
					}
				}
			}
		}
		return loveCList;
	}
	/***
	 * 初始化图片列表
	 * @param mData
	 * @return
	 */
	public List<PicBean> initImageList(List<ArticleBean> mData) {
		PicBean picBean = null;
		List<PicBean> imageList = new ArrayList<PicBean>();
		if(mData!=null){
			int count = mData.size();
			for(int i=0;i<count;i++){
				// A comma-separated string such as "u1,u2" becomes ["u1","u2"]; a null or empty
				// string gives an empty list, so every index still gets a PicBean.
				String imageUrls=mData.get(i).getImgUrl();
				if(!TextUtils.isEmpty(imageUrls)){
					String[] imags = imageUrls.split(",");
					picBean = new PicBean(i, StringArrayToList(imags)); // 图片数组
					imageList.add(picBean);
				}else{
					// 如果为空
					picBean = new PicBean(i, new ArrayList<String>());
					imageList.add(picBean);
				}
			}
		}
		return imageList;
	}
	/**
	 * 更新数据集
	 */
	public void setData(List<ArticleBean> list, int mPage) {
		// Page 1 replaces the data and clears the like list so all states restart unchecked; later
		// pages append, and the existing like entries are kept by index.
		if (mPage == 1) {
			data.clear();
			data = list;
			mLoveCList.clear();
		} else {
			data.addAll(list);
		}
		mLoveCList = initLoveClist(data);
		mImagUrlList = initImageList(data);
		notifyDataSetChanged();
	}

	public void noticeUpdateData(int page, List<ArticleBean> mData) {
		// Unlike setData, the like list is not cleared here, so existing entries are matched to
		// the new data purely by position.
		data = mData;
		mLoveCList = initLoveClist(data);
		mImagUrlList = initImageList(data);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return (data != null ? data.size() : 0);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		Logs.v("getView  position= " + position);

		// On first use the row is inflated and its holder stored as the tag; recycled rows fetch
		// that holder back instead of looking the views up again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.topic_zone_list_item, null);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ArticleBean aBean = data.get(position);
		initView(viewHolder, aBean,position);

		return convertView;
	}

	/**
	 * 填充数据
	 * 
	 * @param viewHolder
	 * @param aBean
	 * @param position
	 */
	public void initView(ViewHolder viewHolder, ArticleBean aBean,final int position) {
		// Text views are cleared first because a recycled row still shows the previous item's
		// values.
		if (aBean != null) {
			clearViewHolder(viewHolder);
			String headUrl = aBean.getUserImgUrl();
			
			if (!TextUtils.isEmpty(headUrl)) {
				ImageLoaderHelper.getInstance(context)
						.displayImage(headUrl, viewHolder.userHeadIamg);
			}
			judgeNull(aBean.getUserLevel(), viewHolder.userLevelTx);
			// 昵称
			judgeNull(aBean.getUserNickName(), viewHolder.userNameTx);
			// 皮肤类型
			if (!Util.isStrEmpty(aBean.getUserSkinType())) {
				// 显示皮肤图片
				viewHolder.userSkinTypeTx.setImageResource(SkintypeUtil
						.getPicIdBySkintype(aBean.getUserSkinType()));
			} else {
				viewHolder.userSkinTypeTx.setImageDrawable(null);
			}
			judgeNull(aBean.getUserAge(), viewHolder.userAgeTx);
			judgeNull(aBean.getRelativeTime(), viewHolder.timeTx);
			judgeZero(aBean.getCommentCount(), viewHolder.replyCountTx);
			// Both cache setters run for every bound row, so they end up holding the values of the
			// most recently bound item.
			CacheUtil.setTopicCommentCount(aBean.getCommentCount());
			
			
			CacheUtil.setTopicLoveCount(aBean.getLoveCount());
			// Shows the locally tracked count from mLoveCList, which mHandler changes on like and
			// unlike, rather than the server count in aBean.
			judgeZero(mLoveCList.get(position).getLoveCount(), viewHolder.zoneLikeTx);
			
			if(com.tencent.open.utils.Util.isEmpty(aBean.getSubject())){
				viewHolder.subjectTx.setVisibility(View.GONE);
			}else{
				judgeNull(aBean.getSubject(),viewHolder.subjectTx);
			}
			// 内容过长时截断
			String content=aBean.getContent();
			// Content longer than 100 characters is cut to its first 100 plus "...", so 150
			// characters become 103 shown.
			if(content.length() > 100){
				content = content.substring(0, 100)+"...";
			}
			judgeEmojiNull(content , viewHolder.contextTx);
			// 设置图片的宽度

			int width = Utils.getWindowWidth(context);
			// Each thumbnail is a square one third of the screen wide, e.g. 1080 px gives 360 by
			// 360, plus a 6 px right margin.
			int picWidth = width / 3; // 正方形
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					picWidth, picWidth);
			
			params.setMargins(0, 0, 6, 0);
			
			viewHolder.zoneImag0.setLayoutParams(params);
			viewHolder.zoneImag1.setLayoutParams(params);
			viewHolder.zoneImag2.setLayoutParams(params);
			PicBean pBean = mImagUrlList.get(position);
			// Rows without images hide the whole strip; otherwise the switch shows as many
			// thumbnails as there are URLs.
			if(pBean.getImageUrlList()!=null && pBean.getImageUrlList().size()!=0){
				viewHolder.zoneImagLayout.setVisibility(View.VISIBLE);
				switch (pBean.getImageUrlList().size()) {
				case 0:
					viewHolder.zoneImag0.setVisibility(View.GONE);
					viewHolder.zoneImag1.setVisibility(View.GONE);
					viewHolder.zoneImag2.setVisibility(View.GONE);
					break;
				case 1:
					viewHolder.zoneImag0.setVisibility(View.VISIBLE);
					viewHolder.zoneImag1.setVisibility(View.GONE);
					viewHolder.zoneImag2.setVisibility(View.GONE);
					String image0 = pBean.getImageUrlList().get(0);

					if (!TextUtils.isEmpty(image0)) {
						ImageLoaderHelper.getInstance(context).displayImage(image0,
								viewHolder.zoneImag0);
					}
					break;
				case 2:
					viewHolder.zoneImag0.setVisibility(View.VISIBLE);
					viewHolder.zoneImag1.setVisibility(View.VISIBLE);
					viewHolder.zoneImag2.setVisibility(View.GONE);
					String image0_1 = pBean.getImageUrlList().get(0);
					String image1_1 = pBean.getImageUrlList().get(1);
					// 去空加载
					if (!TextUtils.isEmpty(image0_1)) {
						ImageLoaderHelper.getInstance(context).displayImage(
								image0_1, viewHolder.zoneImag0);
					}
					if (!TextUtils.isEmpty(image1_1)) {
						ImageLoaderHelper.getInstance(context).displayImage(
								image1_1, viewHolder.zoneImag1);
					}
					break;
				// Three or more URLs: only the first three are shown, so "a,b,c,d" displays a, b
				// and c. Tapping any of them still passes the full list to the viewer.
				default:
					viewHolder.zoneImag0.setVisibility(View.VISIBLE);
					viewHolder.zoneImag1.setVisibility(View.VISIBLE);
					viewHolder.zoneImag2.setVisibility(View.VISIBLE);
					String image0_2 = pBean.getImageUrlList().get(0);
					String image1_2 = pBean.getImageUrlList().get(1);
					String image2_2 = pBean.getImageUrlList().get(2);
					// 去空加载
					if (!TextUtils.isEmpty(image0_2)) {
						ImageLoaderHelper.getInstance(context).displayImage(
								image0_2, viewHolder.zoneImag0);
					}
					if (!TextUtils.isEmpty(image1_2)) {
						ImageLoaderHelper.getInstance(context).displayImage(
								image1_2, viewHolder.zoneImag1);
					}
					if (!TextUtils.isEmpty(image2_2)) {
						ImageLoaderHelper.getInstance(context).displayImage(
								image2_2, viewHolder.zoneImag2);
					}

					break;
				}
			}else{
				viewHolder.zoneImagLayout.setVisibility(View.GONE);
			}


			// 判断是否是回复评论 设置区别
			if (isReply) {
				viewHolder.zoneImag0.setVisibility(View.GONE);
				viewHolder.zoneImag1.setVisibility(View.GONE);
				viewHolder.zoneImag2.setVisibility(View.GONE);
				viewHolder.userNameTx.setVisibility(View.GONE);
				viewHolder.userSkinTypeTx.setVisibility(View.GONE);
				viewHolder.userAgeTx.setVisibility(View.GONE);

			}
		}
		// 点击查看
		viewHolder.zoneImag0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showBigPic(position, 0);
			}
		});

		viewHolder.zoneImag1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showBigPic(position, 1);
			}
		});
		viewHolder.zoneImag2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showBigPic(position, 2);
			}
		});

		final String topicId = aBean.getArticleId();
		// Restores the box from the stored state, since a recycled row's checkbox may still hold
		// the previous item's state.
		if (mLoveCList.get(position).getType() == ChoiceBean.TYPE_CHECKED) {
			viewHolder.loveCountBox.setChecked(true);
		} else {
			viewHolder.loveCountBox.setChecked(false);
		}

		viewHolder.loveCountBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断是否登陆
				if(isLogin(context)){
					// A CheckBox flips its checked state before onClick runs, so isChecked here is
					// the state after the tap.
					if(((CheckBox) v).isChecked()){
						Logs.v("正在点赞>>>>"+ ((CheckBox) v).isChecked());
						// 点赞
						Message msg = new Message();
						msg.arg1 = position;
						msg.what = UP;
						// The message is handled later on the handler's thread, so the judgeZero
						// call below still shows the old count; the notifyDataSetChanged in
						// handleMessage then redraws the row with the new one.
						mHandler.sendMessage(msg);
						getTopicDetailLove(getUserId(context), topicId, 1);
						judgeZero(mLoveCList.get(position)
								.getLoveCount(), viewHolder.zoneLikeTx);
						mLoveCList.get(position).setType(ChoiceBean.TYPE_CHECKED);
					}else{
						Logs.v("取消点赞>>>>"+ ((CheckBox) v).isChecked());
						// 取消点赞
						Message msg = new Message();
						msg.arg1 = position;
						msg.what = DOWN;
						mHandler.sendMessage(msg);
						getTopicDetailLove(getUserId(context), topicId, 0);
						judgeZero(mLoveCList.get(position)
								.getLoveCount(), viewHolder.zoneLikeTx);
						mLoveCList.get(position).setType(ChoiceBean.TYPE_NOCHECKED);
					}				
				}else{
					((CheckBox) v).setChecked(false);
					// 提示登陆
					createLoginTipsDialog(context);
				}
			}
		});
		
		viewHolder.loveCountBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		

	}
	/***
	 * 清空条目中的文本
	 * @param viewHolder
	 */
	public void clearViewHolder(ViewHolder viewHolder)
	{

		viewHolder.subjectTx.setText("");
		viewHolder.userLevelTx.setText("");
		viewHolder.userNameTx.setText("");
		viewHolder.userAgeTx.setText("");
		viewHolder.timeTx.setText("");
		viewHolder.replyCountTx.setText("0");
		viewHolder.zoneLikeTx.setText("0");
		viewHolder.contextTx.setText("");
	}

	/**
	 * Reads user.userId from the stored login JSON and returns an empty string if that JSON cannot
	 * be parsed.
	 */
	private String getUserId(Context context){
		// userId
		String userId=""; 
		try {
			String loginMessage = SPUtils.getLoginMessage(context);
			JSONObject lobj;
			lobj = new JSONObject(loginMessage).getJSONObject("user");		
			userId = lobj.getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return userId;
	}
	/**
	 * isReverse 1 likes and 0 unlikes. A status of "0" in the response counts as success; any
	 * other status shows a failure toast. A failed request only dismisses the progress indicator,
	 * and the local count set by mHandler is not rolled back.
	 */
	public void getTopicDetailLove(String userId,String topicReplyId,final int isReverse){
		HttpImpl.getInstance().getTopicDetailLove(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.e("getTopicDetailLove=" + responseInfo.result);
				Utils.disProgress(context);
				JSONObject lObj3;
				try {

					lObj3 = new JSONObject(responseInfo.result);
					String status = lObj3.getString("status");
					if (status.equals("0")) {
						if(isReverse == 1){
							showCenterToast("点赞成功");
						}else{
							showCenterToast("取消点赞");
						}
					} else {
						showCenterToast("getTopicDetailLove 失败");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.disProgress(context);
			}
		}, userId, topicReplyId, isReverse);
	}
	
	/**
	 * Like state for one row: the count to display and whether the box is checked, using
	 * TYPE_CHECKED or TYPE_NOCHECKED.
	 */
	class ChoiceBean{
		public static final int TYPE_NOCHECKED = 0;
		public static final int TYPE_CHECKED = 1;
		
		int loveCount;
		int type;
		
		public ChoiceBean(int loveCount, int type) {
			super();
			this.loveCount = loveCount;
			this.type = type;
		}
		public int getLoveCount() {
			return loveCount;
		}
		public void setLoveCount(int loveCount) {
			this.loveCount = loveCount;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		
		
		
	}
	
	// 条目的图片地址列表
	class PicBean{
		/**
		 * The data index this image list was built for.
		 */
		int position;
		List<String> imageUrlList;
		
		public PicBean() {
			super();
		}
		public PicBean(int position, List<String> imageUrlList) {
			super();
			this.position = position;
			this.imageUrlList = imageUrlList;
		}
		public int getPosition() {
			return position;
		}
		public void setPosition(int position) {
			this.position = position;
		}
		public List<String> getImageUrlList() {
			return imageUrlList;
		}
		public void setImageUrlList(List<String> imageUrlList) {
			this.imageUrlList = imageUrlList;
		}
		
		
	}
	/**
	 * 显示大图
	 * @param position 当前条目
	 * @param location 当前条目中的第几个
	 */
	public void showBigPic(int position,int location){
		// location selects the starting image within that row's list. The context must be a
		// FragmentActivity for the cast that sets the slide transition.
		Intent intent = new Intent(context,TopicPicDetailAct.class);
		intent.putExtra("position", location);
		intent.putStringArrayListExtra("imageList", (ArrayList<String>)mImagUrlList.get(position).getImageUrlList());
		context.startActivity(intent);
		((FragmentActivity) context).overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	
	}
	/**
	 * Created with no Looper, so it runs messages on the looper of the thread that constructs the
	 * adapter.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int position = msg.arg1;
			// Changes the count by one and redraws, e.g. 5 becomes 6 on UP and 4 on DOWN; message
			// codes other than UP and DOWN are ignored.
			int count = mLoveCList.get(position).getLoveCount();
			switch (msg.what) {
			case DOWN:
				count--;
				mLoveCList.get(position).setLoveCount(count);
				Logs.e("DOWN="+position+","+count+","+mLoveCList.get(position).getLoveCount());
				notifyDataSetChanged();
				break;
			case UP:
				count++;
				mLoveCList.get(position).setLoveCount(count);
				Logs.e("UP="+position+","+count+","+mLoveCList.get(position).getLoveCount());
				notifyDataSetChanged();
				break;
			default:
				break;
			}

		}
	};

}
