/*
 * Shows a short toast with the given text.
 */
package com.br.zensario.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 工具
 */
public class ToolUtil {

	public static void ShowToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
