/*
 * Shared base for the app's screens, offering screen-launch helpers, a short toast and an update
 * check. checkVersion sends the stored version name and "android" through Connect. On success it
 * compares the server's version with isNewer to choose between an update dialog and an optional
 * up-to-date toast. isNewer and toInt are static and touch no activity state.
 */
package com.br.zensario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;
import com.br.zensario.util.DialogUtil;

import java.util.HashMap;

/**
 * 所有界面的基类: 跳转, 提示, 检查更新
 */
public class BaseActivity extends Activity {

	public void startIntent(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public void startIntentPost(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void ShowToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检查更新: 服务器的版本比当前新时提示下载, 否则 tellIfLatest 为 true 时提示已是最新版本
	 */
	public void checkVersion(final Context context, final boolean tellIfLatest) {
		// The current version is whatever SPConfig stored under "versionname".
		final String current = SPConfig.getInstance(context).getVersionNameInfo()
				.get("versionname");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", current);
		params.put("os", "android");
		RequestParam param = new RequestParam(WebSite.UpdateUrl, params, context,
				61, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				@SuppressWarnings("unchecked")
				final HashMap<String, String> data = (HashMap<String, String>) result;
				// A null result or a missing version field counts as not newer, so it falls
				// through to the optional toast.
				if (data != null && isNewer(data.get("version"), current)) {
					DialogUtil dialog = new DialogUtil(context, "发现新版本", "立即更新",
							"以后再说", 2, new DialogUtil.OnCancleAndConfirmListener() {
								@Override
								public void confirm() {
									// Confirm hands the server's url to an ACTION_VIEW intent;
									// cancel does nothing.
									context.startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse(data.get("url"))));
								}

								@Override
								public void cancle() {
								}
							});
					TextView content = new TextView(context);
					content.setText("最新版本 V" + data.get("version")
							+ (data.get("content") == null ? "" : "\n" + data.get("content")));
					dialog.setContent(content);
				} else if (tellIfLatest) {
					ShowToast(context, "已是最新版本");
				}
			}

			@Override
			public void onFailure(String message) {
				// Failures stay silent unless tellIfLatest is true, so a check called with false
				// shows nothing on network errors.
				if (tellIfLatest) {
					ShowToast(context, message);
				}
			}
		});
	}

	/** 按点分的数字逐段比较, 如 "1.10" 比 "1.9" 新 */
	static boolean isNewer(String latest, String current) {
		if (latest == null) {
			return false;
		}
		String[] a = latest.split("\\.");
		String[] b = (current == null ? "" : current).split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			// Missing segments count as 0, so "2.0" against "2" compares 0 with 0 at the second
			// step and ends false: equal versions are not newer.
			int x = i < a.length ? toInt(a[i]) : 0;
			int y = i < b.length ? toInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	/**
	 * Non-numeric segments parse to 0, so "1.b" and "1.0" compare as equal.
	 */
	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
