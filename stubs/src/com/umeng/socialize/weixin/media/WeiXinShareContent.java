// Stand-in of Umeng socialize's WeiXinShareContent, written from the app's calls: the content shared to WeChat.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
