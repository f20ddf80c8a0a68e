// Stand-in of Umeng socialize's UMediaObject, written from the app's calls: what setShareMedia takes (an image
// or a platform's share content).
package com.umeng.socialize.media;

public interface UMediaObject {
}
