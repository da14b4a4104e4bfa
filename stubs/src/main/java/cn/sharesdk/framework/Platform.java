/*
 * Stand-in for the ShareSDK, which can't be had here. A platform shares through its client app
 * (QQ, WeChat, the SMS app), and none is on this device: share() always reports onError, never success.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public abstract class Platform {
	public static final int SHARE_WEBPAGE = 4;

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_GETTING_FRIEND_LIST = 2;
	public static final int ACTION_FOLLOWING_USER = 3;
	public static final int ACTION_SENDING_DIRECT_MESSAGE = 4;
	public static final int ACTION_TIMELINE = 5;
	public static final int ACTION_USER_INFOR = 6;
	public static final int ACTION_SHARE = 7;

	private PlatformActionListener listener;

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onError(this, ACTION_SHARE, new Throwable(getName() + " 客户端未安装，无法分享"));
		}
	}

	public static class ShareParams {
		public int shareType;
		public String title, text, titleUrl, url, site, imagePath, address;
		public Bitmap imageData;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}
}
