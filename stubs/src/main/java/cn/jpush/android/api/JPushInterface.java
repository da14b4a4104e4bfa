/*
 * Stand-in for the JPush SDK, which can't be had here; no push server is reached. It keeps the
 * alias and tags the app registers, answers the registration with success (0), and delivers a
 * custom message to the app's receiver the way the push service does: a broadcast with action
 * ACTION_MESSAGE_RECEIVED, the app's package as category, and the title/message/extra as extras.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static boolean debugMode;
	private static boolean started;
	private static String alias;
	private static Set<String> tags = new HashSet<String>();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/** 启动推送服务：之后才会收到消息 */
	public static void init(Context context) {
		started = true;
		if (debugMode) {
			Log.d("JPush", "push service started for " + context.getPackageName());
		}
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags == null ? new HashSet<String>() : new HashSet<String>(tags);
		if (callback != null) {
			callback.gotResult(0, alias, JPushInterface.tags);
		}
	}

	/**
	 * Delivers a custom message as the push server would: to every device when toAlias is null,
	 * else only when it is the alias this device registered. Returns whether it was delivered
	 * (never before init). The receiver gets it once the main looper runs.
	 */
	public static boolean deliverMessage(Context context, String toAlias, String title,
			String message, String extra) {
		if (!started || (toAlias != null && !toAlias.equals(alias))) {
			return false;
		}
		Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
		intent.addCategory(context.getPackageName());
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_EXTRA, extra);
		context.sendBroadcast(intent);
		return true;
	}
}
