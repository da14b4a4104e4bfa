/*
 * Builds an invite registration link from the server host, the user's mobile number and the PFID.
 * It shows the link as text and as a QR code half the window width wide, and shares it to WeChat
 * through Share_Leon. onCreate fills the url and share text fields that both share buttons reuse.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.LoginData;
import com.br.zensario.util.BaseTools;
import com.br.zensario.util.CreateQRImage;
import com.br.zensario.util.Share_Leon;

/**
 * 分享注册链接: 邀请注册页 (带我的手机号为邀请人) 的链接和二维码, 经 Share_Leon 分享到微信
 */
public class UpdateSpreadActivity extends BaseActivity implements View.OnClickListener {

	private String url;
	private String share_title;
	private String share_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_spread);
		((TextView) findViewById(R.id.head_text_title)).setText("分享注册链接");
		findViewById(R.id.head_img_left).setOnClickListener(this);
		findViewById(R.id.spread_share_friend).setOnClickListener(this);
		findViewById(R.id.spread_share_moments).setOnClickListener(this);
		LoginData user = SPConfig.getInstance(this).getUserInfo();
		// 与 Update_SpreadListActivity 相同的邀请链接
		url = AppConfig.SERVER_HOST + "wap.php/reg/index/invite_mobile/"
				+ user.getProfile().getMobile() + "/pfid/" + AppConfig.PFID;
		// The share title is the app name; the text comes from the share title in the stored login
		// data's global settings.
		share_title = getResources().getString(R.string.app_name);
		share_text = user.getGlobal().getShare_title();
		((TextView) findViewById(R.id.spread_link)).setText(url);
		((ImageView) findViewById(R.id.spread_qr)).setImageBitmap(new CreateQRImage()
				.createQRImage(url, BaseTools.getWindowsWidth(this) / 2));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.spread_share_friend:
			// The two share calls differ only in the last argument: 0 for the friend button and 1
			// for the moments button.
			Share_Leon.getInstance().ShareToWx_web(this, url, R.drawable.ic_launcher,
					share_title, share_text, 0);
			break;
		case R.id.spread_share_moments:
			Share_Leon.getInstance().ShareToWx_web(this, url, R.drawable.ic_launcher,
					share_title, share_text, 1);
			break;
		}
	}
}
