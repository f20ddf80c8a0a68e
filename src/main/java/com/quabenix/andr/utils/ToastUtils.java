/*
 * Shows a short toast centred on screen for any Context, the same as BaseFragment.showCenterToast
 * but without needing a fragment.
 */
package com.quabenix.andr.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
	public static void showCenterToast(String msg, Context context) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
