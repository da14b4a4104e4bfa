/*
 * Covers inviting new merchants: the QR-picture and register-link share entries, and the direct
 * registration form that signs an account up under the logged-in user. The result is checked
 * through the level-count screen. It ends by showing that the QR link still opens when the saved
 * user has no profile.
 */
package com.br.zensario.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.activity.DirectRegisterActivity;
import com.br.zensario.activity.MerchantActivity;
import com.br.zensario.activity.MyWeiViewActivity;
import com.br.zensario.activity.UpdateSpreadActivity;
import com.br.zensario.activity.Update_SpreadListActivity;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.LoginData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;

public class SpreadTest extends NewUserTest {
	@Test
	public void inviteLinkSharedAndDirectRegisterUnderMe() throws Exception {
		// A fresh inviter, so the merchant count later reads exactly 1 after a single
		// registration.
		String me = newUser("13800000001");
		loginAs(me, "123456");
		Update_SpreadListActivity list = open(Update_SpreadListActivity.class);
		list.findViewById(R.id.share_qr_pic_link_layout).performClick();
		assertEquals(MyWeiViewActivity.class.getName(), next(list));
		list.findViewById(R.id.share_register_link_layout).performClick();
		UpdateSpreadActivity spread = follow(list, UpdateSpreadActivity.class);
		// The link is SERVER_HOST plus the invite path carrying this user's mobile and pfid 1.
		assertEquals(AppConfig.SERVER_HOST + "wap.php/reg/index/invite_mobile/" + me + "/pfid/1",
				((TextView) spread.findViewById(R.id.spread_link)).getText().toString());
		spread.findViewById(R.id.spread_share_friend).performClick();
		idleFor(200);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享"));
		// 直接注册: 空的被拒, 错误验证码被拒, 正确的注册到我名下
		list.findViewById(R.id.direct_register_layout).performClick();
		DirectRegisterActivity reg = follow(list, DirectRegisterActivity.class);
		reg.findViewById(R.id.register_submit).performClick();
		// Empty mobile, code and password are rejected before any request.
		assertEquals("请输入手机号、验证码和密码", ShadowToast.getTextOfLatestToast());
		String mobile = newMobile();
		((EditText) reg.findViewById(R.id.register_mobile)).setText(mobile);
		reg.findViewById(R.id.register_get_code).performClick();
		idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// Reads the code the server issued for this mobile, so a wrong code can be sent first.
		String code = BackendServer.smsCode(mobile);
		((EditText) reg.findViewById(R.id.register_code)).setText(code.equals("000000") ? "111111" : "000000");
		((EditText) reg.findViewById(R.id.register_password)).setText("654321");
		reg.findViewById(R.id.register_submit).performClick();
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A rejected code keeps the form open for another try.
		assertTrue(!reg.isFinishing());
		((EditText) reg.findViewById(R.id.register_code)).setText(code);
		reg.findViewById(R.id.register_submit).performClick();
		idleUntil(() -> reg.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		MerchantActivity m = open(MerchantActivity.class);
		// The newly registered account counts as this user's one merchant.
		idleUntil(() -> "1".equals(((TextView) m.findViewById(R.id.merchant_num_total)).getText().toString()));
		// 存的用户没有资料时, 二维码图片链接仍然打开
		SPConfig sp = SPConfig.getInstance(RuntimeEnvironment.getApplication());
		LoginData u = sp.getUserInfo();
		// Nulls the saved user's profile; the QR link entry must still open the web page in that
		// case.
		ReflectionHelpers.setField(u, "profile", null);
		sp.saveUserInfo(u);
		list.findViewById(R.id.share_qr_pic_link_layout).performClick();
		assertEquals(MyWeiViewActivity.class.getName(), next(list));
	}
}
