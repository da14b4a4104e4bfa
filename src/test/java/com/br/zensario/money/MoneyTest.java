/*
 * Robolectric tests of the money screens: balance, profit share, the two bill-detail tabs, both
 * profit fragments and the bill list, each driven through its real views after a login. The static
 * helpers work on the pull-to-refresh lists. list() unwraps the inner ListView and rows() counts
 * data rows only. scrollToEnd() and pull() fire the private scroll and state listeners by
 * reflection, and touch() makes the list lay out. Several tests point static WebSite URL fields at
 * other addresses to get empty or failing answers, and they restore those fields in finally blocks
 * so the change does not outlast the test.
 */
package com.br.zensario.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.br.zensario.AppTest;
import com.br.zensario.R;
import com.br.zensario.activity.BalanceActivity;
import com.br.zensario.activity.BenefitGetmoneyActivity;
import com.br.zensario.activity.BillActivity;
import com.br.zensario.activity.BillDetailTabBalanceActivity;
import com.br.zensario.activity.BillDetailTabProfitShareActivity;
import com.br.zensario.activity.ProfitShareActivity;
import com.br.zensario.activity.SelectChannelGetMoneyActivity;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.User_account_paytypeInfo;
import com.br.zensario.fragment.ProfitFragment;
import com.br.zensario.fragment.ProfitFragmentBeifen;
import com.br.zensario.view.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;

/** Balance, withdrawal, profit, bill details and bills against the back end stand-in. */
public class MoneyTest extends AppTest {

	/**
	 * Runs before every test, so each screen opens with this account already logged in.
	 */
	@Before
	public void login() {
		loginAs("13800000001", "123456");
	}

	/**
	 * Searches root when one is given, as for a fragment's own view, and otherwise the activity,
	 * then returns the inner ListView. The cast fails if id names some other kind of view.
	 */
	private static ListView list(Activity a, View root, int id) {
		return ((PullToRefreshListView) (root == null ? a.findViewById(id) : root.findViewById(id))).getList();
	}

