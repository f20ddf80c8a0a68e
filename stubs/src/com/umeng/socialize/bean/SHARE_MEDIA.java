// Stand-in of Umeng socialize's SHARE_MEDIA, written from the app's calls: the platforms it names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ, QZONE, WEIXIN, TENCENT, RENREN, DOUBAN
}
