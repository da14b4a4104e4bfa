/* Stand-in for the Weibo SDK, which can't be had here: a message of text, picture and web page card. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
	public WebpageObject mediaObject;
}
