/*
 * Takes a new avatar from either the camera or the gallery, shows it at once, keeps it in the
 * application object, and then uploads it in two chained requests. The camera writes to a file
 * whose path is held in path and restored after recreation. onActivityResult decodes that file, or
 * the picked content URI, into a bitmap. upload saves the bitmap to a cache file and posts it to
 * the file-upload endpoint. Its success passes the returned URL to saveHeadpic, which sets it as
 * the profile picture and stores the returned user data.
 */
package com.br.zensario.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.entity.LoginData;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.entity.ResultUrl;
import com.br.zensario.entity.UploadFile;
import com.br.zensario.util.Connect;
import com.br.zensario.util.FileCache;
import com.br.zensario.util.Img_headUtil;
import com.br.zensario.util.PictureUtil;
import com.br.zensario.util.TakePhotoUtil;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 个人设置: 头像拍照或从相册选择, 显示并保存在 YunfuApplication 中, 然后上传并设为用户头像
 * (is_ok: 服务器上已有头像时先显示它)
 */
public class PersonalSettingAcitvity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes that tell onActivityResult whether a result comes from the camera or the
	 * gallery.
	 */
	private final int TAKE = 1;
	private final int PICK = 2;
	private ImageView head_iv;
	/** 相机写入的文件 */
	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_setting);
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("photopath");
		}
		findViewById(R.id.head_img_left).setOnClickListener(this);
		((TextView) findViewById(R.id.head_text_title)).setText("个人设置");
		head_iv = (ImageView) findViewById(R.id.setting_head_iv);
		findViewById(R.id.setting_take_tv).setOnClickListener(this);
		findViewById(R.id.setting_pick_tv).setOnClickListener(this);
		Bitmap bitmap = ((YunfuApplication) getApplication()).getBitmap();
		// A true is_ok extra loads the server picture, built as SERVER_HOST plus the profile's
		// headpic path. Otherwise the bitmap kept in the application from an earlier pick is
		// shown. With neither, the layout's default image remains.
		if (getIntent().getBooleanExtra("is_ok", false)) {
			Img_headUtil.load_img_head(this, AppConfig.SERVER_HOST
					+ SPConfig.getInstance(this).getUserInfo().getProfile().getHeadpic(), head_iv);
		} else if (bitmap != null) {
			head_iv.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.setting_take_tv:
			path = TakePhotoUtil.TakePhoto(this, TAKE);
			break;
		case R.id.setting_pick_tv:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, PICK);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker returns a non-OK code, which keeps the current picture and
		// uploads nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bitmap = null;
		if (requestCode == TAKE) {
			bitmap = PictureUtil.getSmallBitmap(path);
		} else if (requestCode == PICK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				ShowToast(this, "图片读取失败");
			}
		}
		// The picture is displayed and cached before the upload, so it stays visible even if
		// either request later fails.
		if (bitmap != null) {
			head_iv.setImageBitmap(bitmap);
			((YunfuApplication) getApplication()).setBitmap(bitmap);
			upload(bitmap);
		}
	}

	private void upload(Bitmap bitmap) {
		File file = FileCache.getInstance().saveBitmapToFile("/head.png", bitmap);
		UploadFile uploadFile = new UploadFile();
		uploadFile.setType("image");
		uploadFile.setFile(file);
		RequestParam param = new RequestParam(WebSite.UploadFileUrl, uploadFile, this, 23, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				saveHeadpic(((ResultUrl) result).getUrl());
			}

			@Override
			public void onFailure(String message) {
				ShowToast(PersonalSettingAcitvity.this, message);
			}
		});
	}

	/** 把上传得到的地址设为头像, 保存返回的用户信息 */
	private void saveHeadpic(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("headpic", url);
		RequestParam param = new RequestParam(WebSite.IMPROVE_INFORMATION, params, this, 2, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				SPConfig.getInstance(PersonalSettingAcitvity.this).saveUserInfo((LoginData) result);
				ShowToast(PersonalSettingAcitvity.this, "头像上传成功");
			}

			@Override
			public void onFailure(String message) {
				ShowToast(PersonalSettingAcitvity.this, message);
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saving path lets onCreate restore it, so a camera result delivered to a recreated
		// activity still finds the photo file.
		outState.putString("photopath", path);
		super.onSaveInstanceState(outState);
	}
}
