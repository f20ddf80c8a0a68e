// Stand-in of Umeng socialize's SinaSsoHandler, written from the app's calls: the Sina Weibo SSO handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
