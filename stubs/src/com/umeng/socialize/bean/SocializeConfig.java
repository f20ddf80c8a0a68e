// Stand-in of Umeng socialize's SocializeConfig, written from the app's calls: the share panel and SSO are not
// rebuilt, so these calls do nothing and no SSO handler is ever waiting for an activity result.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public void removePlatform(SHARE_MEDIA... platforms) {
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
