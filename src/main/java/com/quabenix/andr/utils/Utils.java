/*
 * Mixed UI and device helpers: one shared progress dialog, a device identifier, layout sizing,
 * input checks, keyboard hiding and comment-time text. The progress dialog is held in a static,
 * and showing a new one always dismisses the old one first. disProgress ignores its context and
 * closes whichever dialog is open.
 */
package com.quabenix.andr.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class Utils {
	private static ProgressDialog progressDialog;

	/**
	 * 显示加载对话框；已有的先关闭
	 */
	public static void showProgress(String message, Context context) {
		disProgress(context);
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public static void disProgress(Context context) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 设备唯一标识：由设备号、SIM序列号和ANDROID_ID生成的UUID
	 */
	public static String getImieStatus(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns each value into text before hashing. The ANDROID_ID hash
		// fills the high 64 bits of the UUID, and the device hash, shifted into the top 32 bits,
		// is combined with the serial hash to fill the low 64.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 按屏幕比例设置控件的宽、高和左、上、右、下边距
	 */
	public static void initViews(View view, int width, int height, int left,
			int top, int right, int bottom) {
		// The view must already have layout params, as it does once inflated into a parent;
		// margins apply only when those params support them.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
		if (params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right,
					bottom);
		}
		view.setLayoutParams(params);
	}

	public static void initView(TextView view, int width, int height,
			int left, int top, int right, int bottom) {
		initViews(view, width, height, left, top, right, bottom);
	}

	/**
	 * 手机号码：1开头的11位数字
	 */
	public static boolean checkPhone(String phone) {
		// matches tests the whole string, so "12345678901" passes and "2345678901" fails.
		return phone.matches("^1\\d{10}$");
	}

	/**
	 * 邮编：6位数字
	 */
	public static boolean checkPost(String post) {
		return post.matches("^\\d{6}$");
	}

	/**
	 * 关闭软键盘
	 */
	public static void closeBoard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 评论时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String generateCommentTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/**
	 * 发表时间距现在多久：刚刚、N分钟前、N小时前、N天前，超过30天显示日期
	 */
	public static String getTimeOffset(Context context, String time) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			// Example: 90 minutes ago gives "1小时前". A future time gives a negative count and so
			// "刚刚". At 30 days or more it returns the first 10 characters, the date part.
			long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
			if (minutes < 1) {
				return "刚刚";
			} else if (minutes < 60) {
				return minutes + "分钟前";
			} else if (minutes < 60 * 24) {
				return minutes / 60 + "小时前";
			} else if (minutes < 60 * 24 * 30) {
				return minutes / (60 * 24) + "天前";
			}
			return time.substring(0, 10);
		} catch (ParseException e) {
			return time;
		}
	}
}
