/*
 * Scales a size by screen width in dp, with 320 dp as the base.
 */
package com.br.zensario.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 字号随屏幕宽度缩放 (以 320dp 宽为基准)
 */
public class TextSizeUtil {

	public static float getFontSize(Context context, int size) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float widthDp = dm.widthPixels / dm.density;
		// Example: size 14 on a 360 dp wide screen gives 14 * 360 / 320 = 15.75.
		return size * widthDp / 320f;
	}
}
