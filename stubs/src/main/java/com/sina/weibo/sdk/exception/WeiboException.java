/* Stand-in for the Weibo SDK, which can't be had here: an authorization or request error. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
