/*
 * Shows products in the same item_toily layout as UseedAdapter but fills it differently. The avoid
 * and beneficial ingredient counts are joined into one line. The grade line always starts with the
 * current user's saved skin type; the user id comes from the hosting activity, so the context must
 * be a UIActivity. When both grades are zero, the line shows "暂无" in place of numbers.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.UIActivity;
import com.quabenix.andr.bean.Product;
import com.quabenix.andr.bean.ProductStatBean;
import com.quabenix.andr.bean.UsingBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.view.CircularImageView;

import java.util.List;

public class WillTryAdapter extends UIAdapter<UsingBean> {

	public WillTryAdapter(List<UsingBean> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UsingBean uBean = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_toily, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ProductStatBean psBean = uBean.getProductStat();
		if (uBean != null) {
			Product product = uBean.getProduct();
			// The URL stays empty with no product and stays null when the product has no picture
			// path; either value is still passed to display.
			String url = "";
			if (product != null) {
				url = product.getPicUrl();
				if (url != null) {
					url = Constant.productPicHeadUrl + product.getPicUrl();
				}
			}
			bitmapUtils.display(viewHolder.imageView, url);
			if (product != null) {
				viewHolder.title_toily.setText(product.getName());
			}
		}
		if (psBean != null) {
			// With 3 avoid and 5 beneficial ingredients, the line reads "避免成分:3种    有益成分:5种".
			viewHolder.number_toily.setText("避免成分:" + psBean.getAvoidCount()
					+ "种    " + "有益成分:" + psBean.getBeneficialCount() + "种");
			// The skin type is joined into the text as it is, with no empty check, so a null value
			// appears as "null".
			String userSkinType = SPUtils.getSkinTypeByUserId(context,
					((UIActivity) context).getUserId_2());
			// "暂无" is shown only when both grades are zero; if just one is zero, both numbers
			// still show, such as "0/7".
			if (psBean.getSkintypeGrade() == 0 && psBean.getGrade() == 0) {
				viewHolder.pople_toily.setText(userSkinType + "/全部评分：暂无");
			} else {
				viewHolder.pople_toily.setText(userSkinType + "/全部评分："
						+ psBean.getSkintypeGrade() + "/" + psBean.getGrade());
			}
		}
		return convertView;
	}

	/**
	 * Fields are injected from item_toily; number_toily holds the combined counts line, and
	 * pople_toily holds the grade line.
	 */
	class ViewHolder {
		@ViewInject(R.id.logo)
		private CircularImageView imageView;
		@ViewInject(R.id.title_toily)
		private TextView title_toily;
		@ViewInject(R.id.result_item_avoidElement_tailTxt)
		private TextView number_toily;
		@ViewInject(R.id.result_item_comment_headTxt)
		private TextView pople_toily;
	}

}
