// Stand-in of Umeng socialize's UMServiceFactory, written from the app's calls. SNS sign-in is not rebuilt:
// a run or a test signs an account in with UMServiceFactory.setAccount(uid, info) (info: the platform's user
// info map that getPlatformInfo answers) and signs it out with setAccount(null, null). With no account set,
// which is the default, doOauthVerify answers onError. The account answers for whichever platform is asked.
package com.umeng.socialize.controller;

import java.util.Map;

public class UMServiceFactory {
	static volatile String accountUid;
	static volatile Map<String, Object> accountInfo;

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}

	public static void setAccount(String uid, Map<String, Object> info) {
		accountUid = uid;
		accountInfo = info;
	}
}