	private static int rows(ListView lv) {
		// The adapter count includes header and footer views, so both are subtracted; for example,
		// 12 items with one header and one footer give 10. A list with no adapter yet counts as 0,
		// so wait conditions can be polled before the first page arrives.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The last row comes into view: the list's own scroll listener asks for the next page. */
	private static void scrollToEnd(ListView lv) {
		// Passes first 0, visible n and total n, so the listener sees the last item as visible. It
		// calls the listener held in the private mOnScrollListener field directly, which skips any
		// real scrolling.
		int n = lv.getAdapter().getCount();
		((AbsListView.OnScrollListener) ReflectionHelpers.getField(lv, "mOnScrollListener")).onScroll(lv, 0, n, n);
	}

	/** The pull-down gesture ends in a refresh of the list. */
	private static void pull(PullToRefreshListView p) {
		((PullToRefreshListView.OnChangeStateListener) ReflectionHelpers.getField(p, "listener")).onChangeState(p, PullToRefreshListView.STATE_REFRESHING);
	}

	/** A finger rests on the first row: the list lays out its rows (it throws if their count changed unannounced). */
	private static void touch(ListView lv) {
		long t = SystemClock.uptimeMillis();
		// ACTION_DOWN at (5,5) falls inside the first row.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Idling past the tap timeout lets the delayed tap handling that ACTION_DOWN posts run
		// before the gesture ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 50));
		// ACTION_CANCEL ends the gesture without a click, so no row's click handler runs.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 5, 5, 0));
	}

	private static String text(Activity a, int id) {
		// Idles the main looper for one second before reading, so that text set by delayed
		// main-thread work has settled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // NumAnimUtil
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void balanceRowsPagingAndWithdrawal() {
		// The controller is kept so the screen can later be driven through stop and restart after
		// the withdrawal.
		ActivityController<BalanceActivity> c = Robolectric.buildActivity(BalanceActivity.class).setup();
		BalanceActivity b = c.get();
		final ListView lv = list(b, null, R.id.pull_container);
		// The first page gives exactly 10 rows, and the scroll to the end must then add more.
		idleUntil(() -> rows(lv) == 10);
		scrollToEnd(lv);
		idleUntil(() -> rows(lv) > 10);
		String before = text(b, R.id.balance_num);

		b.findViewById(R.id.balance_share_get_money).performClick();
		// The withdraw button starts channel selection, and its intent carries the pay types as a
		// serializable list under paytype.
		Intent sel = shadowOf(b).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		ArrayList<User_account_paytypeInfo> types = (ArrayList<User_account_paytypeInfo>) sel.getSerializableExtra("paytype");
		// Sums every pay type except the one whose ptid is -1 and tracks the index of the largest
		// amount. For example, amounts 10.00 and 35.50 plus a ptid -1 entry of 5.00 give a sum of
		// 45.50 and a richest index of 1.
		BigDecimal sum = BigDecimal.ZERO;
		int richest = 0;
		for (int i = 0; i < types.size(); i++) {
			if (types.get(i).getPtid().equals("-1")) continue;
			BigDecimal m = new BigDecimal(types.get(i).getMoney());
			sum = sum.add(m);
			if (m.compareTo(new BigDecimal(types.get(richest).getMoney())) > 0) richest = i;
		}
		// Scale 2 with half-up rounding makes the sum print like the balance text, so 45.5 becomes
		// 45.50.
		assertEquals(sum.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), before);

		// Built from the captured intent, the selection screen sees the same pay types. Clicking
		// the richest type and then the first way starts the amount screen.
		SelectChannelGetMoneyActivity s = Robolectric.buildActivity(SelectChannelGetMoneyActivity.class, sel).setup().get();
		((ListView) s.findViewById(R.id.select_list_paytype)).performItemClick(null, richest, richest);
		((ListView) s.findViewById(R.id.select_list_way)).performItemClick(null, 0, 0);
		Intent out = shadowOf(s).getNextStartedActivity();
		// The amount screen's limit, the max extra, is the chosen type's money.
		assertEquals(types.get(richest).getMoney(), out.getStringExtra("max"));
		final BenefitGetmoneyActivity g = Robolectric.buildActivity(BenefitGetmoneyActivity.class, out).setup().get();
		EditText amount = (EditText) g.findViewById(R.id.getmoney_input);
		// An amount of max plus one is over the limit, so the submit only toasts and does not
		// finish the screen.
		amount.setText(new BigDecimal(out.getStringExtra("max")).add(BigDecimal.ONE).toString());
		g.findViewById(R.id.getmoney_submit).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("提现金额不能超过"));
		// An empty field is refused with its own toast.
		amount.setText("");
		g.findViewById(R.id.getmoney_submit).performClick();
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		// A valid amount goes through, and the screen finishes only after the submit's answer, so
		// the test waits for that before reading the toast.
		amount.setText("100.00");
		g.findViewById(R.id.getmoney_submit).performClick();
		idleUntil(() -> g.isFinishing());
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

		// 提现后回到余额页: 新余额
		c.pause().stop().restart().start().resume();
		idleFor(600);
		// For example, 345.50 before gives 245.50. subtract keeps scale 2, which matches the
		// two-decimal text.
		assertEquals(new BigDecimal(before).subtract(new BigDecimal("100.00")).toString(), text(b, R.id.balance_num));
	}

	@Test
	public void balanceRowsWithoutTotalsAndAfterAnEmptyPage() {
		// Both static URLs are saved so that the finally block can restore them even when an
		// assertion fails.
		String account = WebSite.AccountUrl, bills = WebSite.BILL_DETAIL_GATHERING;
		try {
			// Nothing is expected to listen on port 1 of localhost, so the balance request made
			// while the screen opens fails.
			WebSite.AccountUrl = "http://localhost:1/";
			BalanceActivity b = open(BalanceActivity.class);
			// Restored straight after opening, so only the first balance load fails and the later
			// bill requests use the saved address.
			WebSite.AccountUrl = account;
			// 余额没取到, 用户下拉刷新: 账单先到
			PullToRefreshListView p = (PullToRefreshListView) b.findViewById(R.id.pull_container);
			pull(p);
			idleUntil(() -> rows(p.getList()) == 10);
			// The next-page request now goes to the account address instead of the bills address.
			WebSite.BILL_DETAIL_GATHERING = account; // 成功的回答, 没有行
			scrollToEnd(p.getList());
			idleFor(600);
			// An empty next page must keep the 10 rows already shown and must not hide the list.
			assertEquals(10, rows(p.getList()));
			assertEquals(View.VISIBLE, p.getVisibility());
		} finally {
			WebSite.AccountUrl = account;
			WebSite.BILL_DETAIL_GATHERING = bills;
		}
	}

