/*
 * Robolectric tests that log in through the inherited loginAs, open screens with open, and check
 * what each screen shows or which activity it starts next. Asynchronous work, such as loaded ad
 * data, an uploaded head picture or a finished send, is awaited with idleUntil, mostly by polling
 * values the app stores in SPConfig. Started activities are read from the activity's shadow, and
 * dialogs and toasts from ShadowDialog and ShadowToast. WebSite.AccountUrl is static, so the one
 * test that changes it restores it in a finally block.
 */
package com.br.zensario.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.br.zensario.AppTest;
import com.br.zensario.R;
import com.br.zensario.activity.FeedbackActivity;
import com.br.zensario.activity.InputMoneyActivity;
import com.br.zensario.activity.MyDataNewActivity;
import com.br.zensario.activity.My_AboutActivity;
import com.br.zensario.activity.NewUserReminderActivity;
import com.br.zensario.activity.PersonalSettingAcitvity;
import com.br.zensario.activity.Wallet_Activity;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.LoginData;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.bannerview.ViewFlow;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

public class WalletMeTest extends AppTest {

	/**
	 * getNextStartedActivity removes the intent it returns, so a second call gives the activity
	 * started after it; if nothing was started it returns null and this throws
	 * NullPointerException.
	 */
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void walletShowsBannerGridsAndOpensScanPay() {
		final SPConfig sp = SPConfig.getInstance(RuntimeEnvironment.getApplication());
		loginAs("13800000001", "123456");
		// the tab host's login set the mobile as the push alias: a push to it arrives
		assertEquals(true, JPushInterface.deliverMessage(RuntimeEnvironment.getApplication(), "13800000001", "t", "m", "{}"));
		// The banner assertion below reads the stored ad data, so the wallet is opened only once
		// that data has arrived.
		idleUntil(() -> sp.getAD_Data() != null);
		Wallet_Activity w = open(Wallet_Activity.class);
		// A banner item is a full URL: the server host followed by the first stored ad's relative
		// image path.
		assertEquals(AppConfig.SERVER_HOST + sp.getAD_Data().getList().get(0).getImage(),
				((ViewFlow) w.findViewById(R.id.viewflow)).getAdapter().getItem(0));
		final GridView top = (GridView) w.findViewById(R.id.wallet_gridview_top);
		// idleUntil's lambda reads this grid, and its adapter is polled until it fills in, while
		// the other two grids are counted at once.
		final GridView two = (GridView) w.findViewById(R.id.wallet_gridview_two);
		assertEquals(3, top.getAdapter().getCount());
		assertEquals(6, ((GridView) w.findViewById(R.id.wallet_gridview_one)).getAdapter().getCount());
		// 3 个项目 + “更多内容” + 2 个空位
		idleUntil(() -> two.getAdapter().getCount() == 6);
		// Position 1 is the second top entry; the clicked view is passed as null, so the listener
		// has to work without it.
		top.performItemClick(null, 1, 1);
		Intent scan = shadowOf(w).getNextStartedActivity();
		assertEquals(InputMoneyActivity.class.getName(), scan.getComponent().getClassName());
		// getStringExtra gives null for an extra stored as an int, so pay_type must be put as the
		// String "2" for this to pass.
		assertEquals("2", scan.getStringExtra("pay_type"));
	}

	@Test
	public void walletProfitWithoutAccountDataAndMerchantVersionWithoutMerchant() {
		final SPConfig sp = SPConfig.getInstance(RuntimeEnvironment.getApplication());
		LoginData u = loginAs("13800000001", "123456");
		// Sets the profile's merchant field directly and stores the user again, so the wallet
		// reads a login without merchant data.
		ReflectionHelpers.setField(u.getProfile(), "merchant", null);
		sp.saveUserInfo(u);
		String account = WebSite.AccountUrl;
		// Nothing is expected to listen on localhost port 1, so the account request fails; it must
		// read the URL while open runs, because the field is restored right after.
		WebSite.AccountUrl = "http://localhost:1/";
		Wallet_Activity w;
		try {
			w = open(Wallet_Activity.class);
		} finally {
			WebSite.AccountUrl = account;
		}
		((GridView) w.findViewById(R.id.wallet_gridview_one)).performItemClick(null, 1, 1);
		// With no account data loaded, the profit entry starts no activity.
		assertNull(shadowOf(w).getNextStartedActivity());
		((GridView) w.findViewById(R.id.wallet_gridview_top)).performItemClick(null, 2, 2);
		// The message sits in the first child of the dialog's content view.
		assertEquals("请维护商家版一码付", ((TextView) ((ViewGroup) ShadowDialog.getLatestDialog()
				.findViewById(R.id.dialog_content)).getChildAt(0)).getText().toString());
	}

	@Test
	public void meShowsStatusAndCardsAfterHeadPicture() throws Exception {
		final SPConfig sp = SPConfig.getInstance(RuntimeEnvironment.getApplication());
		loginAs("13800000001", "123456");
		PersonalSettingAcitvity set = open(PersonalSettingAcitvity.class);
		set.findViewById(R.id.setting_take_tv).performClick();
		// Robolectric runs no camera, so the test writes a 60x60 PNG to the EXTRA_OUTPUT path
		// itself and then returns RESULT_OK with no data; getPath only works for a file Uri.
		Intent camera = shadowOf(set).getNextStartedActivityForResult().intent;
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream file = new FileOutputStream(out.getPath());
		Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
		file.close();
		shadowOf(set).receiveResult(camera, Activity.RESULT_OK, null);
		// The upload runs asynchronously; the stored img_url ends in a .png name only after it
		// completes.
		idleUntil(() -> sp.getUserInfo().getProfile().getImg_url().contains(".png"));
		assertNotNull(((YunfuApplication) RuntimeEnvironment.getApplication()).getBitmap());
		My_AboutActivity me = open(My_AboutActivity.class);
		// "2张" expects two bank cards; the level label uses a full-width colon followed by a
		// space.
		assertEquals("2张", ((TextView) me.findViewById(R.id.tv_cridit_card_num)).getText().toString());
		assertEquals("等级： 代理", ((TextView) me.findViewById(R.id.me_text_leve)).getText().toString());
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsText() {
		loginAs("13800000002", "123456");
		FeedbackActivity f = open(FeedbackActivity.class);
		f.findViewById(R.id.feedback_btn).performClick();
		// An empty text only produces this toast, and the activity stays open.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.feedback_edit)).setText("希望增加账单导出");
		f.findViewById(R.id.feedback_btn).performClick();
		// The activity finishes only after the send answers, so the test waits for that instead of
		// checking at once.
		idleUntil(() -> f.isFinishing());
	}

	@Test
	public void trialUserIsRemindedAndSentToData() {
		loginAs("13800000003", "123456");
		Wallet_Activity w = open(Wallet_Activity.class);
		((GridView) w.findViewById(R.id.wallet_gridview_one)).performItemClick(null, 0, 0);
		Intent remind = shadowOf(w).getNextStartedActivity();
		assertEquals(NewUserReminderActivity.class.getName(), remind.getComponent().getClassName());
		// The reminder screen is built from the captured intent so it receives the same extras;
		// setup takes it through create and resume and makes it visible.
		NewUserReminderActivity r = Robolectric.buildActivity(NewUserReminderActivity.class, remind).setup().get();
		r.findViewById(R.id.reminder_btn).performClick();
		assertEquals(MyDataNewActivity.class.getName(), next(r));
	}
}
