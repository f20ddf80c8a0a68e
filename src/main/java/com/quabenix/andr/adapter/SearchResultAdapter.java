/*
 * Binds search results into rows of the search_result_item layout. getView reuses a row's
 * ViewHolder, whose views ViewUtils fills from the @ViewInject ids, then sets the picture, the
 * price with size, the name and the match icon from the item at that position. Each row's add
 * button calls isLoginMessage with the item id, which opens the login screen or the add screen
 * depending on the stored login message. data, inflater, bitmapUtils and context are inherited
 * from UIAdapter.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.AddToilcy;
import com.quabenix.andr.Login;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.SearchResultBodyItem;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.Util;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;

import java.util.List;

/**
 * SearchResultListView的适配器
 *
 */
public class SearchResultAdapter extends UIAdapter<SearchResultBodyItem> {
	public SearchResultAdapter(List<SearchResultBodyItem> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and injected only when convertView is null; a recycled row gets its
		// holder back from the tag set when it was first built.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_result_item, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final SearchResultBodyItem srbItem = data.get(position);
		if (srbItem != null) {
			String picUrl = Constant.productPicHeadUrl + srbItem.getPicUrl();
			Logs.v("picUrl:"+picUrl);
			bitmapUtils.display(viewHolder.showPic, picUrl);

			String size = getSize(srbItem.getPriceVsSize());
			Logs.v("size="+size);
			// The price reads price, then "￥/", then size, so price 99 with priceVsSize "99_150ml"
			// gives "99￥/150ml".
			String price = srbItem.getPrice() + "￥/" + size;
			viewHolder.priceTxt.setText(price);

			String title = srbItem.getName();
			viewHolder.titleTxt.setText(title);

			// Only the labels "高", "中" and "低" set a background; any other non-empty label changes
			// nothing.
			if (!Util.isStrEmpty(srbItem.getIndexLabel())) {
				String indexLabel = srbItem.getIndexLabel();
				if (indexLabel.equals("高")) {
					viewHolder.indexLabel.setBackgroundResource(R.drawable.icon_match_height);
				} else if (indexLabel.equals("中")) {
					viewHolder.indexLabel.setBackgroundResource(R.drawable.icon_match_mid);
				} else if (indexLabel.equals("低")) {
					viewHolder.indexLabel.setBackgroundResource(R.drawable.icon_match_low);
				}
			}
			
			// The listener is set again on every bind, so a recycled row always acts on the item
			// it now shows.
			viewHolder.addToily.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isLoginMessage(srbItem.getId());
				}
			});
		}
		return convertView;
	}

	/**
	 * 获取size值
	 * 
	 * @param priceVsSize
	 * @return
	 */
	public String getSize(String priceVsSize) {
		// Null or empty input falls back to "200ml". Otherwise the text needs at least one
		// underscore, and the piece after the first one is returned, so "a_b_c" gives "b".
		if (TextUtils.isEmpty(priceVsSize)) {
			return "200ml";
		} else {
			return priceVsSize.split("_")[1];
		}
	}

	/**
	 * 判断是否登录了
	 * 
	 * @param productId
	 */
	public void isLoginMessage(String productId) {
		// A null or empty stored login message counts as logged out.
		String msg = SPUtils.getLoginMessage(context);
		if (TextUtils.isEmpty(msg)) {
			Intent intent = new Intent(context, Login.class);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, AddToilcy.class);
			// The product reaches AddToilcy under the extra key "productId".
			intent.putExtra("productId", productId);
			context.startActivity(intent);
		}
	}

	class ViewHolder {
		@ViewInject(R.id.result_item_pic)
		private ImageView showPic;
		@ViewInject(R.id.result_item_title)
		private TextView titleTxt;
		@ViewInject(R.id.result_item_goodElement_tailTxt)
		private TextView goodElementTxt;
		@ViewInject(R.id.result_item_avoidElement_tailTxt)
		private TextView avoidElementTxt;
		@ViewInject(R.id.result_item_price_tailTxt)
		private TextView priceTxt;
		@ViewInject(R.id.result_item_comment_tailTxt)
		private TextView commentTxt;
		@ViewInject(R.id.addtoily)
		private ImageView addToily;
		@ViewInject(R.id.indexLabel)
		private ImageView indexLabel;
	}
}
