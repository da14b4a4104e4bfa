/*
 * Robolectric tests of payment flows: taking money into a new order, each kind of channel on the
 * pay screen, fee rates, level upgrades and the order lists. Most steps click, catch the started
 * intent with next() and build the following screen from it with start(), so each screen sees
 * exactly the extras the previous one sent. texts() and dialogText() flatten every TextView under
 * a view into one pipe-joined string, which assertions search. Private fields of screens and lists
 * are read by reflection where no accessor is used.
 */
package com.br.zensario.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.br.zensario.AppTest;
import com.br.zensario.R;
import com.br.zensario.activity.InputMoneyActivity;
import com.br.zensario.activity.My_fateActivity;
import com.br.zensario.activity.OrderManagementActivity;
import com.br.zensario.activity.OrderPay_new_activity;
import com.br.zensario.activity.Order_PayActivity;
import com.br.zensario.activity.Order_DetailActivity;
import com.br.zensario.activity.Order_TftDetailActivity;
import com.br.zensario.activity.UpdateActivity;
import com.br.zensario.activity.Update_typeActivity;
import com.br.zensario.activity.WX_QR_NEW2Activity;
import com.br.zensario.adapter.UpdateAdapter2;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.LoginData;
import com.br.zensario.entity.Order_ShopbaseInfo;
import com.br.zensario.entity.Pt_info;
import com.br.zensario.view.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Take money, confirm payment, rates and upgrade, orders. */
public class PayUpgradeOrderTest extends AppTest {

	/**
	 * Depth-first: a TextView gives its text plus a pipe, a ViewGroup gives its children's results
	 * joined, and any other view gives "". For example, a row holding labels A and B yields
	 * "A|B|".
	 */
	private static String texts(View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	private static String dialogText() {
		// Covers the whole window of the latest dialog; with no dialog shown, this throws.
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** Waits for the next activity the screen starts. */
	private static Intent next(final Activity a) {
		// peek leaves the intent queued, so the following get both returns it and removes it. The
		// wait covers screens that start the next activity only after an answer arrives.
		idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() runs create, start and resume; the extra 300 ms lets work posted after resume
		// run.
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		idleFor(300);
		return a;
	}

	/** A take-money order of the amount, through InputMoneyActivity; answers its payment screen. */
	private static Order_PayActivity takeMoney(String payType, String amount) {
		InputMoneyActivity in = open(InputMoneyActivity.class, "pay_type", payType);
		((EditText) in.findViewById(R.id.input_money_edit)).setText(amount);
		in.findViewById(R.id.input_money_btn).performClick();
		final Order_PayActivity pay = start(Order_PayActivity.class, next(in));
		// The channel list gets its adapter after create, so callers can index rows only after
		// this wait.
		idleUntil(() -> ((ListView) pay.findViewById(R.id.activity_order_pay_list_type)).getAdapter() != null);
		return pay;
	}

	/** The row of the channel with that api. */
	private static int row(ListView list, String api) {
		// Items are read as Pt_info and the first matching api wins. An unknown api fails the test
		// with the api as the message.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((Pt_info) list.getAdapter().getItem(i)).getApi().equals(api)) return i;
		throw new AssertionError(api);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void takeMoneyMakesAnOrderForThePayScreenAndRefusesNoAmount() {
		loginAs("13800000001", "123456");
		InputMoneyActivity in = open(InputMoneyActivity.class, "pay_type", "1");
		// An empty field only toasts.
		in.findViewById(R.id.input_money_btn).performClick();
		assertEquals("请输入收款金额", ShadowToast.getTextOfLatestToast());
		((EditText) in.findViewById(R.id.input_money_edit)).setText("0");
		// Zero is refused too: after idling, no activity has been started.
		in.findViewById(R.id.input_money_btn).performClick();
		idleFor(300);
		assertNull(shadowOf(in).getNextStartedActivity());
		Order_PayActivity pay = takeMoney("1", "88");
		// The order number comes from the pay screen's own intent, and the screen shows it with
		// the amount to two decimals, so 88 appears as 88.00.
		String sn = pay.getIntent().getStringExtra("sn");
		assertTrue(sn.startsWith("F"));
		assertEquals("订  单  号：" + sn, text(pay, R.id.activity_order_pay_text_no));
		assertEquals("交易类型：当面付", text(pay, R.id.activity_order_pay_text_type));
		assertEquals("总金额：￥88.00元", text(pay, R.id.activity_order_pay_text_total));
		// There is one channel row for each entry in pt_info of the saved free level.
		assertEquals(SPConfig.getInstance(pay).getLevelFree().getPt_info().size(),
				((ListView) pay.findViewById(R.id.activity_order_pay_list_type)).getAdapter().getCount());
	}

	@Test
	public void everyChannelKindReachesItsResult() {
		loginAs("13800000001", "123456");
		Order_PayActivity pay = takeMoney("2", "50");
		ListView list = (ListView) pay.findViewById(R.id.activity_order_pay_list_type);
		// This channel is not open, so the click only toasts and starts nothing.
		list.performItemClick(null, row(list, "kq::wap"), 0);
		assertEquals("该支付通道暂未开放！", ShadowToast.getTextOfLatestToast());
		// UnionPay control: a tn from the back end, the plug-in is missing -> install prompt
		list.performItemClick(null, row(list, "upmp::sdk"), 0);
		// The install alert appears only after the answer carrying the tn, so the test waits on
		// its message.
		pay.findViewById(R.id.activity_order_pay_text_pay).performClick();
		idleUntil(() -> "完成购买需要安装银联支付控件，是否安装？".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// quick pay needs a card: the card dialog, then the card's data to the sms pay screen
		list.performItemClick(null, row(list, "hstpay::sms"), 0);
		// Quick pay shows a card dialog at once. Its bank list holds the account's 2 cards, and
		// picking the first starts the sms pay screen.
		Dialog cards = ShadowDialog.getLatestDialog();
		ListView banks = (ListView) cards.findViewById(R.id.dailog_linear_bank);
		assertEquals(2, banks.getAdapter().getCount());
		banks.performItemClick(null, 0, 0);
		Intent quick = next(pay);
		assertEquals(OrderPay_new_activity.class.getName(), quick.getComponent().getClassName());
		// pay_url is built from AppConfig.SERVER_HOST, so this expected path and the host config
		// must agree.
		assertEquals(AppConfig.SERVER_HOST + "api.php?m=hstpay&a=payOrder", quick.getStringExtra("pay_url"));
		assertNotNull(quick.getStringExtra("bank_no"));
		// WeChat: a QR code of the back end's pay page with the amount
		list.performItemClick(null, row(list, "wxpay::scan"), 0);
		Intent qr = next(pay);
		// The QR url names the qr action and this order's sn.
		assertTrue(qr.getStringExtra("url").contains("a=qr&order_sn=" + pay.getIntent().getStringExtra("sn")));
		Activity screen = start(WX_QR_NEW2Activity.class, qr);
		assertEquals("￥50.00", text(screen, R.id.wx_qr_text_money));
		// A bitmap on the image shows that a QR code was rendered.
		assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.wx_qr_img)).getDrawable()).getBitmap());
	}

