/*
 * Binds each article's image, subject and HTML-free summary into a recycled row held by a public
 * static ViewHolder.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.ArticleBean;

import java.util.List;

/**
 * 首页资讯列表：图片、标题和摘要；点击由列表的 OnItemClickListener 处理
 */
public class NewArticleAdapterForCX extends UIAdapter<ArticleBean> {

	public NewArticleAdapterForCX(List<ArticleBean> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Rows are inflated without a parent, and the injected holder is kept as the tag so
			// reuse skips the view lookups.
			convertView = inflater.inflate(R.layout.customer_item_articleforcx, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ArticleBean bean = data.get(position);
		// A null or empty imgUrl clears the image, so a recycled row never keeps the previous
		// article's picture.
		if (!TextUtils.isEmpty(bean.getImgUrl())) {
			bitmapUtils.display(viewHolder.imgpicture, bean.getImgUrl());
		} else {
			viewHolder.imgpicture.setImageDrawable(null);
		}
		// Subject fills the title and contentExceptHtml fills the summary, both handed to the
		// inherited judgeNull.
		judgeNull(bean.getSubject(), viewHolder.tvwtitle);
		judgeNull(bean.getContentExceptHtml(), viewHolder.tvwcontent);
		return convertView;
	}

	public static class ViewHolder {
		@ViewInject(R.id.imgpicture)
		public ImageView imgpicture;
		@ViewInject(R.id.tvwtitle)
		public TextView tvwtitle;
		@ViewInject(R.id.tvwcontent)
		public TextView tvwcontent;
	}
}
