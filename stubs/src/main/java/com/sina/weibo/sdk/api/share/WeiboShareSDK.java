/*
 * Stand-in for the Weibo SDK, which can't be had here. Sharing goes through the Weibo client app
 * (package com.sina.weibo); on a device without it, as here, registering and sending answer false
 * and no response ever comes back.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK {
	private static final String WEIBO_PACKAGE = "com.sina.weibo";

	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean isWeiboAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean registerApp() {
				return isWeiboAppInstalled();
			}

			@Override
			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				// No Weibo client here can take the request.
				return false;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				return false;
			}
		};
	}
}
