/*
 * Formats and compares date-time strings in one fixed pattern, creating a new SimpleDateFormat for
 * each call.
 */
package com.quabenix.andr.comm;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具，日期格式 yyyy-MM-dd HH:mm:ss
 */
public class TimeHelper {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String GetCurrentDateTime() {
		return new SimpleDateFormat(FORMAT).format(new Date());
	}

	/**
	 * 比较两个日期：date1晚于date2返回1，早于返回-1，相同或无法解析返回0
	 */
	public static int compare_date(String date1, String date2) {
		DateFormat df = new SimpleDateFormat(FORMAT);
		try {
			// A parse failure on either side falls through to 0, so an unparsable value is
			// reported as equal.
			long t1 = df.parse(date1).getTime();
			long t2 = df.parse(date2).getTime();
			if (t1 > t2) {
				return 1;
			} else if (t1 < t2) {
				return -1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
