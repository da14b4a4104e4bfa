/*
 * Stand-in for the UnionPay payment plug-in SDK, which can't be had here. It answers as a phone
 * without the UnionPay plug-in: startPay returns -1 (not installed) and the plug-in can't be
 * installed, so no payment ever goes through.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
	public static final int PLUGIN_NOT_INSTALLED = -1;

	public static int startPay(Context context, String spId, String sysProvider, String orderInfo,
			String mode) {
		return PLUGIN_NOT_INSTALLED;
	}

	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
