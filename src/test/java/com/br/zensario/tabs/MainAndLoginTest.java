/*
 * Tests the main tab screen for a guest and tests logging in. The guest test reads the five tab
 * titles and the message tab's content intent from Robolectric's kept tab specs. It then checks
 * the url loaded in the web view and the login prompt the wallet shows a guest. The login tests
 * type credentials into LoginActivity and check what is saved, started or toasted.
 */
package com.br.zensario.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.br.zensario.AppTest;
import com.br.zensario.R;
import com.br.zensario.activity.CKQActivity;
import com.br.zensario.activity.LoginActivity;
import com.br.zensario.activity.Main_Tab_Activity;
import com.br.zensario.activity.MessageActivity;
import com.br.zensario.activity.Wallet_Activity;
import com.br.zensario.appconfig.SPConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadows.ShadowToast;

public class MainAndLoginTest extends AppTest {
	@Test
	public void guestSeesFiveTabsAndLoginDialog() {
		final SPConfig sp = SPConfig.getInstance(RuntimeEnvironment.getApplication());
		Main_Tab_Activity main = Robolectric.buildActivity(Main_Tab_Activity.class).setup().get();
		String[] titles = { "创客圈", "钱包", "推广", "消息", "我的" };
		for (int i = 0; i < 5; i++) {
			// The tab at index 3 uses its own indicator layout with a different title id.
			int id = i == 3 ? R.id.tv_tab_title_msg : R.id.tv_tab_title;
			assertEquals(titles[i], ((TextView) tab(main, i).getIndicatorAsView().findViewById(id)).getText().toString());
		}
		// Tags run from simple0 to simple4, and no simple5 confirms there are exactly five tabs.
		assertNull(shadowOf(main.getTabHost()).getSpecByTag("simple5"));
		assertEquals(MessageActivity.class.getName(), tab(main, 3).getContentAsIntent().getComponent().getClassName());
		// The test waits until ad data has been saved before opening the next screen.
		idleUntil(() -> sp.getAD_Data() != null);
		CKQActivity ckq = open(CKQActivity.class);
		assertEquals(true, shadowOf((WebView) ckq.findViewById(R.id.mywebview)).getLastLoadedUrl().contains("maker_circle"));
		// 游客点余额: 登录提示, 确定后打开登录
		Wallet_Activity wallet = open(Wallet_Activity.class);
		((GridView) wallet.findViewById(R.id.wallet_gridview_one)).performItemClick(null, 0, 0);
		// Confirming the prompt starts LoginActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
	}

	/** Robolectric's TabHost keeps the tabs' specs */
	static ShadowTabSpec tab(Main_Tab_Activity main, int i) {
		// Looks the spec up by its tag, "simple" plus the index, and returns the spec's shadow.
		return shadowOf(shadowOf(main.getTabHost()).getSpecByTag("simple" + i));
	}

	private LoginActivity login(String mobile, String password) {
		LoginActivity login = open(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_edit_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
		// Submits at once. The answer arrives later, so callers wait on saved data or a toast.
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	@Test
	public void loginSavesUserAndReturnsToTabs() {
		final SPConfig sp = SPConfig.getInstance(RuntimeEnvironment.getApplication());
		final LoginActivity login = login("13800000002", "123456");
		// Login is complete once user info is saved. The saved username is then the mobile number,
		// and the screen starts the tabs and finishes.
		idleUntil(() -> sp.getUserInfo() != null);
		assertEquals("13800000002", sp.getAccountInfo().get("username"));
		assertEquals("李四", sp.getUserInfo().getProfile().getName());
		assertEquals(Main_Tab_Activity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(true, login.isFinishing());
	}

	@Test
	public void loginRefusedShowsServerMessage() {
		final SPConfig sp = SPConfig.getInstance(RuntimeEnvironment.getApplication());
		login("13800000002", "bad-password");
		idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login leaves no user info saved.
		assertNull(sp.getUserInfo());
	}
}
