/*
 * Shows review articles as rows with the reviewer's avatar, nickname, skin-type icon, age, rating,
 * pros, cons, review text and like and comment counts. Tapping a row opens WordOfMouthDetails with
 * the article id under "womsId". The adapter keeps its own list, which setData replaces and
 * getCount and getView read, and initViews binds the item at each row's position. It also holds a
 * Handler that, for messages with what 257, sets the content field as the text of the TextView
 * carried in the message.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.WordOfMouthDetails;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.comm.SkintypeUtil;
import com.quabenix.andr.comm.Util;
import com.quabenix.andr.view.CycleImageView;
import com.quabenix.andr.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentAdapter extends UIAdapter<ArticleBean>{

	/**
	 * This field hides the data field inherited from UIAdapter, so getCount, getView and setData
	 * all work on this list. It starts empty, so the count is zero until data arrives.
	 */
	List<ArticleBean> data = new ArrayList<ArticleBean>();

	private XListView xListView;


	public ProductCommentAdapter(Context context,XListView xListView) {
		super(context);
		this.xListView=xListView;
	}

	/**
	 * Passes only the context to the superclass and leaves xListView null.
	 */
	public ProductCommentAdapter(List<ArticleBean> data,
			Context context) {
		super(context);
		this.data = data;
	}

	public ProductCommentAdapter(List<ArticleBean> data, Context context,XListView xListView){
		super(data, context);
		this.data = data;
		this.xListView=xListView;

	}

	@Override
	public void setData(List<ArticleBean> data) {
		if (data != null) {
			this.data = data;
			this.notifyDataSetChanged();
		}
	}


	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.product_comment_item, null); 
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		initViews(data, viewHolder, position);

		// A new listener replaces the one from the row's previous position on every bind, and it
		// reads the list at tap time.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, WordOfMouthDetails.class);
				intent.putExtra("womsId",data.get(position).getArticleId());
				context.startActivity(intent);
			}
		});

		return convertView;
	} 

	/**
	 * Each setter below runs only when its value is present. A recycled row keeps the previous
	 * row's rating, avatar and skin icon when the new item lacks them.
	 */
	public void initViews(List<ArticleBean>data, ViewHolder viewHolder,int position){
		// When the item is null, every view of the recycled row keeps what it showed before.
		final ArticleBean aBean = data.get(position);

		if(aBean!=null){

			String headUrl = aBean.getUserImgUrl();
			String name = aBean.getUserNickName();
			float rate ;
			if(aBean.getGrade()!=null){
				// A grade that is not a numeric string throws NumberFormatException here and stops
				// the bind.
				rate = Float.parseFloat(aBean.getGrade());
				viewHolder.rateStar.setRating(Float.parseFloat(aBean.getGrade()));
			}
			String skin = aBean.getUserSkinType();
			String age = aBean.getUserAge();

			String good = aBean.getAdvantages();
			String bad = aBean.getDisadvantages();

			String content = aBean.getContent();
			int favor = aBean.getLoveCount();
			int comment = aBean.getCommentCount();

			if(headUrl!=null){
				ImageLoaderHelper.getInstance(context).displayImage(headUrl, viewHolder.headImag);
			}
			judgeNull(name,viewHolder.userName);
			if(!Util.isStrEmpty(skin))
				viewHolder.skinType.setImageResource(SkintypeUtil.getPicIdBySkintype(skin));
			judgeNull(age, viewHolder.ageTx);

			// An empty or null pros or cons value still shows its label followed by a placeholder
			// word, so both lines are always overwritten.
			if(!TextUtils.isEmpty(good)){
				viewHolder.goodTx.setText("优点："+good);
			}else{
				viewHolder.goodTx.setText("优点："+"暂无");
			}
			if(!TextUtils.isEmpty(bad)){
				viewHolder.badTx.setText("缺点："+bad);
			}else{
				viewHolder.badTx.setText("缺点："+"暂无");
			}
			// Missing review text is set to empty so a recycled row does not keep the previous
			// review.
			if(!Util.isStrEmpty(content)){
				judgeNull("心得："+content,viewHolder.contentTx);
			}else{
				viewHolder.contentTx.setText("");
			}
			// The int counts are turned into decimal strings, for example 12 becomes "12".
			viewHolder.favorNum.setText(favor+"");
			viewHolder.commentNum.setText(comment+"");

		}
	
	}
	class ViewHolder {
		@ViewInject(R.id.comment_ratingBar)
		RatingBar rateStar;

		@ViewInject(R.id.comment_UserTx)
		TextView userName;

		@ViewInject(R.id.comment_skintypeTx)
		ImageView skinType;

		@ViewInject(R.id.comment_ageTx)
		TextView ageTx;

		@ViewInject(R.id.comment_badTx)
		TextView badTx;

		@ViewInject(R.id.comment_goodTx)
		TextView goodTx;

		@ViewInject(R.id.comment_contentTx)
		TextView contentTx;

		@ViewInject(R.id.comment_imgView)
		CycleImageView headImag;

		@ViewInject(R.id.comment_favorTx)
		TextView favorNum;

		@ViewInject(R.id.comment_commentTx)
		TextView commentNum;

	}

	private CharSequence content;
	/**
	 * The no-argument Handler is bound to the looper of the thread that builds the adapter.
	 * Messages with any other what only reach the default handling.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 257){
				((TextView)msg.obj).setText(content);
			}
			super.handleMessage(msg);
		}
	};
}
