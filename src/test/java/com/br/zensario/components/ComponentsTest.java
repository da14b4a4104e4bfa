/*
 * Exercises list adapters and the Weibo share helper directly, outside any screen. Each test
 * builds a bare Robolectric Activity, binds real data parsed with Gson, and reads back the rows
 * the adapters produce. The tests cover which entries an adapter shows and how a reused row view
 * is rebound so nothing from its previous item stays visible. They also check how the share helper
 * holds a message back until a token is stored in shared preferences.
 */
package com.br.zensario.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.br.zensario.AppTest;
import com.br.zensario.R;
import com.br.zensario.adapter.BillDetailSettlementAdapter;
import com.br.zensario.adapter.DetailAdapter;
import com.br.zensario.adapter.GoodListAdapter;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.BillDetailSettlementItem;
import com.br.zensario.entity.GoodListInfo;
import com.br.zensario.util.WeiBoShareUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Components no screen shows, bound to real data. */
public class ComponentsTest extends AppTest {
	/**
	 * Sets the ListView as the activity's content so the list is laid out and getChildAt can
	 * return row views once the looper has run.
	 */
	private ListView listIn(Activity a) {
		ListView lv = new ListView(a);
		a.setContentView(lv);
		return lv;
	}

	@Test
	public void detailAdapterLoadsImagesAfterTheFirstPath() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ListView lv = listIn(a);
		// Three paths go in, and the assertions below expect the first to be dropped, leaving two
		// rows built from the remaining paths.
		lv.setAdapter(new DetailAdapter(a, new String[] { "/cover.png", "/static/d1.png", "/static/d2.png" }, "0", lv));
		idleFor(100);
		assertEquals(2, lv.getAdapter().getCount());
		// Item 1 is the third path, which shows the adapter's index is shifted by one against the
		// input array.
		assertEquals("/static/d2.png", lv.getAdapter().getItem(1));
		ImageView img = (ImageView) lv.getChildAt(0).findViewById(R.id.img_img);
		// The tag is SERVER_HOST joined to "static/d1.png", so the leading slash of the stored
		// path is dropped when the image URL is built.
		assertEquals(AppConfig.SERVER_HOST + "static/d1.png", img.getTag());
		// Passes only once the ImageView holds a BitmapDrawable, meaning a downloaded image has
		// been set.
		idleUntil(() -> img.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void goodListRowsShowNamePriceAndThumb() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ListView lv = listIn(a);
		// A one-item JSON array is parsed through a TypeToken so Gson yields a list of
		// GoodListInfo rather than raw maps.
		List<GoodListInfo> goods = new Gson().fromJson(
				"[{\"name\":\"收款音箱\",\"price\":\"99.00\",\"thumb\":\"static/g1.png\"}]",
				new TypeToken<ArrayList<GoodListInfo>>() {}.getType());
		lv.setAdapter(new GoodListAdapter(goods, a, a));
		idleFor(100);
		TextView name = (TextView) lv.getChildAt(0).findViewById(R.id.good_name_tv);
		assertEquals("收款音箱", name.getText().toString());
		// The price text is the price string prefixed by a currency sign and a space.
		assertEquals("￥ 99.00", ((TextView) lv.getChildAt(0).findViewById(R.id.good_price_tv)).getText().toString());
		ImageView img = (ImageView) lv.getChildAt(0).findViewById(R.id.good_image_iv);
		// Expected thumbnail width is half the screen width minus 20 pixels; for example, a
		// 320-pixel display gives 160 - 20 = 140.
		int side = a.getResources().getDisplayMetrics().widthPixels / 2 - 20;
		assertEquals(side, img.getLayoutParams().width);
		idleUntil(() -> "static/g1.png".equals(img.getTag()));
		// 图片到了之后行重绑, 不再换回占位图去重新下载
		idleFor(300);
		// Compares resource ids: after the wait above, the drawable must no longer come from the
		// default_img placeholder.
		assertTrue(shadowOf(img.getDrawable()).getCreatedFromResId() != R.drawable.default_img);
		// 行在图到之前被复用给下一件商品: 先前那张图不放到这一行上
		goods.add(new Gson().fromJson("{\"name\":\"无图\",\"price\":\"1.00\",\"thumb\":\"static/none\"}", GoodListInfo.class));
		GoodListAdapter adapter = new GoodListAdapter(goods, a, a);
		// Builds row 0, then passes that same view to getView for row 1, as ListView recycling
		// would before row 0's image arrives; item 1's thumb is "static/none".
		ImageView reused = (ImageView) adapter.getView(1, adapter.getView(0, null, lv), lv).findViewById(R.id.good_image_iv);
		Object placeholder = reused.getDrawable();
		idleFor(500);
		// assertSame checks identity: after idleFor(500) the reused row still holds the exact
		// drawable it got when rebound, so a late image for row 0 was not applied to it.
		assertSame(placeholder, reused.getDrawable());
	}

