/*
 * Shows each product of a trial in an item_tryproduct row and opens ProductDateilAct for the
 * tapped product. The image URL is built by prefixing the product's relative path with
 * Constant.productPicHeadUrl and is loaded through the inherited bitmapUtils. The name goes
 * through judgeNull, which cuts it to 100 characters. The spec and effect lines are fixed HTML
 * strings, the same for every row, with the value shown in grey. As in the other adapters, the
 * injected holder is kept in the row view's tag for reuse.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.ProductDateilAct;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.TrialsProduct;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.utils.Logs;

import java.util.List;

public class TryProductAdapter extends UIAdapter<TrialsProduct> {

	public TryProductAdapter(List<TrialsProduct> data, Context c) {
		super(data, c);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final GroupViewHolder groupViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_tryproduct, null);
			groupViewHolder = new GroupViewHolder();
			ViewUtils.inject(groupViewHolder, convertView);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		TrialsProduct tProduct = data.get(position);
		if (tProduct != null) {
			String url = tProduct.getProductImgUrl();// 取得图片
			// A null relative path still concatenates, so the URL ends in the text "null".
			url = Constant.productPicHeadUrl + url;
			Logs.v("TryDateil  url=" + url);
			bitmapUtils.display(groupViewHolder.imageView, url);
			// An empty name leaves the title untouched, so a recycled row can keep the previous
			// product's name.
			judgeNull(tProduct.getProductName(), groupViewHolder.title);
			groupViewHolder.unit.setText(Html
					.fromHtml("产品规格：<font color='#999999'>小样</font>"));
			groupViewHolder.effect.setText(Html
					.fromHtml("产品功效：<font color='#999999'>美白，保湿</font>"));
			// 点击事件
			final String productId = tProduct.getProductId();
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ProductDateilAct.class);
					// The extra key is spelled "postion", and the receiving activity has to read
					// it under that exact key.
					intent.putExtra("postion", position);
					intent.putExtra("productId", productId);
					context.startActivity(intent);

				}
			});
		}
		return convertView;
	}

	class GroupViewHolder {
		@ViewInject(R.id.logo)
		private ImageView imageView;
		@ViewInject(R.id.title)
		private TextView title;
		@ViewInject(R.id.unit)
		private TextView unit;
		@ViewInject(R.id.effect)
		private TextView effect;
	}
}
