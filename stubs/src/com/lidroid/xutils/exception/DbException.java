// Replacement of xUtils' DbException, written from the app's calls: thrown by DbUtils.saveBindingId.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
