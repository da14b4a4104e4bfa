/*
 * Creates a collection order for an amount typed by the merchant and hands the order number on to
 * the payment confirmation page. The pay_type extra picks the order kind: "2" gives the
 * scan-to-pay label, anything else the face-to-face label. It is sent unchanged with the amount. A
 * non-cancelable progress dialog covers the request. On success the page starts Order_PayActivity
 * with sn, money and type_name, then finishes itself, so pressing back on the payment page does
 * not return here.
 */
package com.br.zensario.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;

import java.util.HashMap;

/**
 * 收款: 输入金额生成当面付(pay_type "1")或扫码付("2")订单, 再到确认支付
 */
public class InputMoneyActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_money;
	private String pay_type, type_name;
	private ProgressDialog pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_money);
		pay_type = getIntent().getExtras().getString("pay_type", "1");
		type_name = pay_type.equals("2") ? "扫码付" : "当面付";
		pb = new ProgressDialog(this);
		pb.setMessage(getResources().getString(R.string.get_order_sn));
		pb.setCancelable(false);
		((TextView) findViewById(R.id.head_text_middle)).setText(type_name);
		findViewById(R.id.head_img_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		findViewById(R.id.head_img_left).setOnClickListener(this);
		findViewById(R.id.input_money_btn).setOnClickListener(this);
		edit_money = (EditText) findViewById(R.id.input_money_edit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.input_money_btn:
			// Starting at 0 lets one check cover text that fails to parse as well as zero and
			// negative amounts: "abc" leaves value at 0 and gives the same prompt as "0" or "-5".
			double value = 0;
			try {
				value = Double.parseDouble(edit_money.getText().toString().trim());
			} catch (NumberFormatException e) {
			}
			if (value <= 0) {
				ShowToast(this, "请输入收款金额");
			} else {
				// The amount is formatted to two decimals before sending, e.g. "8.5" becomes
				// "8.50". This same string is passed on and shown on the payment page.
				getOrderSn(String.format("%.2f", value));
			}
			break;
		}
	}

	/*
	 * 生成收款订单, 订单号和金额交给确认支付
	 */
	private void getOrderSn(final String money) {
		pb.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("money", money);
		params.put("pay_type", pay_type);
		RequestParam param = new RequestParam(WebSite.FtfOrderUrl, params, this, 6, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@Override
			public void onSuccess(Object result) {
				pb.dismiss();
				Bundle bundle = new Bundle();
				bundle.putString("sn", (String) result);
				bundle.putString("money", money);
				bundle.putString("type_name", type_name);
				startIntentPost(InputMoneyActivity.this, Order_PayActivity.class, bundle);
				finish();
			}

			@Override
			public void onFailure(String message) {
				pb.dismiss();
				ShowToast(InputMoneyActivity.this, message);
			}
		});
	}
}
