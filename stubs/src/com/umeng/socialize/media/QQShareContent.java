// Stand-in of Umeng socialize's QQShareContent, written from the app's calls: the content shared to QQ.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
