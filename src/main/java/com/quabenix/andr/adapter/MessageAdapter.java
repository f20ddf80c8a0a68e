/*
 * Shows each MessageBean as a row with its subject and content, coloring both black when the
 * status is "0" and gray otherwise.
 */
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
import com.quabenix.andr.view.CycleImageView;

import java.util.List;

public class MessageAdapter extends UIAdapter<MessageBean>{

	public MessageAdapter(List<MessageBean> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message, null);
			groupViewHolder = new GroupViewHolder();
			ViewUtils.inject(groupViewHolder, convertView);
			convertView.setTag(groupViewHolder);
		}else{
			groupViewHolder=(GroupViewHolder) convertView.getTag();
		}
		// Comparing on getStatus requires a non-null status; both text colors are reset on every
		// bind, so recycled rows never keep the other color.
		if(data.get(position).getStatus().equals("0")){
			groupViewHolder.title.setTextColor(Color.BLACK);
			groupViewHolder.message.setTextColor(Color.BLACK);
		}else{
			groupViewHolder.title.setTextColor(Color.GRAY);
			groupViewHolder.message.setTextColor(Color.GRAY);
		}
		MessageBean mBean=data.get(position);
		// A null subject or content passed to setText shows as empty text.
		if(mBean!=null){
			groupViewHolder.title.setText(mBean.getSubject());
			groupViewHolder.message.setText(mBean.getContent());
		}
		return convertView;
	}
	
	class GroupViewHolder{
		@ViewInject(R.id.logo_me)
		private CycleImageView imageView;
		@ViewInject(R.id.title)
		private TextView title;
		@ViewInject(R.id.message)
		private TextView message;
	}

}
