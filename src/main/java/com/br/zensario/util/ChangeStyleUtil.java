package com.br.zensario.util;

import android.content.Context;
import android.view.View;

import com.br.zensario.R;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.entity.PlatformData;

/**
 * 界面风格和平台设置
 */
public class ChangeStyleUtil {
	/** 各风格的主色, 下标为风格 */
	private static final int[] STYLE_COLORS = { R.color.yunfu_blue };

	/** 把给定视图的背景设为该风格的主色 */
	public static void selectStyleMethod(Context context, int style, View[] views) {
		int color = context.getResources().getColor(STYLE_COLORS[style]);
		for (View view : views) {
			if (view != null) {
				view.setBackgroundColor(color);
			}
		}
	}

	/** 启动时从服务器取到并保存的平台设置 */
	public static PlatformData getPlatformData() {
		return SPConfig.getInstance(YunfuApplication.getInstance()).getPlatformData();
	}
}
