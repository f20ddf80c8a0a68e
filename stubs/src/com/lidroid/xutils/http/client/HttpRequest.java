// Replacement of xUtils' HttpRequest, written from the app's calls: only the HttpMethod values the app sends.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST, DELETE
	}
}
