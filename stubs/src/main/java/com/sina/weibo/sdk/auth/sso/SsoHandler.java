/*
 * Stand-in for the Weibo SDK, which can't be had here. Single sign-on needs the Weibo client or
 * the Weibo web page; neither is reachable here, so authorize() reports a WeiboException.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
	}

	public void authorize(WeiboAuthListener listener) {
		listener.onWeiboException(new WeiboException("微博客户端未安装，无法授权"));
	}
}
