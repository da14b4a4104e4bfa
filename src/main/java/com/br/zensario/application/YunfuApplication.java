/*
 * Starts the app by keeping a static reference to itself and asking the server for the platform
 * settings, which are cached through SPConfig when the answer arrives. A single Volley request
 * queue is created on first use and shared through getQueue. It also holds the avatar bitmap
 * chosen in personal settings, in memory only.
 */
package com.br.zensario.application;

import android.app.Application;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.PlatformData;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;
import com.br.zensario.util.log;

/**
 * 应用: 启动时取平台设置 (商务合作链接, 客服电话, 分享的 key) 存入 SPConfig; 保存本地选择的头像
 */
public class YunfuApplication extends Application {
	private static YunfuApplication instance;
	/** 个人设置里选择的头像 */
	private Bitmap bitmap;
	/** 所有界面共用的请求队列 */
	private RequestQueue queue;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else in onCreate, so getInstance and getQueue work from then on.
		instance = this;
		getPlatformData();
	}

	public static YunfuApplication getInstance() {
		return instance;
	}

	/**
	 * Relies on onCreate having run; called earlier, instance is null and this throws.
	 */
	public static RequestQueue getQueue() {
		if (instance.queue == null) {
			instance.queue = Volley.newRequestQueue(instance);
		}
		return instance.queue;
	}

	private void getPlatformData() {
		final SPConfig spConfig = SPConfig.getInstance(this);
		// Request type 60 for this platform's PFID, with no extra body.
		RequestParam param = new RequestParam(WebSite.Get_merchant_coorpration_Url,
				null, this, 60, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				// The result is cast to PlatformData, so Connect must deliver that type for
				// request type 60.
				spConfig.savePlatformData((PlatformData) result);
			}

			@Override
			public void onFailure(String message) {
				// On failure the previously cached settings are left as they are.
				log.e("getsetting: " + message);
			}
		});
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
