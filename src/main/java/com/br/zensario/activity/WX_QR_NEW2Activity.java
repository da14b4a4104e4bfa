/*
 * Shows a payment amount and a 480-pixel QR code built from the url extra, both taken from the
 * intent that started the activity.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.util.CreateQRImage;

/**
 * 收款二维码(微信 / 支付宝): 由 "url" 生成二维码, 显示金额 "money"
 */
public class WX_QR_NEW2Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_qr);
		((TextView) findViewById(R.id.head_text_middle)).setText("扫码收款");
		findViewById(R.id.head_img_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.wx_qr_text_money)).setText("￥" + getIntent().getExtras().getString("money"));
		((ImageView) findViewById(R.id.wx_qr_img)).setImageBitmap(
				new CreateQRImage().createQRImage(getIntent().getExtras().getString("url"), 480));
	}
}
