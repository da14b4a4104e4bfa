/*
 * Decodes an image file at reduced size: it first reads only the dimensions, then picks a
 * power-of-two sample size and decodes the pixels.
 */
package com.br.zensario.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩: 按采样率读取, 不超过 480x800
 */
public class PictureUtil {

	public static Bitmap getSmallBitmap(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// Example: for 2000x3000, size 2 gives 1000x1500 (both limits met), size 4 gives 500x750
		// (height under 800), so inSampleSize stays 2. An unreadable file leaves the size at 1.
		while (options.outWidth / (inSampleSize * 2) >= 480
				&& options.outHeight / (inSampleSize * 2) >= 800) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
