// Stand-in of Umeng socialize's SocializeException, written from the app's calls: the error of a failed sign-in.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

	public SocializeException(String msg) {
		super(msg);
	}
}
