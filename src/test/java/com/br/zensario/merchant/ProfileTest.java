/*
 * Walks a new user through profile setup. From the info list it covers basic data and Alipay
 * binding, then identity photos taken through a camera intent and uploaded, then adding a bank
 * card that shows in the card list. Each test logs in a freshly registered account, fills forms
 * through EditTexts, follows started intents into the next screen, and checks toasts plus the user
 * and bank data saved in SPConfig. The info and card lists are cycled through their
 * ActivityController so they rebuild from saved data.
 */
package com.br.zensario.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.activity.AddBankCardActivity;
import com.br.zensario.activity.Bank_List_Activity;
import com.br.zensario.activity.BindAlipayActivity;
import com.br.zensario.activity.Demo_activity;
import com.br.zensario.activity.IDCardAndBankActivityNew;
import com.br.zensario.activity.MyDataNewActivity;
import com.br.zensario.activity.MyInfoActivity;
import com.br.zensario.activity.My_Info_ListActivity;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.LoginData;
import com.br.zensario.photoview.PhotoViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

public class ProfileTest extends NewUserTest {
	/**
	 * The singleton from which saved user and bank data are read back after each server call.
	 */
	final SPConfig sp = SPConfig.getInstance(RuntimeEnvironment.getApplication());

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Replaces the text of the EditText with the given id.
	 */
	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	@Test
	public void infoListDataFormAndAlipay() throws Exception {
		loginAs(newUser("13800000001"), "123456");
		// The controller is kept so the list can later be cycled from pause to resume to refresh
		// its status texts.
		ActivityController<My_Info_ListActivity> c = Robolectric.buildActivity(My_Info_ListActivity.class).setup();
		My_Info_ListActivity list = c.get();
		assertEquals("未完善", text(list, R.id.activity_info_text_satue_one));
		assertEquals("未完善", text(list, R.id.activity_info_text_satue_two));
		assertEquals("未绑定", text(list, R.id.activity_info_text_satue_alipay));
		// 基本资料: 单独进入的表单, 空姓名被拒, 填好后保存用户且不再去拍照
		list.findViewById(R.id.actvity_info_rela_bank).performClick();
		MyDataNewActivity form = follow(list, MyDataNewActivity.class);
		type(form, R.id.my_data_name, "");
		form.findViewById(R.id.my_data_submit).performClick();
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		type(form, R.id.my_data_name, "周九");
		type(form, R.id.my_data_idcard, "110101199506060066");
		form.findViewById(R.id.my_data_submit).performClick();
		idleUntil(() -> form.isFinishing());
		// Saving sets the info flag in status data to 1 and stores the entered name.
		assertEquals(1, sp.getUserInfo().getProfile().getStatus_data().getInfo());
		assertEquals("周九", sp.getUserInfo().getProfile().getName());
		// next returns null when no activity was started, confirming that the photo screen is
		// skipped.
		assertNull(next(form));
		// 支付宝: 空的被拒, 姓名与实名一致时绑定
		BindAlipayActivity ali = open(BindAlipayActivity.class);
		ali.findViewById(R.id.alipay_submit).performClick();
		assertEquals("请输入支付宝账号和姓名", ShadowToast.getTextOfLatestToast());
		type(ali, R.id.alipay_account, "zj@example.com");
		type(ali, R.id.alipay_name, "周九");
		ali.findViewById(R.id.alipay_submit).performClick();
		idleUntil(() -> ali.isFinishing());
		// Cycling the activity reruns its resume path, which reloads the status texts from the
		// saved user.
		c.pause().stop().restart().start().resume();
		assertEquals("已完善", text(list, R.id.activity_info_text_satue_one));
		// A just-bound Alipay account reads as under review, not as bound.
		assertEquals("审核中", text(list, R.id.activity_info_text_satue_alipay));
		list.findViewById(R.id.actvity_info_rela_bank).performClick();
		// With basic data complete, the same row opens the info screen, which shows the saved ID
		// number.
		assertEquals("110101199506060066", text(follow(list, MyInfoActivity.class), R.id.my_info_idcard));
		// 没有支付宝资料: 显示未绑定
		LoginData u = sp.getUserInfo();
		// Clearing alipay_data in the saved profile covers a user with no Alipay record; both the
		// list and the bind screen must show it as not bound.
		ReflectionHelpers.setField(u.getProfile(), "alipay_data", null);
		sp.saveUserInfo(u);
		c.pause().stop().restart().start().resume();
		assertEquals("未绑定", text(list, R.id.activity_info_text_satue_alipay));
		list.findViewById(R.id.actvity_info_alipay_account).performClick();
		assertEquals("未绑定", text(follow(list, BindAlipayActivity.class), R.id.alipay_status));
	}

