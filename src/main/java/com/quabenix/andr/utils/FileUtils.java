/*
 * Upload and temp image directories on external storage, plus a recursive delete.
 */
package com.quabenix.andr.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {
	/**
	 * 压缩后待上传的图片
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/quabenix/upload/";
	/**
	 * 选图时的临时图片
	 */
	public static String SDPATH1 = Environment.getExternalStorageDirectory() + "/quabenix/temp/";

	/**
	 * 删除目录及其中的文件
	 */
	public static void deleteDir(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// Children go first because File.delete fails on a non-empty directory.
					// listFiles is null for a missing path, which skips straight to the final
					// delete.
					deleteDir(file.getPath());
				} else {
					file.delete();
				}
			}
		}
		dir.delete();
	}
}
