/*
 * WebView with a thin horizontal ProgressBar added as a child at its top and driven by its own
 * WebChromeClient.
 */
package com.br.zensario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** 顶部带加载进度条的WebView，页面加载完进度条隐藏 */
public class ProgressWebView extends WebView {
	private final ProgressBar progressbar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// 3 dp in pixels, for example 9 px at density 3.
		int height = (int) (3 * getResources().getDisplayMetrics().density);
		// WebView's LayoutParams take x and y, so this places the bar at the top-left corner, full
		// width.
		addView(progressbar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
		// Setting another WebChromeClient later replaces this one, and the bar then stops
		// updating.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Hidden at 100, shown again when a new load reports lower progress.
				progressbar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
				progressbar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
	}
}
