/*
 * Shows the signed-in merchant's QR code and lets the user save the screen as an image. onCreate
 * reads the stored login data for the shop name and the platform's service phone, and sizes the
 * code from the window width. It then posts a request whose success handler turns the returned
 * short URL into a bitmap shown in mer_qr_img. The save button works only after that bitmap
 * exists: isSave captures the visible screen below the header through getImage, hands it to
 * FileCache and shows a toast chosen by the returned flag.
 */
package com.br.zensario.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.R;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.GetUserSconCode;
import com.br.zensario.entity.LoginData;
import com.br.zensario.entity.Mer_profile;
import com.br.zensario.entity.User_profile;
import com.br.zensario.util.BaseTools;
import com.br.zensario.util.ChangeStyleUtil;
import com.br.zensario.util.CreateQRImage;
import com.br.zensario.util.FileCache;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.util.TextSizeUtil;

import java.util.Map;

public class MerchantScanCodeActivity extends BaseActivity implements
		View.OnClickListener {
	private SPConfig spConfig;
	private ImageView head_img_left, mer_qr_img;
	private TextView right_tv, mer_tel, mer_shop_name,mer_name;
	private View headerview;
	/**
	 * Null until a request succeeds; isSave treats null as not ready and does nothing, so tapping
	 * save before the code loads is ignored.
	 */
	private Bitmap bm;
	private String qrcode_url = "";
	/**
	 * qrSize is the QR bitmap side in pixels. source only picks the saved file name; nothing here
	 * changes it from 0, so the merchant-code name is used.
	 */
	private int qrSize,source=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_scan_code);
		spConfig = SPConfig.getInstance(this);
		initView();
	}

	private void initView() {
		headerview = findViewById(R.id.head);
		TextView text_title = (TextView) findViewById(R.id.head_text_middle);
		text_title.setText("我的商户码");

		right_tv = (TextView) findViewById(R.id.head_text_right);
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("保存");
		right_tv.setOnClickListener(this);

		mer_tel = (TextView) findViewById(R.id.mer_scan_code_tel);

		mer_shop_name = (TextView) findViewById(R.id.mer_shop_name);
		
		mer_qr_img = (ImageView) findViewById(R.id.mer_qr_img);
		// The chain of getters assumes stored login data with a profile, a merchant and a merchant
		// profile; any null link throws a NullPointerException here, during onCreate.
		LoginData userInfo = spConfig.getUserInfo();
		User_profile profile = userInfo.getProfile();
		Mer_profile mer_profile = profile.getMerchant().getMer_profile();
		String shopName = mer_profile.getMer_name();
		mer_shop_name.setText(shopName);
		mer_shop_name.setTextSize(TextSizeUtil.getFontSize(this, 10));

		mer_tel.setText(ChangeStyleUtil.getPlatformData().getServietel());
		
		head_img_left = (ImageView) findViewById(R.id.head_img_left);
		head_img_left.setVisibility(View.VISIBLE);
		head_img_left.setOnClickListener(this);
		// For a 1080-pixel-wide window this gives 1080 / 2 + 10 = 550, so the square code is a
		// little over half the screen width.
		qrSize = BaseTools.getWindowsWidth(this) / 2 + 10;
		
		// qrSize must be set before this call, because the response handler uses it to size the bitmap.
		getQrcodeUrl();

		right_tv.setTextColor(getResources().getColor(R.color.text_black_color));
		text_title.setTextColor(getResources().getColor(R.color.text_black_color));
		head_img_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
		head_top_bg.setBackgroundColor(getResources().getColor(R.color.white));
	}

	/**
	 * 获取二维码URL
	 */
	private void getQrcodeUrl() {
		RequestQueue queue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(this);
		GsonRequest<GetUserSconCode> request = new GsonRequest<GetUserSconCode>(
				Method.POST, WebSite.Get_User_Scan_Code,
				GetUserSconCode.class,
				new Response.Listener<GetUserSconCode>() {
					@Override
					public void onResponse(GetUserSconCode response) {
						// 10000 is the success code; any other code only toasts the server's
						// message, which leaves bm null and the save button inert.
						if (response.getResult().getCode() == 10000) {
							qrcode_url = response.getData().getShort_url();
							CreateQRImage qr = new CreateQRImage();
							// Keeping the bitmap in bm is how isSave can tell that the code has
							// loaded.
							bm = qr.createQRImage(qrcode_url, qrSize);
							mer_qr_img.setImageBitmap(bm);
						} else {
							ShowToast(MerchantScanCodeActivity.this,response.getResult().getMsg());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ShowToast(MerchantScanCodeActivity.this,error.toString());
					}
				}, map);
		queue.add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.head_text_right:
			isSave();
			break;

		default:
			break;
		}
	}

	void isSave() {
		if (bm != null) {
			String name = SPConfig.getInstance(this).getUserInfo().getProfile()
					.getName();
			// The saved picture is this screen capture, not bm, so it includes the shop name and
			// phone shown around the code.
			Bitmap bitmap = getImage();
			int flag = 0;
			if (source == 0) {
				flag = FileCache.getInstance().saveQRToAlbum(bitmap,
						name + "商户码二维码", this);
			} else {
				flag = FileCache.getInstance().saveQRToAlbum(bitmap,
						name + "邀请二维码", this);
			}
			// Flag 1 means saved, 2 means the image is already in the album, and 0 means the save
			// failed; any other value shows nothing.
			switch (flag) {
			case 0:
				Toast.makeText(this, "保存到相册失败！", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(this, "保存到相册成功！", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(this, "二维码已经存在相册中", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Crops the window's drawing cache to drop the status bar, the title bar and the header view,
	 * and keeps the rest at full display width. The cache is destroyed before returning, so only
	 * the cropped copy survives.
	 */
	private Bitmap getImage() {
		View view = getWindow().getDecorView();
		// 设置缓存
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// 从缓存中获取当前屏幕的图片
		Bitmap cacheBitmap = view.getDrawingCache();
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// 获取状态栏高度
		int statusBarHeight = frame.top;
		System.out.println(statusBarHeight);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Top of the content view within the window; its difference from the status bar height is
		// taken as the title bar height.
		int contenttop = getWindow().findViewById(Window.ID_ANDROID_CONTENT)
				.getTop();
		// 获取标题栏高度
		int titleBarHeight = contenttop - statusBarHeight;
		// 去掉状态栏、标题栏和头部
		int cutHeight = statusBarHeight + titleBarHeight + headerview.getHeight();
		int bHeight = cacheBitmap.getHeight();
		int nHeight = height - cutHeight;
		// Keeps the crop inside the cached bitmap. Example: display height 1920 and cutHeight 225
		// give nHeight 1695; if the cache is only 1800 tall, 225 + 1695 > 1800, so nHeight becomes
		// 1575.
		if ((cutHeight + nHeight) > bHeight) {
			nHeight = bHeight - cutHeight;
		}
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap, 0, cutHeight, width, nHeight);

		// 销毁缓存信息
		view.destroyDrawingCache();
		return bitmap;
	}
}
