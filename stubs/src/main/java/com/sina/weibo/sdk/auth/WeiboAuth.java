/* Stand-in for the Weibo SDK, which can't be had here: the app's key, redirect URL and scope for authorization. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}
}
