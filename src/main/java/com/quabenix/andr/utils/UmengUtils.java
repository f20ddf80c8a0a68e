/*
 * Configures one share panel and opens it. The service gets default text and image, then handlers
 * for WeChat chat, WeChat circle, QQ and QZone are added, each with its own content object
 * carrying the same text and image plus an optional title and link. Some platforms are removed
 * from the config before openShare shows the panel on the calling Activity.
 */
package com.quabenix.andr.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quabenix.andr.comm.Constant;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UmengUtils {
	/**
	 * context must be an Activity because it is cast for the QQ handlers and openShare. img is a
	 * String image location or an Integer resource id; any other value, null included, gives
	 * shares without an image.
	 */
	public static void share(final Context context, String content, String url,
			String title, Object img) {
		// Every call below configures this controller, and openShare at the end uses it.
		final UMSocialService mController = UMServiceFactory.getUMSocialService(ShareConstants.DESCRIPTOR);
		mController.setShareContent(content); // 分享的文字内容
		if (img instanceof String) {
			mController.setShareMedia(new UMImage(context, (String) img));// 分享的图片
		} else if (img instanceof Integer) {
			mController.setShareMedia(new UMImage(context, (Integer) img));
		}
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,
				SHARE_MEDIA.DOUBAN);

		// 微信
		String appId = Constant.WX_APP_ID;
		String weixinAppKey = Constant.WX_APP_SECRET;
		UMWXHandler wxHandler = new UMWXHandler(context, appId, weixinAppKey);
		wxHandler.addToSocialSDK();
		// 朋友圈
		UMWXHandler wxHandler2 = new UMWXHandler(context, appId, weixinAppKey);
		// A second handler with the same id and secret; setToCircle(true) makes it the circle
		// target rather than chat.
		wxHandler2.setToCircle(true);
		wxHandler2.addToSocialSDK();
		// 微信的内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		// TextUtils.isEmpty is true for null and "", so a missing title or url leaves that field
		// of the content object unset.
		if (!TextUtils.isEmpty(title)) {
			weixinContent.setTitle(title);
		}
		if (!TextUtils.isEmpty(url)) {
			weixinContent.setTargetUrl(url);
		}
		if (img instanceof String) {
			weixinContent.setShareImage(new UMImage(context, (String) img));// 分享的图片
		} else if (img instanceof Integer) {
			weixinContent.setShareImage(new UMImage(context, (Integer) img));
		}
		// Each platform's content object is passed to setShareMedia in turn, after its fields are
		// filled.
		mController.setShareMedia(weixinContent);

		// 分享朋友圈微信
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		if (!TextUtils.isEmpty(title)) {
			circleMedia.setTitle(title);
		}
		if (!TextUtils.isEmpty(url)) {
			circleMedia.setTargetUrl(url);
		}
		if (img instanceof String) {
			circleMedia.setShareImage(new UMImage(context, (String) img));// 分享的图片
		} else if (img instanceof Integer) {
			circleMedia.setShareImage(new UMImage(context, (Integer) img));
		}
		mController.setShareMedia(circleMedia);

		SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				if (eCode == 200) {
					Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
				}
			}
		};

		// QQ
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context,
				ShareConstants.QQ_APP_KEY, ShareConstants.QQ_APP_VALUE);
		// Building this handler casts context to Activity, so a non-Activity context throws
		// ClassCastException before the panel opens.
		qqSsoHandler.addToSocialSDK();

		// QQ空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				(Activity) context, ShareConstants.QQ_APP_KEY,
				ShareConstants.QQ_APP_VALUE);
		qZoneSsoHandler.addToSocialSDK();

		// qq内容
		QQShareContent qqcontent = new QQShareContent();
		qqcontent.setShareContent(content);
		if (img instanceof String) {
			qqcontent.setShareImage(new UMImage(context, (String) img));// 分享的图片
		} else if (img instanceof Integer) {
			qqcontent.setShareImage(new UMImage(context, (Integer) img));
		}

		if (!TextUtils.isEmpty(title)) {
			qqcontent.setTitle(title);
		}
		if (!TextUtils.isEmpty(url)) {
			qqcontent.setTargetUrl(url);
		}
		mController.setShareMedia(qqcontent);
		// A second removal on the same config, this time for QZONE and TENCENT, done after the
		// QZone handler was added.
		mController.getConfig().removePlatform(SHARE_MEDIA.QZONE,
				SHARE_MEDIA.TENCENT);
		// Shows the panel on the Activity; it must stay last so it sees all the handlers and
		// contents set above.
		mController.openShare((Activity) context, false);
	}
}
