// Stand-in of Umeng socialize's CircleShareContent, written from the app's calls: the content shared to
// WeChat Moments.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