	@Test
	public void profitTotalsRowsAndWithdrawalCheck() {
		ActivityController<ProfitShareActivity> c = Robolectric.buildActivity(ProfitShareActivity.class).setup();
		ProfitShareActivity p = c.get();
		final ListView lv = list(p, null, R.id.pull_container);
		idleUntil(() -> rows(lv) == 10);
		// getView takes an adapter position, so the header count is added to reach the first data
		// row.
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertTrue(((TextView) row.findViewById(R.id.tv_phone)).getText().toString().startsWith("138"));
		String shown = text(p, R.id.profit_num);
		p.findViewById(R.id.profit_share_get_money).performClick();
		Intent out = shadowOf(p).getNextStartedActivity();
		assertEquals(BenefitGetmoneyActivity.class.getName(), out.getComponent().getClassName());
		// Profit withdrawal skips channel selection: it goes straight to the amount screen with
		// ptid -1, and its max is the profit shown.
		assertEquals("-1", out.getStringExtra("ptid"));
		assertEquals(out.getStringExtra("max"), shown);
		BenefitGetmoneyActivity g = Robolectric.buildActivity(BenefitGetmoneyActivity.class, out).setup().get();
		((EditText) g.findViewById(R.id.getmoney_input)).setText("20.00");
		g.findViewById(R.id.getmoney_submit).performClick();
		idleUntil(() -> g.isFinishing());
		// 提现后回到分润页: 新的可提现分润
		c.pause().stop().restart().start().resume();
		idleFor(600);
		// For example, 120.00 shown gives 100.00 after the 20.00 withdrawal.
		assertEquals(new BigDecimal(shown).subtract(new BigDecimal("20.00")).toString(), text(p, R.id.profit_num));
	}

	@Test
	public void profitRowsAfterAnEmptyPageAndAFailedRefresh() {
		ProfitShareActivity a = open(ProfitShareActivity.class);
		PullToRefreshListView p = (PullToRefreshListView) a.findViewById(R.id.pull_container);
		idleUntil(() -> rows(p.getList()) == 10);
		String bills = WebSite.BILL_DETAIL_PROFIT;
		try {
			WebSite.BILL_DETAIL_PROFIT = WebSite.AccountUrl; // 成功的回答, 没有行
			scrollToEnd(p.getList());
			idleFor(600);
			// The empty page must leave the earlier 10 rows and keep the list visible.
			assertEquals(10, rows(p.getList()));
			assertEquals(View.VISIBLE, p.getVisibility());
			WebSite.BILL_DETAIL_PROFIT = bills + "x"; // 刷新答失败
			pull(p);
			idleFor(600);
			// After the failed refresh, touch() makes the list lay out. That throws if the row
			// count changed without a notification, so a failed refresh that silently alters rows
			// fails the test.
			touch(p.getList());
		} finally {
			WebSite.BILL_DETAIL_PROFIT = bills;
		}
	}

