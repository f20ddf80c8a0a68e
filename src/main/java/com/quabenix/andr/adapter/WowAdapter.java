/*
 * Binds WomsBean items to kb_item_pro rows and reuses views through an injected ViewHolder. For
 * each position, getView reads the bean's value and fills the love and comment counts from its
 * stat. It also fills the user's avatar, name, skin-type icon and age, the product picture and
 * name, and the first comment's text and star rating. The avatar loads through ImageLoaderHelper
 * and the product picture through the base adapter's bitmapUtils. Each section is skipped when its
 * part of the value is null or empty.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.ValueBean;
import com.quabenix.andr.bean.WomStat;
import com.quabenix.andr.bean.WomsBean;
import com.quabenix.andr.bean.WomsComments;
import com.quabenix.andr.bean.WomsProduct;
import com.quabenix.andr.bean.WomsUser;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.comm.SkintypeUtil;
import com.quabenix.andr.view.CircleImageView;

import java.util.List;

public class WowAdapter extends UIAdapter<WomsBean> {
	/**
	 * Holds the stat of the most recently bound row that had one; each such getView call
	 * overwrites it.
	 */
	WomStat ws;
	/**
	 * Display settings whose loading drawable is con_head, set once in the constructor.
	 */
	BitmapDisplayConfig displayConfig=new BitmapDisplayConfig();
	public WowAdapter(List<WomsBean> data, Context context) {
		super(data, context);
		displayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.con_head));
	}

	class ViewHolder {
		@ViewInject(R.id.imguserphotoforkb)
		CircleImageView imguserphotoforkb;
		@ViewInject(R.id.txtName)
		TextView txtName;
		@ViewInject(R.id.txtVirtue)
		TextView txtVirtue;
		@ViewInject(R.id.txtDrawback)
		TextView txtDrawback;
		@ViewInject(R.id.txtUser)
		TextView txtUser;
		@ViewInject(R.id.imgViewlog)
		ImageView imgView;
		@ViewInject(R.id.ratingBar)
		RatingBar ratingBar;
		@ViewInject(R.id.tvwfavourite)
		TextView tvwfavourite;
		@ViewInject(R.id.tvwcomment)
		TextView tvwcomment;
		@ViewInject(R.id.tvwskintype)
		ImageView tvwskintype;
		@ViewInject(R.id.txtContent)
		TextView txtContent;
		@ViewInject(R.id.tvwusereagforkb)
		TextView tvwusereagforkb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.kb_item_pro, parent, false);
			ViewUtils.inject(viewHolder, convertView);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		WomsBean aBeans=getItem(position);
	    ValueBean datList=aBeans.getValue();
	   String score=aBeans.getKey()+"";
		WomsUser user = datList.getUser();
		WomsProduct womsprodcut = datList.getProduct();
		if(datList.getStat()!=null){
					ws = datList.getStat();
					float grade = ws.getGrade();
					viewHolder.tvwfavourite.setText("" + ws.getLoveCnt());
					viewHolder.tvwcomment.setText(ws.getCommentCnt() + "");
				}
		
		if(user!=null){
			String url=user.getImgUrl();
			if(!TextUtils.isEmpty(url)){
				ImageLoaderHelper.getInstance().displayImage(user.getImgUrl()		
							, viewHolder.imguserphotoforkb);
			}
			
		}
		String productPicHeadUrl = Constant.productPicHeadUrl;
		if (womsprodcut != null && !TextUtils.isEmpty(womsprodcut.getPicUrl())) {
			// The product's picUrl is treated as a path under Constant.productPicHeadUrl. A picUrl
			// of "p/1.jpg" is therefore loaded from that prefix followed by "p/1.jpg".
			String urlStr = Constant.productPicHeadUrl + womsprodcut.getPicUrl();
			 bitmapUtils.display(viewHolder.imgView, urlStr);
			
		}
		
		if(user != null){
			if (!TextUtils.isEmpty(user.getUserName())) {
				viewHolder.txtUser.setText(user.getUserName());
			}
			
			if (!TextUtils.isEmpty(user.getSkinType())) {
				viewHolder.tvwskintype.setImageResource(SkintypeUtil.getPicIdBySkintype(user.getSkinType()));
			}
			
			if (!TextUtils.isEmpty(user.getAge())) {
				viewHolder.tvwusereagforkb.setText(user.getAge());
			}
		}
	
		List<WomsComments> comment = datList.getComments();
		// Only the first comment is shown. getComments must return a list, because size() is
		// called on it directly.
		if(comment.size() != 0){
			
			
			if(!TextUtils.isEmpty(comment.get(0).getContent())){
				viewHolder.txtContent.setText(comment.get(0).getContent());
			}else{
				viewHolder.txtContent.setText("暂无");
			}
			
			
			Log.i("log", "~~~~" + comment.get(0).getGrade());
			// A grade of exactly "0" hides the rating bar. Any other grade is parsed with
			// Float.valueOf, so "4.5" sets the rating to 4.5, while a non-numeric string throws
			// NumberFormatException. getGrade must not return null.
			if(comment.get(0).getGrade().equals("0")){
				viewHolder.ratingBar.setVisibility(View.GONE);
			}else{
				
				viewHolder.ratingBar.setRating(Float.valueOf((comment.get(0).getGrade())));
				viewHolder.ratingBar.setVisibility(View.VISIBLE);		
			}
			
		}
		
		
		if (womsprodcut != null && !TextUtils.isEmpty(womsprodcut.getName())) {
			viewHolder.txtName.setText(womsprodcut.getName());
		}

		return convertView;
	}

}
