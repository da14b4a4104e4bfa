/*
 * Loads network bitmaps with a memory cache keyed by URL and shared by every instance. A cached
 * bitmap is returned at once; otherwise Connect downloads it, and the result is cached, set on the
 * target view and passed to the callback.
 */
package com.br.zensario.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 异步加载网络图片, 内存缓存
 */
public class ImgAsync_List {
	/**
	 * Soft references let the system reclaim bitmaps under memory pressure, after which the URL is
	 * downloaded again. Every access locks the map itself.
	 */
	private static final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public interface ImageCallback_LW {
		void imageLoaded(Bitmap imageDrawable, String imageUrl);
	}

	/**
	 * 有缓存时直接返回; 否则返回 null, 下载完成后在主线程回调 (target 不为 null 时也显示在其中)
	 */
	public Bitmap loadDrawable(Context context, final String imageUrl,
			final ImageCallback_LW callback, final ImageView target) {
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(imageUrl);
			// A cleared reference counts as a miss.
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		Connect.getInstance().getBitmap(imageUrl, context, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				Bitmap bitmap = (Bitmap) result;
				synchronized (cache) {
					cache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
				}
				if (target != null) {
					target.setImageBitmap(bitmap);
				}
				callback.imageLoaded(bitmap, imageUrl);
			}

			@Override
			public void onFailure(String message) {
				// On failure the callback gets a null bitmap and nothing is cached, so the next
				// call for that URL downloads again.
				callback.imageLoaded(null, imageUrl);
			}
		});
		return null;
	}

	/** 读取本地图片 */
	public static Bitmap localGetPictures(String path, Context context) {
		// BitmapFactory returns null if the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(path);
	}
}
