// Stand-in of Umeng socialize's BaseShareContent, written from the app's calls: one platform's text, title,
// target URL and image.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
	private String shareContent;
	private String title;
	private String targetUrl;
	private UMImage shareImage;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{text=" + shareContent + ", title=" + title + ", url=" + targetUrl
				+ ", image=" + shareImage + "}";
	}
}
