package com.br.zensario.photoview;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.br.zensario.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 查看大图："isnet"为true或"imgurl"是网络地址时用ImageLoader加载；否则是本地文件路径。点击图片关闭。
 */
public class PhotoViewActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_view);
		ImageView img = (ImageView) findViewById(R.id.photo_view_img);
		img.setOnClickListener(this);
		String imgurl = getIntent().getStringExtra("imgurl");
		if (getIntent().getBooleanExtra("isnet", false)
				|| (imgurl != null && imgurl.startsWith("http"))) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			imageLoader.displayImage(imgurl, img);
		} else if (imgurl != null) {
			img.setImageBitmap(BitmapFactory.decodeFile(imgurl));
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
