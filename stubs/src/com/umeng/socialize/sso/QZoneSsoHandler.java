// Stand-in of Umeng socialize's QZoneSsoHandler, written from the app's calls: the QZone platform handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

	/**
	 * The activity, id and key are ignored here, while Umeng's handler keeps the id and key for
	 * the platform.
	 */
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}
}
