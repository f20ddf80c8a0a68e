// Replacement of xUtils' HttpUtils, written from the app's calls: send() runs the request on a background thread
// with HttpURLConnection and answers the callback on the main thread. A GET repeated within the current cache
// expiry is answered from an in-memory cache keyed by URL, shared by all instances (the app makes one per request).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
	private static final Map<String, String> CACHE_BODIES = new HashMap<String, String>();
	private static final Map<String, Long> CACHE_TIMES = new HashMap<String, Long>();

	private final int connTimeout;
	/**
	 * This starts at 0, so no GET is cached until configCurrentHttpCacheExpiry is called, unlike
	 * xUtils, which starts each instance at its one-minute default expiry.
	 */
	private long currentCacheExpiry;

	public HttpUtils() {
		this(15000);
	}

	public HttpUtils(int connTimeout) {
		this.connTimeout = connTimeout;
	}

	public void configCurrentHttpCacheExpiry(long currRequestExpiry) {
		this.currentCacheExpiry = currRequestExpiry;
	}

	public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, new RequestParams(), callBack);
	}

	public void send(final HttpMethod method, String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		String query = params.getQueryString();
		final String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
		if (method == HttpMethod.GET && currentCacheExpiry > 0) {
			synchronized (CACHE_BODIES) {
				Long time = CACHE_TIMES.get(fullUrl);
				if (time != null && System.currentTimeMillis() - time < currentCacheExpiry) {
					final String body = CACHE_BODIES.get(fullUrl);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
					return;
				}
			}
		}
		// callBack.onStart is never called and a failed request is never retried, while xUtils
		// calls onStart first and retries failures.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Runnable answer;
				try {
					// As xUtils' URIBuilder does, non-ASCII characters of the URL go out UTF-8 encoded.
					HttpURLConnection conn = (HttpURLConnection) new URL(new URI(fullUrl).toASCIIString()).openConnection();
					// Only the connect timeout is set, unlike xUtils, which applies the same value
					// as the socket read timeout too.
					conn.setConnectTimeout(connTimeout);
					conn.setRequestMethod(method.name());
					if (method == HttpMethod.POST) {
						writeBody(conn, params);
					}
					final int code = conn.getResponseCode();
					final String msg = conn.getResponseMessage();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					final String body = in == null ? "" : read(in);
					conn.disconnect();
					if (code >= 200 && code < 300) {
						if (method == HttpMethod.GET) {
							synchronized (CACHE_BODIES) {
								CACHE_BODIES.put(fullUrl, body);
								CACHE_TIMES.put(fullUrl, System.currentTimeMillis());
							}
						}
						answer = new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(new ResponseInfo<String>(body));
							}
						};
					} else {
						answer = failure(callBack, new HttpException(code + " " + msg), msg);
					}
				} catch (IOException | URISyntaxException e) {
					answer = failure(callBack, new HttpException(e), e.getMessage());
				}
				handler.post(answer);
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private static Runnable failure(final RequestCallBack<String> callBack, final HttpException error,
			final String msg) {
		return new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		};
	}

	// The body entity, if set, goes with its own content type; otherwise the form parameters.
	private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		HttpEntity entity = params.getBodyEntity();
		conn.setDoOutput(true);
		OutputStream out;
		if (entity != null) {
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			out = conn.getOutputStream();
			entity.writeTo(out);
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			out = conn.getOutputStream();
			out.write(params.getBodyString().getBytes("UTF-8"));
		}
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
