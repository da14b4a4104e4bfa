/*
 * Confirms a bank-card payment for an existing order in two steps, using URLs supplied by the
 * caller: "code_url" requests an SMS code and "pay_url" pays with it. The caller's extras also
 * provide the order number, amount and optional card details. They are read once into the extras
 * field and reused for the summary text and for every request. Both buttons go through post, where
 * a null code marks the code request. Only a successful payment closes the page.
 */
package com.br.zensario.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;

import java.util.HashMap;

/**
 * 银行卡快捷支付: 显示所选卡的资料, 向 code_url 申请短信验证码, 再带验证码到 pay_url 支付
 */
public class OrderPay_new_activity extends BaseActivity implements View.OnClickListener {
	private Bundle extras;
	private EditText edit_code;
	private ProgressDialog pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_pay);
		extras = getIntent().getExtras();
		pb = new ProgressDialog(this);
		pb.setMessage("请稍等...");
		pb.setCancelable(false);
		((TextView) findViewById(R.id.head_text_middle)).setText("确认支付");
		findViewById(R.id.head_img_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		findViewById(R.id.head_img_left).setOnClickListener(this);
		findViewById(R.id.sms_pay_btn_code).setOnClickListener(this);
		findViewById(R.id.sms_pay_btn_pay).setOnClickListener(this);
		edit_code = (EditText) findViewById(R.id.sms_pay_edit_code);
		StringBuilder info = new StringBuilder("订  单  号：" + extras.getString("sn")
				+ "\n交易金额：￥" + extras.getString("money") + "元");
		String[][] rows = { { "pt_name", "支付通道" }, { "name", "持  卡  人" }, { "bank_no", "银行卡号" },
				{ "tel", "预留手机" } };
		// Each row is appended only when its key is present, so a caller without card details
		// still gets the order number and amount. For example, with only pt_name set the text has
		// three lines.
		for (String[] row : rows) {
			if (extras.getString(row[0]) != null) {
				info.append("\n" + row[1] + "：" + extras.getString(row[0]));
			}
		}
		((TextView) findViewById(R.id.sms_pay_text_info)).setText(info);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.sms_pay_btn_code:
			post(extras.getString("code_url"), null);
			break;
		case R.id.sms_pay_btn_pay:
			String code = edit_code.getText().toString().trim();
			if (code.isEmpty()) {
				ShowToast(this, "请输入短信验证码");
			} else {
				post(extras.getString("pay_url"), code);
			}
			break;
		}
	}

	/**
	 * code 为空时申请验证码, 否则带验证码支付; 支付成功后关闭本页
	 */
	private void post(String url, final String code) {
		pb.show();
		HashMap<String, String> params = new HashMap<String, String>();
		// Both requests send the same order, phone and card values, so the code request and the
		// payment refer to the same card.
		params.put("order_sn", extras.getString("sn"));
		params.put("mobile", extras.getString("tel"));
		params.put("credit_no", extras.getString("bank_no"));
		params.put("code", code);
		RequestParam param = new RequestParam(url, params, this, 0, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@Override
			public void onSuccess(Object result) {
				pb.dismiss();
				ShowToast(OrderPay_new_activity.this, code == null ? "验证码已发送" : "支付成功");
				if (code != null) {
					finish();
				}
			}

			@Override
			public void onFailure(String message) {
				pb.dismiss();
				ShowToast(OrderPay_new_activity.this, message);
			}
		});
	}
}
