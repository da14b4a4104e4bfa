/*
 * Tab page that shows the web content at CKQ_Url in a ProgressWebView with JavaScript and DOM
 * storage on, keeping link navigation inside the view and using its history for the back key.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.util.ChangeStyleUtil;
import com.br.zensario.view.ProgressWebView;

/**
 * 创客圈标签页: 在 ProgressWebView 中显示 WebSite.CKQ_Url
 */
public class CKQActivity extends BaseActivity {
	private ProgressWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywebview);
		// The back arrow is hidden; leaving goes through onBackPressed instead.
		findViewById(R.id.head_img_left).setVisibility(View.GONE);
		((TextView) findViewById(R.id.head_text_title)).setText("创客圈");
		ChangeStyleUtil.selectStyleMethod(this, 0,
				new RelativeLayout[] { (RelativeLayout) findViewById(R.id.head_top_bg) });
		webView = (ProgressWebView) findViewById(R.id.mywebview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// 链接在当前页打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// pfid is appended with "&", so it is joined to the query string of CKQ_Url as given.
		webView.loadUrl(WebSite.CKQ_Url + "&pfid=" + AppConfig.PFID);
	}

	@Override
	public void onBackPressed() {
		// Back steps through web history first and closes the activity only when the view has no
		// page to return to.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
