// Stand-in of Umeng socialize's UMSsoHandler, written from the app's calls: platforms are not registered and no
// SSO sign-in is run, so both calls do nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
