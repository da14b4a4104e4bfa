/*
 * Reports whether the device has a connected network, Wi-Fi or mobile data, each through one
 * ConnectivityManager lookup.
 */
package com.br.zensario.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtil {

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getInfo(context, -1);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getInfo(context, ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	public static boolean isMobileConnected(Context context) {
		NetworkInfo info = getInfo(context, ConnectivityManager.TYPE_MOBILE);
		return info != null && info.isConnected();
	}

	/**
	 * A negative type asks for the active network, any other value for the network of that type.
	 * No ConnectivityManager, or a null result from either lookup, reads as not connected.
	 */
	@SuppressWarnings("deprecation")
	private static NetworkInfo getInfo(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return null;
		}
		return type < 0 ? cm.getActiveNetworkInfo() : cm.getNetworkInfo(type);
	}
}
