/*
 * Writes bitmaps to files, either in the app cache directory or in the public Pictures folder,
 * through one shared helper. That helper picks PNG for names ending in .png and JPEG for all
 * others. It also loads local images through PictureUtil.
 */
package com.br.zensario.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.br.zensario.application.YunfuApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件: 存入应用缓存目录, 读取本地图片, 保存二维码到相册
 */
public class FileCache {
	private static FileCache instance;

	public static synchronized FileCache getInstance() {
		if (instance == null) {
			instance = new FileCache();
		}
		return instance;
	}

	/** 存入应用缓存目录, 失败时为 null */
	public File saveBitmapToFile(String name, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File file = new File(YunfuApplication.getInstance().getCacheDir(), name);
		// The format follows the name: "a.png" is saved as PNG, while "a.jpg" or a name without an
		// extension is saved as JPEG at quality 90.
		return write(file, bitmap) ? file : null;
	}

	/** 读取本地图片 (压缩过的) */
	public Bitmap getImageFromLocal(String path) {
		return PictureUtil.getSmallBitmap(path);
	}

	/** 保存到相册: 0 失败, 1 成功, 2 相册中已有 */
	public int saveQRToAlbum(Bitmap bitmap, String name, Context context) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(dir, name + ".png");
		// A picture of the same name returns 2 before any write, so an existing file is never
		// overwritten.
		if (file.exists()) {
			return 2;
		}
		dir.mkdirs();
		if (!write(file, bitmap)) {
			return 0;
		}
		// The media scanner broadcast makes the new picture show up in gallery apps.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.fromFile(file)));
		return 1;
	}

	private boolean write(File file, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			boolean ok = bitmap.compress(file.getName().endsWith(".png")
					? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return ok;
		} catch (IOException e) {
			log.e("save " + file + " : " + e);
			return false;
		}
	}
}
