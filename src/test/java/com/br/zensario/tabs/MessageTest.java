/*
 * Checks that pushed messages reach the message list and drive the unread dot on the message tab.
 * The tab screen and the message screen are both open while deliverMessage is called with the
 * application context. The dot and the list are then checked after each delivery and each click.
 */
package com.br.zensario.tabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.br.zensario.AppTest;
import com.br.zensario.R;
import com.br.zensario.activity.Main_Tab_Activity;
import com.br.zensario.activity.MessageActivity;
import com.br.zensario.activity.MessageCenterContentActivity;
import com.br.zensario.entity.PushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MessageTest extends AppTest {

	@Test
	public void pushShowsInMessagesAndDotFollowsReading() {
		Main_Tab_Activity main = Robolectric.buildActivity(Main_Tab_Activity.class).setup().get();
		// The dot is the update_icon view inside the message tab's indicator, and it starts
		// hidden.
		View dot = MainAndLoginTest.tab(main, 3).getIndicatorAsView().findViewById(R.id.update_icon);
		assertEquals(View.GONE, dot.getVisibility());
		MessageActivity m = open(MessageActivity.class);
		ListView list = (ListView) m.findViewById(R.id.xiaoxilist);
		// 空列表时收到第一条
		JPushInterface.deliverMessage(RuntimeEnvironment.getApplication(), null, "分润到账", "您有一笔分润到账", "{\"type\":\"1\"}");
		// The 100 ms idle lets the delivery reach both the dot and the list.
		idleFor(100);
		assertEquals(View.VISIBLE, dot.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		// 页面打开时收到的消息经广播刷新列表
		JPushInterface.deliverMessage(RuntimeEnvironment.getApplication(), null, "订单", "新订单", "{\"type\":\"2\"}");
		idleFor(100);
		assertEquals(2, list.getAdapter().getCount());
		// 点开一条: 还有未读, 红点仍在; 两条都读过, 红点消失
		list.performItemClick(null, 1, 1);
		assertEquals(View.VISIBLE, dot.getVisibility());
		Intent open = shadowOf(m).getNextStartedActivity();
		assertEquals(MessageCenterContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("分润到账", ((PushMessage) open.getSerializableExtra("message")).getTitle());
		list.performItemClick(null, 0, 0);
		assertEquals(View.GONE, dot.getVisibility());
	}
}
