/*
 * Shows the completion state of each profile section and routes taps to the matching editing
 * screen. Every status comes from the user info cached in SPConfig. setStatus turns its numeric
 * and string codes into labels and also refreshes user_type, which onClick needs, so it must run
 * after the TextViews are found. onResume and onRestart repeat setStatus to pick up changes made
 * on the screens opened from here. The account state is read only once, in onCreate, so the checks
 * on it in onClick use that snapshot.
 */
package com.br.zensario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.SPConfig;

public class My_Info_ListActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView text_statue_one, text_statue_two, text_statue_three,
			text_statue_four, text_statue_alipay;
	private SPConfig spConfig;
	private String state;
	private String user_type;
	private RelativeLayout alipay_account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_list);
		spConfig = SPConfig.getInstance(this);
		TextView text_title = (TextView) findViewById(R.id.head_text_middle);
		text_title.setText("我的资料");

		findViewById(R.id.head_img_left).setVisibility(View.VISIBLE);
		findViewById(R.id.head_img_left).setOnClickListener(this);

		// Read once here, so the photo and merchant checks do not see later changes to the cached
		// status until the activity is recreated.
		state = spConfig.getUserInfo().getProfile().getStatus();

		text_statue_one = (TextView) findViewById(R.id.activity_info_text_satue_one);
		text_statue_two = (TextView) findViewById(R.id.activity_info_text_satue_two);
		text_statue_three = (TextView) findViewById(R.id.activity_info_text_satue_three);

		text_statue_four = (TextView) findViewById(R.id.activity_info_text_satue_four);

		alipay_account = (RelativeLayout) findViewById(R.id.actvity_info_alipay_account);
		alipay_account.setOnClickListener(this);
		text_statue_alipay = (TextView) findViewById(R.id.activity_info_text_satue_alipay);
		setStatus();

		findViewById(R.id.actvity_info_rela_bank).setOnClickListener(this);
		findViewById(R.id.actvity_info_rela_photo).setOnClickListener(this);
		findViewById(R.id.actvity_info_rela_merchant).setOnClickListener(this);
		findViewById(R.id.actvity_info_rela_promise).setOnClickListener(this);
		text_title.setTextColor(getResources().getColor(R.color.text_black_color));
		findViewById(R.id.head_img_left).setBackgroundDrawable(
				getResources().getDrawable(R.drawable.back_icon));
		 RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
		 head_top_bg.setBackgroundColor(getResources().getColor(R.color.white));
	}

	@Override
	protected void onResume() {
		super.onResume();
		setStatus();
	}

	// 设置身份认证、图片上传的状态
	private void setStatus() {
		user_type = spConfig.getUserInfo().getProfile().getUser_type();
		// Info code 1 maps to the complete label, 2 to the under-review label, and any other value
		// to incomplete.
		if (spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 1) {
			text_statue_one.setText("已完善");
		} else if (spConfig.getUserInfo().getProfile().getStatus_data()
				.getInfo() == 2) {
			text_statue_one.setText("审核中");
		} else {
			text_statue_one.setText("未完善");
		}

		int img = spConfig.getUserInfo().getProfile().getStatus_data().getImg();
		// Row two counts as complete only for users whose type is not "2". With img 1 and type "2"
		// it shows 未完善, while row three, which ignores the type, shows 已完善.
		if (img == 1 && !user_type.equals("2")) {
			text_statue_two.setText("已完善");
		} else if (img == 2) {
			text_statue_two.setText("审核中");
		} else {
			text_statue_two.setText("未完善");
		}

		if (img == 1) {
			text_statue_three.setText("已完善");
		} else if (img == 2) {
			text_statue_three.setText("审核中");
		} else {
			text_statue_three.setText("未完善");
		}

		if (spConfig.getUserInfo().getProfile().getStatus_data()
				.getRisk_pact() == 1) {
			text_statue_four.setText("已完善");
		} else {
			text_statue_four.setText("未完善");
		}

		// A missing alipay record shows 未绑定. Otherwise ali_status "3", "2", "1" and "0" select
		// their labels, and any other value leaves the previous text in place.
		if (spConfig.getUserInfo().getProfile().getAlipay_data() == null) {
			text_statue_alipay.setText("未绑定");
		} else if (spConfig.getUserInfo().getProfile().getAlipay_data().getAli_status()
				.equals("3")) {
			text_statue_alipay.setText("被驳回");
		} else if (spConfig.getUserInfo().getProfile().getAlipay_data()
				.getAli_status().equals("2")) {
			text_statue_alipay.setText("已通过");
		} else if (spConfig.getUserInfo().getProfile().getAlipay_data()
				.getAli_status().equals("1")) {
			text_statue_alipay.setText("审核中");
		} else if (spConfig.getUserInfo().getProfile().getAlipay_data()
				.getAli_status().equals("0")) {
			text_statue_alipay.setText("未绑定");
		}
	}

	@Override
	public void onClick(View v) {

		// Read on every click, including the back button, so the cached profile must hold status
		// data before any tap.
		int info = spConfig.getUserInfo().getProfile().getStatus_data()
				.getInfo();
		switch (v.getId()) {
		case R.id.actvity_info_rela_bank:// 身份认证
			// Codes 1 and 2 both open MyInfoActivity, 0 opens MyDataNewActivity in single mode,
			// and any other value does nothing.
			if (info == 1) {
				startIntent(this, MyInfoActivity.class);
			}
			if (info == 2) {
				startIntent(this, MyInfoActivity.class);
			}
			if (info == 0) {
				Bundle bundle_rate_list = new Bundle();
				bundle_rate_list.putBoolean("is_single", true);
				startIntentPost(this, MyDataNewActivity.class,
						bundle_rate_list);
			}
			break;
		case R.id.actvity_info_rela_photo: {// 我的照片
			// A state of "0" blocks this row with a wait message before the image status is looked
			// at.
			if (state.equals("0")) {
				ShowToast(My_Info_ListActivity.this, "用户当前为待审核状态，请耐心等待审核结果");
				return;
			}
			if (spConfig.getUserInfo().getProfile().getStatus_data().getImg() == 1) {
				Bundle bundle_rate = new Bundle();
				// With img 1, type "2" users go to the upload screen with is_ok false and upload
				// type "3"; all others get is_ok true and type "1".
				if (user_type.equals("2")) {
					bundle_rate.putBoolean("is_ok", false);
					bundle_rate.putString("upload_user_type", "3");
				} else {
					bundle_rate.putBoolean("is_ok", true);
					bundle_rate.putString("upload_user_type", "1");
				}
				bundle_rate.putBoolean("is_single", true);
				startIntentPost(this, IDCardAndBankActivityNew.class,
						bundle_rate);
			} else if (spConfig.getUserInfo().getProfile().getStatus_data()
					.getImg() == 2) {
				ShowToast(My_Info_ListActivity.this, "用户当前为待审核状态，请耐心等待审核结果");
			} else if (spConfig.getUserInfo().getProfile().getStatus_data()
					.getImg() == 0) {
				Bundle bundle_rate = new Bundle();
				bundle_rate.putString("upload_user_type", "1");
				bundle_rate.putBoolean("is_ok", false);
				bundle_rate.putBoolean("is_single", true);
				startIntentPost(this, IDCardAndBankActivityNew.class,
						bundle_rate);
			} else {
				ShowToast(My_Info_ListActivity.this, "用户当前为待审核状态，请耐心等待审核结果");
			}
		}
			break;
		case R.id.actvity_info_alipay_account: // 绑定支付宝账号
			startIntent(this, BindAlipayActivity.class);
			break;
		case R.id.actvity_info_rela_merchant: // 商家信息
		{
			if (state.equals("0")) {
				ShowToast(My_Info_ListActivity.this, "用户当前为待审核状态，请耐心等待审核结果");
				return;
			}
			int img = spConfig.getUserInfo().getProfile().getStatus_data()
					.getImg();
			// For this row, img 0 opens the upload screen with type "2" and is_ok false. img 1
			// opens it with is_ok true, passing the user's own type unless that type is "2", in
			// which case "2" is sent; for a type "1" user, upload_user_type is "1".
			if (img == 0) {
				Intent intent = new Intent(this, IDCardAndBankActivityNew.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("is_ok", false);
				bundle.putBoolean("is_single", true);
				bundle.putString("upload_user_type", "2");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (img == 1) {
				if (!user_type.equals("2")) {// 不是商家
					Intent intent = new Intent(this,
							IDCardAndBankActivityNew.class);
					Bundle bundle = new Bundle();
					bundle.putString("upload_user_type", user_type);
					bundle.putBoolean("is_ok", true);
					bundle.putBoolean("is_single", true);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this,
							IDCardAndBankActivityNew.class);
					Bundle bundle = new Bundle();
					bundle.putString("upload_user_type", "2");
					bundle.putBoolean("is_ok", true);
					bundle.putBoolean("is_single", true);
					intent.putExtras(bundle);
					startActivity(intent);

				}
			} else if (img == 2) {
				if (user_type.equals("2")) {
					ShowToast(My_Info_ListActivity.this, "用户当前为待审核状态，请耐心等待审核结果");
				}

			} else {
				ShowToast(My_Info_ListActivity.this, "用户当前为待审核状态，请耐心等待审核结果");
			}
		}
			break;

		// Tapping the risk pact row has no effect.
		case R.id.actvity_info_rela_promise: // 风险承诺书
			break;
		case R.id.head_img_left:
			finish();
			break;

		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (spConfig != null) {

			// onResume follows onRestart in the lifecycle and calls setStatus unconditionally, so
			// the labels are refreshed whether or not this check passes.
			if (spConfig.getUserInfo().getProfile().getAlipay_data() != null) {
				setStatus();
			}

		}
	}
}
