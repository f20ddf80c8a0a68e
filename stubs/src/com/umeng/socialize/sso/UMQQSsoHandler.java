// Stand-in of Umeng socialize's UMQQSsoHandler, written from the app's calls: the QQ platform handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	/**
	 * The activity, id and key are ignored here, while Umeng's handler keeps the id and key for
	 * the platform.
	 */
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}
}
