/*
 * Shows a network image in an ImageView: a cached bitmap at once, otherwise the default image
 * until ImgAsync_List sets the downloaded one on the view.
 */
package com.br.zensario.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.br.zensario.R;

/**
 * 加载头像等网络图片, 加载完成前显示默认图
 */
public class Img_headUtil {

	public static void load_img_head(Context context, String url, final ImageView img) {
		Bitmap cacheImg = new ImgAsync_List().loadDrawable(context, url,
				new ImgAsync_List.ImageCallback_LW() {
					// Left empty because the downloaded bitmap reaches the view through the target
					// argument.
					@Override
					public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
					}
				}, img);
		if (cacheImg != null) {
			img.setImageBitmap(cacheImg);
		} else {
			img.setImageResource(R.drawable.default_img);
		}
	}
}
