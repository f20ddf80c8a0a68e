// Stand-in of Umeng socialize's UMSocialService, written from the app's calls. openShare only logs what would be
// shared; doOauthVerify and getPlatformInfo answer, on the caller's thread, from the account set with
// UMServiceFactory.setAccount (none: onError, and getPlatformInfo answers a null map).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
	private static final String TAG = "UMSocialService";
	private final SocializeConfig config = new SocializeConfig();
	private final List<UMediaObject> shareMedia = new ArrayList<UMediaObject>();
	private String shareContent;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareMedia(UMediaObject media) {
		shareMedia.add(media);
	}

	public void openShare(Activity activity, boolean forceShowPanel) {
		Log.i(TAG, "share: text=" + shareContent + ", media=" + shareMedia);
	}

	/**
	 * Umeng calls onCancel when the user backs out of the platform's sign-in, but this stub never
	 * calls it.
	 */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		String uid = UMServiceFactory.accountUid;
		if (uid == null) {
			listener.onError(new SocializeException("no account signed in to " + platform), platform);
			return;
		}
		Bundle value = new Bundle();
		value.putString("uid", uid);
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		if (UMServiceFactory.accountUid == null) {
			listener.onComplete(-1, null);
		} else {
			listener.onComplete(200, UMServiceFactory.accountInfo);
		}
	}
}
