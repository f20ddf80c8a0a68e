/*
 * Binds a list of ArticleBean records to rows that show an avatar, subject, nickname, age,
 * skin-type icon and content text. Each row's views are reused through a tagged ViewHolder, whose
 * fields ViewUtils.inject fills from their @ViewInject ids. getView reads one bean per position
 * from the inherited data list, and initViews fills a smaller set of those views for a given list
 * and holder.
 */
package com.quabenix.andr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.comm.SkintypeUtil;
import com.quabenix.andr.comm.Util;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.view.CircleImageView;

import java.util.List;

public class Aeticledapter extends UIAdapter<ArticleBean> {

	public Aeticledapter(List<ArticleBean> data, Context context) {
		super(data, context);
	}

	@Override
	public int getCount() {
		// A null data list counts as zero rows, so the list shows nothing instead of throwing.
		return data != null ? data.size() : 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logs.v("getView  position= " + position);
		ViewHolder viewHolder;
		// Only a fresh row is inflated and injected; a recycled row gets its holder back from the
		// tag set here.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_aeticle_update, null);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ArticleBean aBean = data.get(position);

		String headUrl = aBean.getUserImgUrl();
		String title = aBean.getSubject();
		if (headUrl != null) {
			ImageLoaderHelper.getInstance().displayImage(headUrl,
					viewHolder.imageView);
		} else {
			// Clearing the drawable keeps a recycled row from still showing the avatar of the bean
			// it held before.
			viewHolder.imageView.setImageDrawable(null);
		}
		judgeNull(title, viewHolder.subjectTx);
		judgeNull(aBean.getUserNickName(), viewHolder.userNameTx);

		judgeNull(aBean.getUserAge(), viewHolder.ageTx);

		// The icon resource comes from SkintypeUtil mapping the skin type string; an empty type
		// leaves the icon as it is.
		if (!Util.isStrEmpty(aBean.getUserSkinType())) {
			viewHolder.skinTypeTx.setImageResource(SkintypeUtil
					.getPicIdBySkintype(aBean.getUserSkinType()));
		}

		String content = aBean.getContent();
		judgeNull(content, viewHolder.webview);

		return convertView;
	}

	public void initViews(List<ArticleBean> data, ViewHolder viewHolder,
			int position) {

		ArticleBean aBean = data.get(position);
		String headUrl = aBean.getUserImgUrl();
		String title = aBean.getSubject();
		if (headUrl != null) {
			ImageLoaderHelper.getInstance().displayImage(headUrl,
					viewHolder.imageView);
		}

		judgeNull(title, viewHolder.subjectTx);

		String content = data.get(position).getContent();
		judgeNull(content, viewHolder.webview);
	}

	class ViewHolder {

		@ViewInject(R.id.aetic_headLogo)
		private CircleImageView imageView;

		@ViewInject(R.id.aetic_skintypeTx)
		private ImageView skinTypeTx;

		@ViewInject(R.id.aetic_userNameTx)
		private TextView userNameTx;

		@ViewInject(R.id.aetic_ageTx)
		private TextView ageTx;

		@ViewInject(R.id.aetic_time)
		private TextView subjectTx;

		@ViewInject(R.id.dateil_comments)
		private TextView webview;

	}
}