	/** Camera answers: writes a picture where TakePhotoUtil asked the camera to write it. */
	static void takePhoto(IDCardAndBankActivityNew a, int slot) throws Exception {
		// Clicking the slot shows a hint dialog, and its ll_i_know button goes on to the camera.
		a.findViewById(slot).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_i_know).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent names an output file URI; the picture must be written there before the
		// result is delivered.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		// Delivers RESULT_OK for that camera request, as the camera app would after writing the
		// file.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void identityPhotosUploadThenReview() throws Exception {
		loginAs(newUser("13800000001"), "123456");
		MyDataNewActivity form = open(MyDataNewActivity.class);
		type(form, R.id.my_data_name, "吴十");
		type(form, R.id.my_data_idcard, "110101199607070077");
		form.findViewById(R.id.my_data_submit).performClick();
		idleUntil(() -> form.isFinishing());
		// 不是单独进入: 接着拍照
		IDCardAndBankActivityNew id = follow(form, IDCardAndBankActivityNew.class);
		assertEquals("点击拍照", text(id, R.id.tv_front_is_ok));
		assertEquals("身份证反面\n信用卡正面", text(id, R.id.tv_card_fanmian));
		id.findViewById(R.id.tv_next).performClick();
		// Next with no photos taken is rejected with a toast.
		assertEquals("请先拍身份证正面和储蓄卡正面照片", ShadowToast.getTextOfLatestToast());
		takePhoto(id, R.id.front_iv);
		takePhoto(id, R.id.back_iv);
		takePhoto(id, R.id.hand_hold_iv);
		id.findViewById(R.id.tv_next).performClick();
		// After the three uploads, profile status "0" and image flag 1 mark the photos as sent for
		// review.
		idleUntil(() -> "0".equals(sp.getUserInfo().getProfile().getStatus()));
		assertEquals(1, sp.getUserInfo().getProfile().getStatus_data().getImg());
		String front = sp.getUserInfo().getProfile().getAuth_file().getCard_front();
		// The stored card-front path is relative and sits under uploads/.
		assertTrue(front.startsWith("uploads/"));
		// 示例图和已上传照片的预览
		id.findViewById(R.id.tv_id_simple).performClick();
		Demo_activity demo = follow(id, Demo_activity.class);
		assertEquals(R.drawable.ic_launcher, shadowOf(((ImageView) demo.findViewById(R.id.demo_img)).getDrawable()).getCreatedFromResId());
		IDCardAndBankActivityNew view = open(IDCardAndBankActivityNew.class);
		// Reopened after upload, each slot reads as awaiting review instead of asking for a photo.
		assertEquals("待审核", text(view, R.id.tv_front_is_ok));
		// With is_ok true, tapping a slot opens a preview of the uploaded photo; its URL ends with
		// the stored relative path.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), IDCardAndBankActivityNew.class).putExtra("is_ok", true);
		IDCardAndBankActivityNew ok = Robolectric.buildActivity(IDCardAndBankActivityNew.class, i).setup().get();
		ok.findViewById(R.id.front_iv).performClick();
		Intent photo = shadowOf(ok).getNextStartedActivity();
		assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
		assertTrue(photo.getStringExtra("imgurl").endsWith(front));
	}

	@Test
	public void addedCardShowsInCardList() throws Exception {
		loginAs(newUser("13800000001"), "123456");
		ActivityController<Bank_List_Activity> c = Robolectric.buildActivity(Bank_List_Activity.class).setup();
		Bank_List_Activity banks = c.get();
		ListView lv = (ListView) banks.findViewById(R.id.listview);
		// A new user has no cards, so the list starts empty.
		assertEquals(0, lv.getAdapter().getCount());
		// 未实名的用户不能绑卡
		banks.findViewById(R.id.add_bank_card_btn1).performClick();
		// The refusal appears in a dialog whose content view holds the text as its first child.
		assertEquals("未通过实名认证，不能进行绑卡操作",
				((TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getChildAt(0)).getText().toString());
		AddBankCardActivity add = open(AddBankCardActivity.class);
		add.findViewById(R.id.add_card_submit).performClick();
		assertEquals("请输入卡号、持卡人和预留手机号", ShadowToast.getTextOfLatestToast());
		type(add, R.id.add_card_no, "6225880100009999");
		type(add, R.id.add_card_name, "新商户");
		type(add, R.id.add_card_mobile, "13900000000");
		add.findViewById(R.id.add_card_submit).performClick();
		idleUntil(() -> add.isFinishing());
		// The card is in SPConfig's bank data by the time the add screen finishes.
		assertEquals(1, sp.getUserBank().getList().size());
		// Restarting the list makes it rebuild its adapter from the saved bank data.
		c.pause().stop().restart().start().resume();
		idleFor(100);
		assertEquals(1, lv.getAdapter().getCount());
		android.view.View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("招商银行", ((TextView) row.findViewById(R.id.bank_item_name)).getText().toString());
		// The number is masked to its last four digits, with groups of four separated by spaces.
		assertEquals("**** **** **** 9999", ((TextView) row.findViewById(R.id.bank_item_no)).getText().toString());
	}
}
