package com.br.zensario.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 常用方法: 提示框, 金额换算, 屏幕宽度
 */
public class BaseTools {

	/** 只有确定按钮的提示框 */
	public static void ShowDialog(Context context, String msg,
			DialogUtil.OnCancleAndConfirmListener listener) {
		ShowDialog(context, msg, "提示", "确定", listener);
	}

	/** 标题和按钮文字给定的提示框 */
	public static void ShowDialog(Context context, String msg, String title,
			String btn, DialogUtil.OnCancleAndConfirmListener listener) {
		DialogUtil dialogUtil = new DialogUtil(context, title, btn, "取消", 1, listener);
		TextView tv = new TextView(context);
		tv.setText(msg);
		dialogUtil.setContent(tv);
	}

	/** 金额满一万时以万为单位, 如 "50000.00" 为 "5万", "3000.00" 为 "3000" */
	public static String NumToWan(String num) {
		BigDecimal value = new BigDecimal(num.trim());
		if (value.compareTo(new BigDecimal(10000)) >= 0) {
			return value.divide(new BigDecimal(10000)).stripTrailingZeros()
					.toPlainString() + "万";
		}
		return value.stripTrailingZeros().toPlainString();
	}

	/** 屏幕宽度 (像素) */
	public static int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
