/*
 * Verifies a bank card's reserved mobile with an SMS code and then resumes an order payment. The
 * send-code and confirm buttons both go through post, which shows a progress dialog and tells the
 * two endpoints apart by URL in the success callback. A confirmed verification marks the stored
 * profile's mobile status as 1 and saves it. It then opens Order_PayActivity with the sn and money
 * extras this screen was started with.
 */
package com.br.zensario.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.LoginData;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.entity.UserbankInfo;
import com.br.zensario.util.Connect;

import java.util.HashMap;

/**
 * 验证银行卡预留手机号(微信支付需实名): 短信验证码确认后回到订单(sn, money)继续支付
 */
public class CheckReservedMobileActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_card, edit_mobile, edit_code;
	private SPConfig spConfig;
	private ProgressDialog pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_mobile);
		spConfig = SPConfig.getInstance(this);
		pb = new ProgressDialog(this);
		pb.setMessage("请稍等...");
		// Not cancelable, so the user cannot dismiss it while a request runs; both callbacks
		// dismiss it.
		pb.setCancelable(false);
		((TextView) findViewById(R.id.head_text_middle)).setText("验证预留手机号");
		findViewById(R.id.head_img_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		findViewById(R.id.head_img_left).setOnClickListener(this);
		findViewById(R.id.check_btn_code).setOnClickListener(this);
		findViewById(R.id.check_btn_ok).setOnClickListener(this);
		edit_card = (EditText) findViewById(R.id.check_edit_card);
		edit_mobile = (EditText) findViewById(R.id.check_edit_mobile);
		edit_code = (EditText) findViewById(R.id.check_edit_code);
		// 默认填入第一张已绑定的银行卡
		if (spConfig.getUserBank() != null && spConfig.getUserBank().getList() != null
				&& spConfig.getUserBank().getList().size() > 0) {
			UserbankInfo card = spConfig.getUserBank().getList().get(0);
			edit_card.setText(card.getCredit_no());
			edit_mobile.setText(card.getMobile());
		}
	}

	@Override
	public void onClick(View v) {
		// The mobile is read and put into params on every click, the back button included; only
		// the two request branches use it.
		String mobile = edit_mobile.getText().toString().trim();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.check_btn_code:
			if (mobile.isEmpty()) {
				ShowToast(this, "请输入预留手机号");
			} else {
				post(WebSite.Add_Bank_SendCode_url, params);
			}
			break;
		case R.id.check_btn_ok:
			params.put("credit_no", edit_card.getText().toString().trim());
			params.put("code", edit_code.getText().toString().trim());
			params.put("name", spConfig.getUserInfo().getProfile().getName());
			// Only the code is checked for empty; the card and mobile are sent as entered, and the
			// name comes from the stored profile.
			if (params.get("code").isEmpty()) {
				ShowToast(this, "请输入短信验证码");
			} else {
				post(WebSite.BANK_IDENTIFICATION_URL, params);
			}
			break;
		}
	}

	private void post(final String url, HashMap<String, String> params) {
		pb.show();
		RequestParam param = new RequestParam(url, params, this, 0, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@Override
			public void onSuccess(Object result) {
				pb.dismiss();
				// The send-code answer only confirms delivery and returns early, leaving the
				// profile untouched.
				if (url.equals(WebSite.Add_Bank_SendCode_url)) {
					ShowToast(CheckReservedMobileActivity.this, "验证码已发送");
					return;
				}
				// 已验证: 记下状态, 回到订单继续支付
				LoginData loginData = spConfig.getUserInfo();
				loginData.getProfile().getStatus_data().setMobile(1);
				spConfig.saveUserInfo(loginData);
				Bundle bundle = new Bundle();
				// The launching intent must carry the extras sn and money, since getExtras() is
				// dereferenced here.
				bundle.putString("sn", getIntent().getExtras().getString("sn"));
				bundle.putString("money", getIntent().getExtras().getString("money"));
				startIntentPost(CheckReservedMobileActivity.this, Order_PayActivity.class, bundle);
				finish();
			}

			@Override
			public void onFailure(String message) {
				pb.dismiss();
				ShowToast(CheckReservedMobileActivity.this, message);
			}
		});
	}
}
