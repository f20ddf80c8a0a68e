/*
 * Binds word-of-mouth comments to reusable rows. getView inflates item_wordofmouth_update only
 * when no recycled view is given and fills a ViewHolder through xUtils injection. It then sets the
 * avatar, nickname, relative time, skin-type icon and comment text from this adapter's own data
 * list. setData swaps that list and triggers a redraw, and the context-only constructor starts
 * with an empty list until setData supplies one. A Handler writes the content field into a
 * TextView sent as message 0x101.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.WomsComments;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.comm.SkintypeUtil;
import com.quabenix.andr.view.CircleImageView;
import com.quabenix.andr.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class WordOfMouthAdapterUpdate extends UIAdapter<WomsComments> {
	private CharSequence content;
	private boolean isOpen=true;
	/**
	 * This is the list getView reads. It starts empty and is replaced by the first constructor or
	 * by setData; this class never changes it in place.
	 */
	List<WomsComments>data=new ArrayList<WomsComments>();

	private XListView xListView;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x101:
				TextView txt = (TextView) msg.obj;
				txt.setText(content);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	class ViewHolder{
		@ViewInject(R.id.commentContent) TextView commentContent;
		@ViewInject(R.id.wom_roundImageView)
		 CircleImageView imgView;
		@ViewInject(R.id.wom_txtUser)
		TextView txtName;
		@ViewInject(R.id.wom_time)
		TextView txtTime;
		@ViewInject(R.id.woms_skintype_Tx)
		ImageView woms_skintype_Tx;
		
	}

	public WordOfMouthAdapterUpdate(List<WomsComments> data, Context context,
			XListView xListView) {
		super(data, context);
		this.data=data;
		this.xListView = xListView;
	}
	public WordOfMouthAdapterUpdate(Context context,
			XListView xListView) {
		super(context);
		this.xListView = xListView;
	}
	/**
	 * A null argument is ignored, which keeps the current list and skips the refresh.
	 */
	public void setData(List<WomsComments> data){
		if(data!=null){
			this.data=data;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_wordofmouth_update,
					null);
			viewHolder=new ViewHolder();
			// Fills the @ViewInject fields once per new row. Recycled rows get the same holder
			// back from their tag.
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		WomsComments wComments=data.get(position);
		String headUrl=wComments.getUserImgUrl();
		ImageLoaderHelper.getInstance(context).displayImage(headUrl, viewHolder.imgView);
		judgeNull(wComments.getUserNickName(), viewHolder.txtName);
		judgeNull(wComments.getRelativeTime(), viewHolder.txtTime);
		String sex=wComments.getUserSex();
		if(!TextUtils.isEmpty(sex)){
			
		}
		String skintype=wComments.getUserSkinType();
		// An empty skin type clears the icon, so a recycled row does not keep the icon of the
		// comment it showed before.
		if(!TextUtils.isEmpty(skintype)){
			viewHolder.woms_skintype_Tx.setImageResource(SkintypeUtil.getPicIdBySkintype(skintype));
		}else{
			viewHolder.woms_skintype_Tx.setImageDrawable(null);
		}
		// For the same reason, empty content is written as an empty string rather than left
		// untouched.
		if(!TextUtils.isEmpty(wComments.getContent())){
			viewHolder.commentContent.setText(wComments.getContent());
		}else{
			viewHolder.commentContent.setText("");
		}
		return convertView;
	}

	

}
