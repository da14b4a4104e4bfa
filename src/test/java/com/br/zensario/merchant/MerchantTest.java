/*
 * Runs the merchant screens against freshly registered accounts. It covers per-level merchant
 * counts and the paged level list, server error answers ending loading states, and the
 * merchant-code application from form to QR code. It also checks the ranking page's masked top
 * three. Accounts come from newUser, and results are read back from views, toasts, started intents
 * and the user info saved in SPConfig.
 */
package com.br.zensario.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.br.zensario.R;
import com.br.zensario.activity.ApplyCommercialCodeListActivity;
import com.br.zensario.activity.MerchantActivity;
import com.br.zensario.activity.MerchantScanCodeActivity;
import com.br.zensario.activity.Merchant_LevelActivity;
import com.br.zensario.activity.MyRankingActivity;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.RankInfo;
import com.br.zensario.util.ChangeStyleUtil;
import com.br.zensario.util.DialogUtil;
import com.br.zensario.view.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.Gson;

public class MerchantTest extends NewUserTest {
	/**
	 * Returns the text of the TextView with the given id inside a row or any other view.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * The same lookup, starting from the activity's decor view.
	 */
	static String text(android.app.Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	@Test
	public void merchantsByLevelThenPagedLevelList() throws Exception {
		// Registers one account, then eleven more invited by it, so the first account has exactly
		// eleven subordinate merchants.
		String me = newUser("13800000001");
		for (int i = 0; i < 11; i++)
			newUser(me);
		loginAs(me, "123456");
		MerchantActivity m = open(MerchantActivity.class);
		ListView lv = ((PullToRefreshListView) m.findViewById(R.id.pull_container)).getList();
		// The adapter appears only after the level counts load, so the reads below see server
		// data.
		idleUntil(() -> lv.getAdapter() != null);
		assertEquals("11", text(m, R.id.merchant_num_total));
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("店员", text(row, R.id.merchant_item_name));
		assertEquals("11个", text(row, R.id.merchant_item_count));
		// 没有商户的等级不打开
		lv.performItemClick(null, 1, 1);
		assertEquals("此等级无下级商户", ShadowToast.getTextOfLatestToast());
		lv.performItemClick(null, 0, 0);
		Merchant_LevelActivity level = follow(m, Merchant_LevelActivity.class);
		ListView list = (ListView) level.findViewById(R.id.merchant_item_list);
		idleUntil(() -> list.getAdapter() != null);
		// Thread count taken after the first page, compared at the end to show that paging reuses
		// the same dispatcher threads.
		long dispatchers = dispatchers();
		assertEquals("店员", text(level, R.id.head_text_title));
		// Eleven merchants with a page size of ten give ten rows plus a footer view.
		assertEquals(10 + 1, list.getAdapter().getCount()); // 一页10个 + 页脚
		assertEquals(View.GONE, level.findViewById(R.id.load_linear_data).getVisibility());
		// 滑到底部: 第二页接在后面
		shadowOf(list).getOnScrollListener().onScroll(list, 5, 6, 11);
		// Page two holds the eleventh merchant, so the count grows from 11 to 12.
		idleUntil(() -> list.getAdapter().getCount() == 12);
		// Row 10 is that merchant, and its mobile starts with "139" like every number newMobile
		// makes.
		assertTrue(text(list.getAdapter().getView(10, null, list), R.id.merchant_level_mobile).startsWith("139"));
		// 没有下一页: 已显示的行留着, 不盖上"暂无数据"
		shadowOf(list).getOnScrollListener().onScroll(list, 6, 6, 12);
		idleFor(500);
		assertEquals(12, list.getAdapter().getCount());
		assertEquals(View.GONE, level.findViewById(R.id.rela_no_data).getVisibility());
		// 翻页不再各开一个请求队列和它的线程
		assertEquals(dispatchers, dispatchers());
	}

	static long dispatchers() {
		// Counts live threads that are Volley NetworkDispatcher instances; each new request queue
		// starts its own dispatchers, so the count grows whenever a queue is created.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	@Test
	public void failedAnswerEndsLoadingWithItsMessage() {
		// 服务器答失败: 加载结束, 提示它的消息
		loginAs("13800000001", "123456");
		// Saves the three endpoint URLs because they are static fields shared by every test; the
		// finally block restores them even if an assertion fails.
		String[] urls = { WebSite.ChildLevelsCount_URL, WebSite.CHILDINFOLIST_URL, WebSite.Get_Rank_Url };
		// Points all three endpoints at an unknown action so the server answers with an error
		// instead of data.
		WebSite.ChildLevelsCount_URL = WebSite.CHILDINFOLIST_URL = WebSite.Get_Rank_Url = AppConfig.SERVER_HOST + "api.php?m=user&a=gone";
		try {
			MerchantActivity m = open(MerchantActivity.class);
			// Waits for the no-data view, then checks that the loading view is hidden and the
			// server's message was toasted.
			idleUntil(() -> m.findViewById(R.id.rela_no_data).isShown());
			assertEquals(View.GONE, m.findViewById(R.id.load_linear_data).getVisibility());
			assertEquals("接口不存在: m=user&a=gone", ShadowToast.getTextOfLatestToast());
			Merchant_LevelActivity level = open(Merchant_LevelActivity.class, "lfid", "1", "title", "店员", "level", "1");
			idleUntil(() -> level.findViewById(R.id.rela_no_data).isShown());
			assertEquals(View.GONE, level.findViewById(R.id.load_linear_data).getVisibility());
			// Clears toasts so the ranking wait below matches only a toast raised by that screen.
			ShadowToast.reset();
			MyRankingActivity r = open(MyRankingActivity.class);
			idleUntil(() -> "接口不存在: m=user&a=gone".equals(ShadowToast.getTextOfLatestToast()));
			// Reads the private loading-dialog helper and checks it was closed after the error.
			assertFalse(ReflectionHelpers.<DialogUtil> getField(r, "loadDialogUtil").isShow());
		} finally {
			WebSite.ChildLevelsCount_URL = urls[0];
			WebSite.CHILDINFOLIST_URL = urls[1];
			WebSite.Get_Rank_Url = urls[2];
		}
	}

	@Test
	public void applyForMerchantCodeThenShowQr() {
		final SPConfig sp = SPConfig.getInstance(RuntimeEnvironment.getApplication());
		loginAs("13800000002", "123456");
		// Reruns startup so platform data, including the service phone shown on the QR screen, is
		// loaded before the screen opens.
		RuntimeEnvironment.getApplication().onCreate();
		idleUntil(() -> ChangeStyleUtil.getPlatformData().getServietel() != null);
		ApplyCommercialCodeListActivity a = open(ApplyCommercialCodeListActivity.class);
		assertEquals("未申请", text(a, R.id.apply_mer_status));
		a.findViewById(R.id.apply_mer_submit).performClick();
		assertEquals("请输入商户名称和经营地址", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.apply_mer_name)).setText("李四小吃");
		((EditText) a.findViewById(R.id.apply_mer_address)).setText("上海市1号");
		a.findViewById(R.id.apply_mer_submit).performClick();
		// Saved merchant status "2" is the applied-but-no-code state, which the screen then shows.
		idleUntil(() -> "2".equals(sp.getUserInfo().getProfile().getMerchant().getMer_status()));
		assertEquals("待绑定商户码", text(a, R.id.apply_mer_status));
		// 别人的码不能绑定; 购买一个后开通并显示商户码
		((EditText) a.findViewById(R.id.apply_code_no)).setText("ZS0001");
		a.findViewById(R.id.apply_code_bind).performClick();
		// ZS0001 is already bound to someone else, so binding ends with the server's refusal.
		idleUntil(() -> "该二维码已被绑定".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.apply_code_buy).performClick();
		// Buying a code finishes the screen with saved status "4" and starts the QR code screen.
		idleUntil(() -> a.isFinishing());
		assertEquals("4", sp.getUserInfo().getProfile().getMerchant().getMer_status());
		MerchantScanCodeActivity qr = follow(a, MerchantScanCodeActivity.class);
		ImageView img = (ImageView) qr.findViewById(R.id.mer_qr_img);
		// The QR image is produced asynchronously, so the test waits for a real bitmap.
		idleUntil(() -> img.getDrawable() instanceof BitmapDrawable);
		assertEquals("李四小吃", text(qr, R.id.mer_shop_name));
		assertEquals("400-000-0000", text(qr, R.id.mer_scan_code_tel));
		qr.findViewById(R.id.head_text_right).performClick();
		assertEquals("保存到相册成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rankingShowsTopThreeMasked() {
		loginAs("13800000001", "123456");
		MyRankingActivity r = open(MyRankingActivity.class);
		View root = r.getWindow().getDecorView();
		idleUntil(() -> text(root, R.id.tv_current_rank).startsWith("第"));
		assertTrue(text(root, R.id.tv_share_profit_money).endsWith("元"));
		for (int id : new int[] { R.id.first_name, R.id.second_name, R.id.third_name })
			assertTrue(text(root, id).matches("\\*.+"));
		assertTrue(!text(root, R.id.first_lv).equals("暂无"));
		r.findViewById(R.id.tv_upgrade_btn).performClick();
		// The upgrade button starts a screen with hasback set to true.
		assertEquals(true, shadowOf(r).getNextStartedActivity().getBooleanExtra("hasback", false));
		// fewer than three ranked users (the stand-in always ranks them all): empty places show "暂无"
		String row = "{\"name\":\"张三\",\"money\":\"9.00\",\"count\":\"1\",\"ftf_total\":\"5.00\",\"lf_name\":\"代理\",\"img_url\":\"\"}";
		// Entry lists of length zero, one and two; the second entry is the first with its name
		// changed.
		String[] lists = { "", row, row + "," + row.replace("张三", "李四") };
		for (int n = 0; n < 3; n++) {
			RankInfo info = new Gson().fromJson("{\"data\":{\"rank\":\"2\",\"rank_money\":\"1.00\",\"count\":\"0\",\"ftf_total\":\"0.00\",\"list\":[" + lists[n] + "]}}", RankInfo.class);
			// Puts the parsed ranking straight into the activity's field and sends message 1001 to
			// its handler, so the screen redraws from it without a request.
			ReflectionHelpers.setField(r, "rankInfo", info);
			ReflectionHelpers.<android.os.Handler> getField(r, "mHandler").sendEmptyMessage(1001);
			idleFor(0);
			assertEquals("第2名", text(r, R.id.tv_current_rank));
			// Worked case n = 1: one entry, so first place shows "*" plus the last name character,
			// while second and third show the empty placeholder.
			assertEquals(n > 0 ? "*三" : "暂无", text(r, R.id.first_name));
			assertEquals(n > 1 ? "*四" : "暂无", text(r, R.id.second_name));
			assertEquals("暂无", text(r, R.id.third_name));
			// Second place shows the entry's "9.00" only when a second entry exists, otherwise
			// "0.00".
			assertEquals(n > 1 ? "9.00" : "0.00", text(r, R.id.second_money_share_profit));
		}
	}
}
