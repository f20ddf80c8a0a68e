/*
 * Fixed strings for social sharing: the SDK descriptor, a QQ app id and key, two help messages
 * framed by TIPS and END_TIPS, and a set share image, link, title and text.
 */
package com.quabenix.andr.utils;

public class ShareConstants {
	public static final String DESCRIPTOR = "com.umeng.share";// 友盟的社会化组件（SDK）

	/**
	 * @Description qq平台的appid和appkey
	 */
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_ID";
	/**
	 * Passed as id and key to both the QQ and QZone handlers in UmengUtils.
	 */
	public static final String QQ_APP_VALUE = "YOUR_QQ_APP_KEY";

	/**
	 * @Description 微信平台的appid和appkey(暂时没用)
	 */
	static final String WEIXIN_APP_KEY = "YOUR_WEIXIN_APP_ID";
	/**
	 * UmengUtils takes its WeChat id and secret from Constant, not from this pair.
	 */
	static final String WEIXIN_APP_VALUE = "YOUR_WEIXIN_APP_SECRET";

	private static final String TIPS = "请移步官方网站 ";
	private static final String END_TIPS = ", 查看相关说明.";
	/**
	 * @Description qq平台的地址申请
	 */

	public static final String TENCENT_OPEN_URL = TIPS
			+ "http://wiki.connect.qq.com/android_sdk使用说明" + END_TIPS;
	public static final String PERMISSION_URL = TIPS
			+ "http://wiki.connect.qq.com/openapi权限申请" + END_TIPS;

	/**
	 * @Description 分享内容的固定图片、链接、标题、内容
	 */
	public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
	public static final String SOCIAL_LINK = "http://www.umeng.com/social";
	public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
	public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务："
			+ "（一）支持各大主流社交平台，"
			+ "（二）支持图片、文字、gif动图、音频、视频；"
			+ "@好友，关注官方微博等功能"
			+ "（三）提供详尽的后台用户社交行为分析。"
			+ "http://www.umeng.com/social";

}
