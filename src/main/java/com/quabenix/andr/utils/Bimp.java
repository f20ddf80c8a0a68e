/*
 * Static helpers for picture Bitmaps that share no state. revitionImageSize reads the image bounds
 * first, then decodes at a power-of-two sample so neither side exceeds MAX_SIZE. createFramedPhoto
 * scales a bitmap into an x by y rounded rectangle. saveFile writes a bitmap as JPEG under
 * FileUtils.SDPATH.
 */
package com.quabenix.andr.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发帖图片处理：读取、缩略图、压缩后保存
 */
public class Bimp {
	/**
	 * 压缩后图片的最大边长
	 */
	private static final int MAX_SIZE = 1000;

	/**
	 * 读取本地图片，文件不存在返回null
	 */
	public static Bitmap getLoacalBitmap(String url) {
		try (FileInputStream in = new FileInputStream(url)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 把图片缩放成 x*y 的圆角图
	 */
	public static Bitmap createFramedPhoto(int x, int y, Bitmap image, int outerRadiusRat) {
		Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// A picture that could not be read (null) leaves a plain frame.
		if (image != null)
			paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(image, x, y, true),
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// outerRadiusRat is used as both corner radii, in pixels of the x by y output.
		canvas.drawRoundRect(new RectF(0, 0, x, y), outerRadiusRat, outerRadiusRat, paint);
		return output;
	}

	/**
	 * 按2的倍数缩小读取，使宽高都不超过MAX_SIZE
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// loaded. The stream is spent, so a new one is opened for the real decode.
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		// Halves until both sides fit. For 3000x2000, i=1 still leaves 1500 too wide and i=2 gives
		// 750x500, so inSampleSize is 4.
		while ((options.outWidth >> i) > MAX_SIZE || (options.outHeight >> i) > MAX_SIZE) {
			i++;
		}
		in = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	/**
	 * 以jpg保存到FileUtils.SDPATH下
	 */
	public static File saveFile(Bitmap bm, String fileName) throws IOException {
		File dir = new File(FileUtils.SDPATH);
		dir.mkdirs();
		File file = new File(dir, fileName);
		// An existing file with the same name is overwritten.
		FileOutputStream out = new FileOutputStream(file);
		bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.flush();
		out.close();
		return file;
	}
}
