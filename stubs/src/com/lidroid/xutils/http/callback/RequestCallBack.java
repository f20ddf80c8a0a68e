// Replacement of xUtils' RequestCallBack, written from the app's calls: HttpUtils calls onSuccess or onFailure
// on the main thread; onLoading is a no-op that callers may override.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	public void onLoading(long total, long current, boolean isUploading) {
	}
}
