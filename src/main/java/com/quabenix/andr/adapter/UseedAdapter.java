/*
 * Shows a user's products in item_toily rows: the product image and name, the counts of avoid and
 * beneficial ingredients, and a grade line. The grade line depends on the skin type saved for the
 * current user; the user id comes from the hosting activity, so the adapter's context must be a
 * UIActivity. A user with a saved skin type sees the skin-type grade and the overall grade; any
 * other user sees only the overall grade.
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
import com.quabenix.andr.comm.Util;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.view.CircularImageView;

import java.util.List;

public class UseedAdapter extends UIAdapter<UsingBean> {

	public UseedAdapter(List<UsingBean> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UsingBean uBean = getItem(position);
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_toily, null);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ProductStatBean psBean = uBean.getProductStat();
		if (uBean != null) {
			Product product = uBean.getProduct();
			// The URL stays empty when there is no product, and stays null when the product has no
			// picture path; either value is still passed to display.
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
			viewHolder.avoidTx.setText(psBean.getAvoidCount() + "");
			viewHolder.beneficalTextView.setText(psBean.getBeneficialCount()
					+ "");
			String userSkinType = SPUtils.getSkinTypeByUserId(context,
					((UIActivity) context).getUserId_2());// 加入用户判断(包括没登入情况)
			// With a stored skin type, the header reads "<skin type>/全部评分：" and the value shows
			// both grades, so grades of 8 and 7 show "8/7".
			if (!Util.isStrEmpty(userSkinType)) { // 已登入并有肤质测试
				viewHolder.skintypeHeadTextView.setText(userSkinType
						+ "/全部评分：");
				viewHolder.skintypeTx.setText(psBean.getSkintypeGrade() + "/"
						+ psBean.getGrade());
			} else {
				// Without a stored skin type, only the overall grade is shown, under a plain
				// header.
				viewHolder.skintypeHeadTextView.setText("全部评分：");
				viewHolder.skintypeTx.setText(psBean.getGrade() + "");
			}
		}
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.logo)
		private CircularImageView imageView;
		@ViewInject(R.id.title_toily)
		private TextView title_toily;
		@ViewInject(R.id.result_item_comment_headTxt)
		private TextView skintypeHeadTextView;
		@ViewInject(R.id.result_item_comment_tailTxt)
		private TextView skintypeTx;
		@ViewInject(R.id.result_item_goodElement_tailTxt)
		private TextView beneficalTextView;
		@ViewInject(R.id.result_item_avoidElement_tailTxt)
		private TextView avoidTx;
	}
}
