// Stand-in of Umeng push's UmengRegistrar, written from the app's calls: no push registration, so no id.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return "";
	}
}
