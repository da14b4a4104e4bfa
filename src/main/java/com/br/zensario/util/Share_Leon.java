/*
 * Shares a web page to WeChat friends or Moments through ShareSDK and reports the outcome with a
 * toast. Each call initialises the SDK with the app key from ChangeStyleUtil's platform data and
 * picks the platform by scene. It fills web-page share parameters, including a thumbnail decoded
 * from a drawable resource, and registers a result listener before starting the share.
 */
package com.br.zensario.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 微信分享网页 (ShareSDK 的微信平台), 结果以提示告知
 */
public class Share_Leon {
	/**
	 * Created lazily; getInstance is synchronized, so concurrent first calls still make a single
	 * object.
	 */
	private static Share_Leon instance;

	public static synchronized Share_Leon getInstance() {
		if (instance == null) {
			instance = new Share_Leon();
		}
		return instance;
	}

	/**
	 * @param scene 0 微信好友, 1 朋友圈
	 */
	public void ShareToWx_web(final Context context, String url, int thumbRes,
			String title, String desc, int scene) {
		ShareSDK.initSDK(context, ChangeStyleUtil.getPlatformData().getShareappkey());
		// Any scene other than 0 picks Moments.
		Platform platform = ShareSDK.getPlatform(context, scene == 0 ? Wechat.NAME
				: WechatMoments.NAME);
		if (platform == null) {
			Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(title);
		sp.setText(desc);
		sp.setUrl(url);
		// thumbRes must be a drawable resource id; decodeResource returns null if it cannot be
		// decoded.
		sp.setImageData(BitmapFactory.decodeResource(context.getResources(), thumbRes));
		// Result callbacks post their toasts through this main-looper handler, so the toasts show
		// on the UI thread whatever thread reports the result.
		final Handler handler = new Handler(Looper.getMainLooper());
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				show(handler, context, "分享成功");
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				show(handler, context, "分享失败：" + t.getMessage());
			}

			@Override
			public void onCancel(Platform platform, int action) {
				show(handler, context, "分享取消");
			}
		});
		// The listener is set before share starts, so the result is reported through it.
		platform.share(sp);
	}

	private void show(Handler handler, final Context context, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
