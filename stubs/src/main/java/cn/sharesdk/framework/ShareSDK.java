/*
 * Stand-in for the ShareSDK, which can't be had here. It keeps each platform's registered dev
 * info and hands out platforms while started; a platform whose dev info says Enable=false is not
 * handed out. Share statistics (logDemoEvent) go nowhere.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	private static final HashMap<String, HashMap<String, Object>> devInfos = new HashMap<String, HashMap<String, Object>>();
	private static boolean started;

	public static void initSDK(Context context) {
		started = true;
	}

	public static void initSDK(Context context, String appKey) {
		started = true;
	}

	public static void setPlatformDevInfo(String name, HashMap<String, Object> devInfo) {
		devInfos.put(name, new HashMap<String, Object>(devInfo));
	}

	/** null before initSDK, for an unknown name, or for a platform registered with Enable=false */
	public static Platform getPlatform(Context context, String name) {
		HashMap<String, Object> devInfo = devInfos.get(name);
		if (!started || (devInfo != null && "false".equals(devInfo.get("Enable")))) {
			return null;
		}
		if (QQ.NAME.equals(name)) {
			return new QQ();
		} else if (QZone.NAME.equals(name)) {
			return new QZone();
		} else if (ShortMessage.NAME.equals(name)) {
			return new ShortMessage();
		} else if (Wechat.NAME.equals(name)) {
			return new Wechat();
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments();
		}
		return null;
	}

	public static void logDemoEvent(int type, Platform platform) {
	}

	public static void stopSDK(Context context) {
		started = false;
	}
}
