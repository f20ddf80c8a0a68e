// Replacement of xUtils' LogUtils, written from the app's calls: e(String) logs on android.util.Log, tagged with
// the calling class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void e(String content) {
		// The tag here is only the caller's simple class name, while xUtils' LogUtils also puts
		// the method name and line number in it.
		String caller = new Throwable().getStackTrace()[1].getClassName();
		Log.e(caller.substring(caller.lastIndexOf('.') + 1), content);
	}
}
