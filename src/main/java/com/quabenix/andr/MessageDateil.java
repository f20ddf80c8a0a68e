/*
 * Shows one message's title and content, taken from the "title" and "content" intent extras; the
 * back button closes the page.
 */
package com.quabenix.andr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 消息详情：标题和内容
 */
@ContentView(R.layout.act_messagedateil)
public class MessageDateil extends UIActivity {

	@ViewInject(R.id.messageTitle)
	private TextView messageTitle;
	@ViewInject(R.id.messageContent)
	private TextView messageContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Both extras are read as strings, so the caller must put String values; an extra of
		// another type reads as null.
		messageTitle.setText(getIntent().getStringExtra("title"));
		messageContent.setText(getIntent().getStringExtra("content"));
	}

	@OnClick(R.id.back)
	public void back(View v) {
		finish();
	}

}
