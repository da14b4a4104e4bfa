/*
 * Writes info and error lines to logcat under one tag; a null message is printed as "null".
 */
package com.br.zensario.util;

import android.util.Log;

/**
 * 日志
 */
public class log {
	private static final String TAG = "zensario";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
