/*
 * Encodes text as a square black-and-white QR code with ZXing, then copies the module matrix pixel
 * by pixel into an Android bitmap.
 */
package com.br.zensario.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

/**
 * 生成二维码图片
 */
public class CreateQRImage {

	/** size x size 的黑白二维码, 内容为空或生成失败时为 null */
	public Bitmap createQRImage(String content, int size) {
		if (content == null || content.length() == 0 || size <= 0) {
			return null;
		}
		try {
			HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// A margin of 1 keeps a one-module quiet zone instead of ZXing's wider default,
			// leaving more of the size for the code.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
					size, size, hints);
			// Row-major buffer: pixel (x, y) sits at y * size + x, which matches the stride of
			// size passed to setPixels.
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					// Set modules become opaque black, all others opaque white.
					pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
			return bitmap;
		} catch (WriterException e) {
			log.e("QR: " + e);
			return null;
		}
	}
}
