/*
 * Subclasses MessageAdapter without changes, passing the message list and context straight to its
 * constructor.
 */
package com.quabenix.andr.adapter;

import android.content.Context;

import com.quabenix.andr.bean.MessageBean;

import java.util.List;

/**
 * 消息列表：与MessageAdapter相同的行
 */
public class MessageAdapterUpdate extends MessageAdapter {

	public MessageAdapterUpdate(List<MessageBean> data, Context context) {
		super(data, context);
	}
}
