/*
 * Hosts an in-app web page whose title and address come from the launching Intent's "title" and
 * "url" extras. bindEvent sets up the header and a JavaScript-enabled, uncached WebView.
 * LeonWebViewClient keeps ordinary navigation inside that view and hands "mqqwpa" and "weixin"
 * links to outside apps. StartUPMP is a background task that pulls a payment token out of a URL
 * and starts UnionPay payment through UPPayAssistEx. Back on the UI thread, it dismisses the
 * shared progress dialog pb, then either offers to install the payment plugin or closes the
 * activity.
 */
package com.br.zensario.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.util.log;
import com.br.zensario.view.ProgressWebView;
import com.unionpay.UPPayAssistEx;

public class MyWeiViewActivity extends BaseActivity implements View.OnClickListener {
	Intent intent;
	private ProgressWebView webView;
	private TextView text_title;
	ProgressDialog pb;

	/**
	 * onPostExecute treats the values 2 and -1 as startPay results for a missing or outdated
	 * payment plugin.
	 */
	public static final int PLUGIN_NEED_UPGRADE = 2; // 需要升级安全支付服务
	public static final int PLUGIN_NOT_INSTALLED = -1; // 未安装安全支付服务
	public static final int PLUGIN_VALID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywebview);
		pb = new ProgressDialog(this);
		pb.setMessage("订单提交中，请稍等...");
		bindEvent();
	}

	// 各种点击操作
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left: // 返回
			finish();
			break;

		default:
			break;
		}
	}

	private void bindEvent() {
		findViewById(R.id.head_img_left).setOnClickListener(this);
		text_title = (TextView) findViewById(R.id.head_text_title);
		// The extras bundle is dereferenced without a check here, so a launch with no extras fails
		// before the null test on the url further down is reached.
		text_title.setText(getIntent().getExtras().getString("title"));
		text_title.setTextColor(getResources().getColor(
				R.color.text_black_color));
		findViewById(R.id.head_img_left).setBackgroundDrawable(
				getResources().getDrawable(R.drawable.back_icon));
		RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
		head_top_bg.setBackgroundColor(getResources().getColor(R.color.white));
		webView = (ProgressWebView) findViewById(R.id.mywebview);
		WebSettings webSettings = webView.getSettings();
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		// 设置在保存密码时候的可用
		webSettings.setSavePassword(true);
		// 缩放操作
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// 设置开启dom存储api
		webSettings.setDomStorageEnabled(true);
		// 设置不使用缓存，只从网络获取数据.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 4.2 以下任何页面都能经桥反射调用本界面的全部方法, 只在 4.2 起 (仅 @JavascriptInterface 方法可见) 加桥
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			webView.addJavascriptInterface(this, "WebViewJavascriptBridge");
		// Each touch gives the WebView focus, and returning false leaves the event to the
		// WebView's own handling of scrolling, zooming and taps.
		webView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				webView.requestFocus();
				return false;
			}
		});
		webView.setWebViewClient(new LeonWebViewClient());
		intent = getIntent();
		if (!intent.equals(null)) {
			Bundle b = intent.getExtras();
			if (b != null) {
				if (b.containsKey("url")) {
					String url = b.getString("url");
					webView.setVisibility(View.VISIBLE);
					webView.clearView();
					webView.loadUrl(url);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks back through the page history; only when none is left does the normal
		// back handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class LeonWebViewClient extends WebViewClient {
		@Override
		// 链接一律在当前WebView中打开
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView the app handled the link, and loading it explicitly
			// keeps it in this same view; a null url is consumed with no navigation.
			if (url != null) {
				Log.e("v", url);
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) { // 页面加载完成时调用
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) { // 页面开始加载
			// qq和微信链接交给外部应用打开, 未安装时提示
			try {
				// The scheme prefix is checked as each page starts; stopping the load keeps the
				// WebView from rendering the app link, and the ACTION_VIEW Intent lets the system
				// pick the app that handles it.
				if (url.startsWith("mqqwpa")) {
					view.stopLoading();
					Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(in);
				} else if (url.startsWith("weixin")) {
					view.stopLoading();
					Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(in);
				} else {
					super.onPageStarted(view, url, favicon);
				}
			} catch (ActivityNotFoundException e) {
				ShowToast(MyWeiViewActivity.this, "未安装可打开此链接的应用");
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) { // 证书错误时取消加载
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public void onLoadResource(WebView view, String url) { // 加载页面资源时调用
			super.onLoadResource(view, url);
		}

	}

	class StartUPMP extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {

			// params[0] must contain "&paydata=" followed by Base64 text; the part after the first
			// marker is decoded and split on commas, and the first field minus its first three
			// characters is the token. For a decoded value "abc12345,x" the token is "12345". A
			// URL without the marker, or a first field shorter than three characters, throws here
			// on the worker thread.
			final String split = "&paydata=";
			Log.e("parr", params[0]);
			String paydata = params[0].split(split)[1];

			byte[] result = Base64.decode(paydata, Base64.DEFAULT);
			String res = new String(result);
			Log.e("parr", params[0] + "=" + res);
			String splitagain = ",";
			String[] spStr1 = res.split(splitagain);
			String tn = spStr1[0].substring(3);

			log.e("tn" + tn);
			// The int returned by startPay becomes the argument of onPostExecute.
			int rett = UPPayAssistEx.startPay(MyWeiViewActivity.this, null,
					null, tn, "00");

			return rett;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			pb.dismiss();
			// The Integer is unboxed for the comparison: 2 or -1 leads to the install prompt, and
			// every other value, including 0, finishes the activity.
			if (result == PLUGIN_NEED_UPGRADE
					|| result == PLUGIN_NOT_INSTALLED) {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MyWeiViewActivity.this);
					builder.setTitle("提示");
					builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
					// The button labelled "确定" is registered as the negative button and starts the
					// plugin install; "取消" is the positive one and only closes the dialog.
					builder.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									UPPayAssistEx.installUPPayPlugin(MyWeiViewActivity.this);
									dialog.dismiss();
								}
							});

					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					AlertDialog adlg = builder.create();
					adlg.show();
				} catch (Exception e) {
					Log.e("dd222222", "" + e);
				}
			} else {
				MyWeiViewActivity.this.finish();
			}
		}
	}
}
