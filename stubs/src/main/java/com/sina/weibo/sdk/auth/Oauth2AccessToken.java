/* Stand-in for the Weibo SDK, which can't be had here: an access token and the time it expires. */
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
	private final String token;
	private long expiresTime;

	/** expiresIn: seconds from now, as the authorization answers it */
	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		try {
			long seconds = Long.parseLong(expiresIn);
			expiresTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0;
		} catch (NumberFormatException e) {
			expiresTime = 0;
		}
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
