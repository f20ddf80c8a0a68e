/*
 * Binds product search results to kb_item_pro rows and reuses each row view through an injected
 * ViewHolder. Each row shows the item's picture and name and gets a click listener that opens
 * WordOfMouthDetails for that product.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.WordOfMouthDetails;
import com.quabenix.andr.bean.SearchResultBodyItem;
import com.quabenix.andr.view.CycleImageView;

import java.util.List;

/**
 * 口碑列表  搜索适配器
 */
public class WowSearchAdapter extends UIAdapter<SearchResultBodyItem> {

	public WowSearchAdapter(List<SearchResultBodyItem> data, Context context) {
		super(data, context);
	}

	
	class ViewHolder {
		@ViewInject(R.id.txtName)TextView txtName;
		@ViewInject(R.id.txtVirtue)TextView txtVirtue;
		@ViewInject(R.id.txtDrawback)TextView txtDrawback;
		@ViewInject(R.id.txtUser)TextView txtUser;
		@ViewInject(R.id.imgViewlog)ImageView imgView;
		@ViewInject(R.id.tvwfavourite)TextView tvwfavourite;
		@ViewInject(R.id.tvwcomment)
		TextView tvwcomment;
		@ViewInject(R.id.tvwskintype)TextView tvwskintype;
		@ViewInject(R.id.txtContent)
		TextView txtContent;
		@ViewInject(R.id.tvwusereagforkb)
		TextView tvwusereagforkb;
		@ViewInject(R.id.ratingBar)
		RatingBar ratingBar;
		@ViewInject(R.id.imguserphotoforkb)
		CycleImageView imguserphotoforkb;
		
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
		
		SearchResultBodyItem srbItem = data.get(position);
		final String productName = srbItem.getName();
		final String picUrl = srbItem.getPicUrl();
		final String productId = srbItem.getId();
		// picUrl goes to bitmapUtils as given, with no prefix added.
		bitmapUtils.display(viewHolder.imgView, picUrl);
		viewHolder.txtName.setText(productName);
		// A new listener replaces the old one each time a row is bound, so a recycled view opens
		// the product it currently shows. The final locals fix the values at bind time.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Starting from the adapter's context works directly when it is an Activity. A
				// non-Activity context without FLAG_ACTIVITY_NEW_TASK can make startActivity
				// throw.
				Intent intent = new Intent(context,WordOfMouthDetails.class);
				// The extras carry the origin "SearchResult" plus the product's id, name and
				// picture URL from the bound item.
				intent.putExtra("from", "SearchResult");
				intent.putExtra("productId", productId);
				intent.putExtra("dataName", productName);
				intent.putExtra("dataPicUrl", picUrl);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