	@Test
	public void noAlipayDataDoesNothingAndCardChoiceLogsNoCardData() {
		SPConfig sp = SPConfig.getInstance(RuntimeEnvironment.getApplication());
		LoginData u = loginAs("13800000001", "123456");
		// Clearing alipay_data by reflection and saving the user makes the pay screen see an
		// account without Alipay data, so alipay::scan then starts nothing.
		ReflectionHelpers.setField(u.getProfile(), "alipay_data", null);
		sp.saveUserInfo(u);
		Order_PayActivity pay = takeMoney("1", "66");
		ListView list = (ListView) pay.findViewById(R.id.activity_order_pay_list_type);
		list.performItemClick(null, row(list, "alipay::scan"), 0);
		assertNull(shadowOf(pay).getNextStartedActivity());
		// gateway pay with a card: its page gets the card, the log (answers with the cards too) does not
		list.performItemClick(null, row(list, "mpay::wap"), 0);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dailog_linear_bank)).performItemClick(null, 0, 0);
		// The first saved card's number must appear in the gateway url but in no log message.
		String card = sp.getUserBank().getList().get(0).getCredit_no();
		assertTrue(next(pay).getStringExtra("url").contains("credit_no=" + card));
		// Every logged message is checked, and a failure prints the message that held the card
		// number.
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) assertFalse(l.msg, l.msg.contains(card));
	}

	@Test
	public void feeRatesOfMyLevel() {
		loginAs("13800000001", "123456");
		My_fateActivity fate = open(My_fateActivity.class);
		final ListView list = (ListView) fate.findViewById(R.id.activity_myfate_listview);
		idleUntil(() -> list.getAdapter() != null);
		String rows = "";
		// Asking the adapter for each view flattens every row, including rows off screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) rows += texts(list.getAdapter().getView(i, null, list));
		// 代理's WeChat rates: T0 0.32% + 1.00 a payment, T1 0.30%
		String wx = rows.substring(rows.indexOf("微信支付"), rows.indexOf("支付宝"));
		assertTrue(wx, wx.contains("0.32%|1.00元/笔|当日1万元|0.30%|"));
	}

	@Test
	public void upgradeToAHigherLevelMakesAnOrderTheOrdersScreenLists() {
		loginAs("13800000002", "123456");
		UpdateActivity up = open(UpdateActivity.class);
		final LinearLayout levels = (LinearLayout) up.findViewById(R.id.update_linear_level);
		// The level buttons load later. Four are expected, and the fourth becomes level "4" in the
		// next intent.
		idleUntil(() -> levels.getChildCount() == 4);
		levels.getChildAt(3).performClick();
		// Choosing a level swaps the rate list to an UpdateAdapter2.
		assertTrue(((ListView) up.findViewById(R.id.update_listview)).getAdapter() instanceof UpdateAdapter2);
		up.findViewById(R.id.update_btn).performClick();
		Intent type = next(up);
		assertEquals("4", type.getStringExtra("level"));
		Activity t = start(Update_typeActivity.class, type);
		// The second pay type creates the order, whose intent carries its sn and the price 999.00.
		t.findViewById(R.id.activity_update_rela_type_two).performClick();
		Intent pay = next(t);
		final String sn = pay.getStringExtra("sn");
		assertEquals("999.00", pay.getStringExtra("money"));
		OrderManagementActivity orders = open(OrderManagementActivity.class);
		final ListView nopay = ReflectionHelpers.getField(orders, "listview2");
		idleUntil(() -> nopay.getAdapter() != null);
		// The last adapter item is left out of the search. row stays -1 if the sn is not found.
		int row = -1;
		for (int i = 0; i < nopay.getAdapter().getCount() - 1; i++)
			if (((Order_ShopbaseInfo) nopay.getAdapter().getItem(i)).getSn().equals(sn)) row = i;
		nopay.performItemClick(null, row, row);
		Activity detail = start(Order_DetailActivity.class, next(orders));
		// The detail text loads later, so the test waits until it names the sn before checking the
		// unpaid status.
		idleUntil(() -> text(detail, R.id.order_detail_text).contains(sn));
		assertTrue(text(detail, R.id.order_detail_text).contains("订单状态：待付款"));
	}

	@Test
	public void upgradeToALevelNotAboveMineIsRefused() {
		loginAs("13800000002", "123456");
		UpdateActivity up = open(UpdateActivity.class);
		final LinearLayout levels = (LinearLayout) up.findViewById(R.id.update_linear_level);
		idleUntil(() -> levels.getChildCount() == 4);
		// The second level is not above this account's level, so choosing a pay type shows a
		// refusal dialog and, even after idling, starts no screen.
		levels.getChildAt(1).performClick();
		up.findViewById(R.id.update_btn).performClick();
		Activity t = start(Update_typeActivity.class, next(up));
		t.findViewById(R.id.activity_update_rela_type_two).performClick();
		assertTrue(dialogText().contains("无法升级到该级别！"));
		idleFor(300);
		assertNull(shadowOf(t).getNextStartedActivity());
	}

	@Test
	public void faceToFaceOrdersPageAndOpenTheirDetail() {
		loginAs("13800000001", "123456");
		OrderManagementActivity orders = open(OrderManagementActivity.class);
		// The paid tab shows the face-to-face paid list, held in the private listviewf2 field.
		orders.findViewById(R.id.order_m_ysk).performClick();
		final ListView paid = ReflectionHelpers.getField(orders, "listviewf2");
		idleUntil(() -> paid.getAdapter() != null);
		// The count is 10 orders plus one extra item.
		assertEquals(10 + 1, paid.getAdapter().getCount());
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(paid, "mOnScrollListener");
		// First 5, visible 6 and total 11 put the last item in view, so the list's listener asks
		// for the next page.
		scroll.onScroll(paid, 5, 6, 11);
		idleUntil(() -> paid.getAdapter().getCount() > 11);
		paid.performItemClick(null, 0, 0);
		// Row 0 opens the Tft detail screen, whose intent carries that order's sn.
		Intent open = next(orders);
		final Activity detail = start(Order_TftDetailActivity.class, open);
		idleUntil(() -> text(detail, R.id.order_detail_text).contains(open.getStringExtra("sn")));
		assertTrue(text(detail, R.id.order_detail_text).contains("订单状态：已付款"));
	}

	@Test
	public void ordersRefreshOfflineSaysSoAndAnEmptyRefreshClearsTheRows() {
		loginAs("13800000001", "123456");
		OrderManagementActivity orders = open(OrderManagementActivity.class);
		orders.findViewById(R.id.order_m_ysk).performClick();
		final ListView paid = ReflectionHelpers.getField(orders, "listviewf2");
		idleUntil(() -> paid.getAdapter() != null);
		PullToRefreshListView pull = ReflectionHelpers.getField(orders, "pull_listf2");
		PullToRefreshListView.OnChangeStateListener refresh = ReflectionHelpers.getField(pull, "listener");
		ConnectivityManager cm = (ConnectivityManager) orders.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved and restored, so only this one refresh sees no connection.
		NetworkInfo on = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no network, the refresh toasts at once without waiting for any answer.
		refresh.onChangeState(pull, PullToRefreshListView.STATE_REFRESHING);
		assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(on);
		// another user, with no face-to-face orders, refreshes: the old rows go
		loginAs("13800000003", "123456");
		refresh.onChangeState(pull, PullToRefreshListView.STATE_REFRESHING);
		idleUntil(() -> ((View) ReflectionHelpers.getField(orders, "rela_no_dataf2")).getVisibility() == View.VISIBLE);
		assertEquals(1, paid.getAdapter().getCount());
	}
}
