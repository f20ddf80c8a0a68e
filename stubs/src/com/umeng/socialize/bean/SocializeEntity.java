// Stand-in of Umeng socialize's SocializeEntity, written from the app's calls: only the type, a parameter of
// SnsPostListener.onComplete.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
