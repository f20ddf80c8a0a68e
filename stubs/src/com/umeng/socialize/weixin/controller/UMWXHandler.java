// Stand-in of Umeng socialize's UMWXHandler, written from the app's calls: the WeChat (or, with setToCircle,
// WeChat Moments) platform handler.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	/**
	 * The flag is ignored here, while in Umeng true sends the share to WeChat Moments instead of a
	 * chat.
	 */
	public void setToCircle(boolean toCircle) {
	}
}