	@Test
	public void billDetailTabs() {
		BillDetailTabBalanceActivity d = open(BillDetailTabBalanceActivity.class);
		final ListView gather = list(d, null, R.id.pull_gathering);
		final ListView settle = list(d, null, R.id.pull_settlement);
		// Both tabs load together: gathering fills a page of 10 and settlement shows at least 2
		// rows.
		idleUntil(() -> rows(gather) == 10 && rows(settle) >= 2);
		View row = gather.getAdapter().getView(gather.getHeaderViewsCount(), null, gather);
		// Order numbers are masked: F, then 11 word characters, then three asterisks.
		assertTrue(((TextView) row.findViewById(R.id.tv_order_no)).getText().toString().matches("订单：F\\w{11}\\*\\*\\*"));
		// Tapping the settlement title swaps which of the two pull lists is visible.
		d.findViewById(R.id.tv_settlement).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.pull_settlement).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.pull_gathering).getVisibility());
		row = settle.getAdapter().getView(settle.getHeaderViewsCount(), null, settle);
		assertTrue(((TextView) row.findViewById(R.id.bill_item_text_fate)).getText().toString().startsWith("手续费"));
	}

	@Test
	public void profitFragmentPagesByOne() {
		BillDetailTabProfitShareActivity a = open(BillDetailTabProfitShareActivity.class);
		// The list id belongs to the fragment's layout, so the fragment is found in its container
		// and its own view is searched.
		ProfitFragment f = (ProfitFragment) a.getSupportFragmentManager().findFragmentById(R.id.profit_fragment_container);
		final ListView lv = list(a, f.getView(), R.id.pull_container);
		idleUntil(() -> rows(lv) == 10);
		// page is 2 after the first load and 3 after one scroll, so each loaded page advances it
		// by exactly one.
		assertEquals(2, (int) ReflectionHelpers.getField(f, "page"));
		scrollToEnd(lv);
		idleUntil(() -> rows(lv) > 10);
		assertEquals(3, (int) ReflectionHelpers.getField(f, "page"));
		String bills = WebSite.BILL_DETAIL_PROFIT;
		PullToRefreshListView p = (PullToRefreshListView) f.getView().findViewById(R.id.pull_container);
		try {
			WebSite.BILL_DETAIL_PROFIT = WebSite.AccountUrl; // 成功的回答, 没有行
			scrollToEnd(lv);
			idleFor(600);
			// A successful empty page keeps the earlier rows, more than 10, and leaves the list
			// visible.
			assertTrue(rows(lv) > 10);
			assertEquals(View.VISIBLE, p.getVisibility());
			WebSite.BILL_DETAIL_PROFIT = bills + "x"; // 刷新答失败
			pull(p);
			idleFor(600);
			touch(lv);
		} finally {
			WebSite.BILL_DETAIL_PROFIT = bills;
		}
		// The upgrade tab reloads with fewer than a full page, sets the static ProfitFragment.type
		// to "6" and shows the upgrade layout.
		f.getView().findViewById(R.id.tv_upgrade).performClick();
		idleUntil(() -> rows(lv) > 0 && rows(lv) < 10);
		assertEquals("6", ProfitFragment.type);
		assertEquals(View.VISIBLE, f.getView().findViewById(R.id.layout_rebate_upgrade).getVisibility());
		// A row recycled from the upgrade tab shows the masked name again.
		View upgradeRow = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		f.getView().findViewById(R.id.tv_ordinary).performClick();
		idleUntil(() -> rows(lv) == 10);
		// Passing upgradeRow as convertView makes the adapter reuse it, so any view that upgrade
		// rows hide must be made visible again on reuse.
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), upgradeRow, lv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.bill_item_text_fate_ago).getVisibility());
	}

	@Test
	public void oldProfitFragmentOpensAndPagesByOne() {
		// ProfitFragmentBeifen is hosted in a plain FragmentActivity and added to the content
		// root.
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ProfitFragmentBeifen f = new ProfitFragmentBeifen();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		// Runs the commit now, so f.getView() is not null on the next line.
		a.getSupportFragmentManager().executePendingTransactions();
		final ListView lv = list(a, f.getView(), R.id.pull_container);
		idleUntil(() -> rows(lv) == 10);
		// As with ProfitFragment, page is 2 after the first load.
		assertEquals(2, (int) ReflectionHelpers.getField(f, "page"));
	}

	@Test
	public void billRows() {
		BillActivity b = open(BillActivity.class);
		final ListView lv = list(b, null, R.id.pull_container);
		idleUntil(() -> rows(lv) == 10);
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		// The first row's balance text starts with the balance label and the yuan sign, and its
		// action text must not be empty.
		assertTrue(((TextView) row.findViewById(R.id.bill_item_text_balance)).getText().toString().startsWith("余额 ￥"));
		assertFalse(((TextView) row.findViewById(R.id.bill_item_text_action)).getText().toString().isEmpty());
	}
}
