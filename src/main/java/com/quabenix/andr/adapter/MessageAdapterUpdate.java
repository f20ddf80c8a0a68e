package com.quabenix.andr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.MessageBean;

import java.util.List;

/**
 * 消息列表：标题和内容，未读（status "0"）黑色，已读灰色
 */
public class MessageAdapterUpdate extends UIAdapter<MessageBean> {

	public MessageAdapterUpdate(List<MessageBean> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message_update, null);
			groupViewHolder = new GroupViewHolder();
			ViewUtils.inject(groupViewHolder, convertView);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		MessageBean mBean = data.get(position);
		if ("0".equals(mBean.getStatus())) {
			groupViewHolder.title.setTextColor(Color.BLACK);
			groupViewHolder.content.setTextColor(Color.BLACK);
		} else {
			groupViewHolder.title.setTextColor(Color.GRAY);
			groupViewHolder.content.setTextColor(Color.GRAY);
		}
		groupViewHolder.title.setText(mBean.getSubject());
		groupViewHolder.content.setText(mBean.getContent());
		return convertView;
	}

	class GroupViewHolder {
		@ViewInject(R.id.messageTitle)
		private TextView title;
		@ViewInject(R.id.messageContent)
		private TextView content;
	}
}
