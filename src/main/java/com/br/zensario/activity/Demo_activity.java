/*
 * Shows a single image whose drawable resource id arrives in the "id" intent extra, falling back
 * to the launcher icon when the extra is absent. The header back button just closes the page.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.zensario.R;

/**
 * 照片示例: 显示传入的图片资源 "id"
 */
public class Demo_activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);
		((TextView) findViewById(R.id.head_text_title)).setText("示例");
		findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView img = (ImageView) findViewById(R.id.demo_img);
		img.setImageResource(getIntent().getIntExtra("id", R.drawable.ic_launcher));
	}
}