	@Test
	public void settlementRowOfOtherStatusShowsNoOldStatus() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// Two cash-out records that differ only in sn, money and status ("1" then "2").
		ArrayList<BillDetailSettlementItem> cashes = new Gson().fromJson(
				"[{\"sn\":\"C1\",\"addtime\":\"1700000000\",\"money\":\"100.00\",\"total\":\"0.00\",\"fee_rate\":\"0.006\",\"fee_static\":\"2.00\",\"status\":\"1\"},"
						+ "{\"sn\":\"C2\",\"addtime\":\"1700000000\",\"money\":\"50.00\",\"total\":\"0.00\",\"fee_rate\":\"0.006\",\"fee_static\":\"2.00\",\"status\":\"2\"}]",
				new TypeToken<ArrayList<BillDetailSettlementItem>>() {}.getType());
		BillDetailSettlementAdapter adapter = new BillDetailSettlementAdapter(a, cashes);
		View row = adapter.getView(0, null, null);
		assertEquals("成功", ((TextView) row.findViewById(R.id.bill_item_text_getmoney_status)).getText().toString());
		// 行被第二笔(状态 2)重用: 不再显示第一笔的"成功"
		row = adapter.getView(1, row, null);
		// Rebinding the same view to a status-"2" record leaves the status text empty, so each
		// bind must set this field whatever the status.
		assertEquals("", ((TextView) row.findViewById(R.id.bill_item_text_getmoney_status)).getText().toString());
	}

	@Test
	public void weiboMessageBuiltWhenAuthorized() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		WeiBoShareUtil weibo = new WeiBoShareUtil(a);
		// Under Robolectric no Weibo app is present, so the helper reports it as not installed.
		assertFalse(weibo.isInstalledWeibo());
		// 未授权: 先授权, 内容留到授权完成后发送
		weibo.sendMultiMessage(a, "来收款", "", "http://x.example/reg");
		assertEquals("来收款", weibo.desc);
		final SendMultiMessageToWeiboRequest[] sent = new SendMultiMessageToWeiboRequest[1];
		// Replaces the SDK share API with an in-test one that records the outgoing request in
		// sent[0].
		weibo.mWeiboShareAPI = new IWeiboShareAPI() {
			public boolean isWeiboAppInstalled() { return false; }
			public boolean registerApp() { return false; }
			public boolean handleWeiboResponse(Intent i, IWeiboHandler.Response r) { return false; }
			public boolean sendRequest(SendMultiMessageToWeiboRequest r) { sent[0] = r; return false; }
		};
		// Stores a token and expiry under SP_SINA so the next sendMultiMessage finds an authorized
		// session; commit writes before the call runs.
		a.getSharedPreferences(SPConfig.SP_SINA, Context.MODE_PRIVATE).edit().putString(SPConfig.SP_SINA_TOKEN, "t")
				.putString(SPConfig.SP_SINA_EXPIRES, "3600").commit();
		weibo.sendMultiMessage(a, "来收款", "", "http://x.example/reg");
		// The request carries the text, a web-page media object titled with the app name and
		// pointing at the given URL, and image bytes plus a non-empty thumbnail.
		assertEquals("来收款", sent[0].multiMessage.textObject.text);
		assertEquals("http://x.example/reg", sent[0].multiMessage.mediaObject.actionUrl);
		assertEquals(a.getString(R.string.app_name), sent[0].multiMessage.mediaObject.title);
		assertNotNull(sent[0].multiMessage.imageObject.imageData);
		assertTrue(sent[0].multiMessage.mediaObject.thumbData.length > 0);
	}
}
