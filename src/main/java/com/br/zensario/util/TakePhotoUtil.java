/*
 * Starts the camera app to write a photo into a new file and returns that file's path. The caller
 * reads the image there once onActivityResult arrives with requestCode.
 */
package com.br.zensario.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照: 相机把照片写入返回的路径, 结果以 requestCode 回到 onActivityResult
 */
public class TakePhotoUtil {

	public static String TakePhoto(Activity activity, int requestCode) {
		// App-specific pictures folder on external storage; it is null when that storage is
		// unavailable, and internal files are used instead.
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		dir.mkdirs();
		// The millisecond timestamp in the name gives each call its own file.
		File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, requestCode);
		return file.getAbsolutePath();
	}
}
