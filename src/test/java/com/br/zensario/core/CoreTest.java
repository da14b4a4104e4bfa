/*
 * Drives app-wide behaviour through real activities: settings fetched when the Application starts,
 * the about page's version check and business link, the Connect HTTP helper's failure path, and
 * the in-app web page's handling of links no installed app can open. Results arrive
 * asynchronously, so each check waits on a condition before asserting.
 */
package com.br.zensario.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.br.zensario.AppTest;
import com.br.zensario.R;
import com.br.zensario.activity.MyWeiViewActivity;
import com.br.zensario.activity.My_AboutActivity;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CoreTest extends AppTest {

	@Test
	public void settingsFetchedAtStartOpenBusinessCooperation() {
		// Holds the SPConfig singleton so the wait below reads the same instance the startup code
		// writes to.
		final SPConfig sp = SPConfig.getInstance(RuntimeEnvironment.getApplication());
		// Calling onCreate again reruns the startup work; the wait holds until a business URL has
		// been stored.
		RuntimeEnvironment.getApplication().onCreate();
		idleUntil(() -> sp.getBNS_url().getBns_url() != null);
		My_AboutActivity me = open(My_AboutActivity.class);
		me.findViewById(R.id.business_cooperation_layout).performClick();
		Intent web = shadowOf(me).getNextStartedActivity();
		assertEquals(MyWeiViewActivity.class.getName(), web.getComponent().getClassName());
		// The extra is SERVER_HOST followed by the business query, showing the fetched setting is
		// what the web page receives.
		assertEquals(AppConfig.SERVER_HOST + "wap.php?m=web&a=business", web.getStringExtra("url"));
	}

	@Test
	public void checkVersionOffersTheNewerVersion() {
		final My_AboutActivity me = open(My_AboutActivity.class);
		me.findViewById(R.id.my_version_rl).performClick();
		// The version answer comes back asynchronously, so the dialog is only checked once it is
		// showing.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		dialog.findViewById(R.id.dialog_confirm).performClick();
		Intent download = shadowOf(me).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// Confirming starts an ACTION_VIEW intent whose data ends with the newer package's file
		// name.
		assertTrue(download.getDataString().endsWith("zensario-2.0.apk"));
	}

	@Test
	public void unreachableServerIsAFailure() {
		final String[] failure = new String[1];
		// Port 1 on localhost has nothing listening, so the connection fails; the listener must
		// get onFailure and never onSuccess.
		Connect.getInstance().httpUtil(new RequestParam("http://localhost:1/api.php?m=user&a=login", null,
				RuntimeEnvironment.getApplication(), 2, AppConfig.PFID), new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				throw new AssertionError("no server there");
			}

			@Override
			public void onFailure(String message) {
				failure[0] = message;
			}
		});
		idleUntil(() -> failure[0] != null);
		// The message is the fixed connect-failure text, not any exception detail.
		assertEquals("连接服务器失败", failure[0]);
	}

	@Test
	public void chatLinkWithoutItsAppIsTold() {
		// With checkActivities(true), startActivity throws when no activity resolves the intent,
		// which is how the page learns no app can open the link.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MyWeiViewActivity page = open(MyWeiViewActivity.class, "title", "客服", "url", AppConfig.SERVER_HOST + "wap.php?m=web&a=business");
		WebView web = (WebView) page.findViewById(R.id.mywebview);
		// Calls the page's WebViewClient directly with a custom-scheme URL that nothing handles,
		// so a toast is expected.
		shadowOf(web).getWebViewClient().onPageStarted(web, "weixin://dl/chat", null);
		assertEquals("未安装可打开此链接的应用", ShadowToast.getTextOfLatestToast());
	}
}
