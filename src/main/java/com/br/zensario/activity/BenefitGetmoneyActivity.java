/*
 * Withdrawal form: reads the channel, limits and fees from the launching intent, shows them, and
 * posts the entered amount with the ptid and ctid extras to the cash endpoint. The amount is
 * checked locally against the max extra with BigDecimal. Only then is a loading dialog shown and
 * the request sent, and both callbacks dismiss that dialog.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;
import com.br.zensario.util.DialogUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 提现：通道 ct_name，可提现 money，金额不得超过 max，提交 WebSite.getCashUrl
 */
public class BenefitGetmoneyActivity extends BaseActivity implements View.OnClickListener {
	private String ptid, ctid, max;
	private EditText getmoney_input;
	private DialogUtil loadDialogUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_benefit_getmoney);
		((TextView) findViewById(R.id.head_text_middle)).setText("提现");
		findViewById(R.id.head_img_left).setOnClickListener(this);
		// The launching intent must supply ptid, ctid, max, ct_name, money, fate and fee. A
		// missing or non-numeric fate throws while the screen is built, and a bad max throws at
		// submit.
		ptid = getIntent().getStringExtra("ptid");
		ctid = getIntent().getStringExtra("ctid");
		max = getIntent().getStringExtra("max");

		((TextView) findViewById(R.id.getmoney_ct_name)).setText("到账通道  " + getIntent().getStringExtra("ct_name"));
		((TextView) findViewById(R.id.getmoney_money)).setText("可提现金额  ￥" + getIntent().getStringExtra("money"));
		// fate 为小数形式的费率，如 "0.006" 显示为 "0.60%"
		String fate = new DecimalFormat("0.00%").format(Double.valueOf(getIntent().getStringExtra("fate")));
		((TextView) findViewById(R.id.getmoney_fate)).setText("手续费 " + fate + "  提现费 ￥" + getIntent().getStringExtra("fee"));
		getmoney_input = (EditText) findViewById(R.id.getmoney_input);
		getmoney_input.setHint("最多可提现 ￥" + max);
		findViewById(R.id.getmoney_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.getmoney_submit:
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		String money = getmoney_input.getText().toString().trim();
		BigDecimal amount;
		try {
			// Empty or non-numeric input makes the BigDecimal constructor throw, which is reported
			// as a request to enter an amount.
			amount = new BigDecimal(money);
		} catch (NumberFormatException e) {
			ShowToast(this, "请输入提现金额");
			return;
		}
		// compareTo ignores scale, so "100.50" against a max of "100.5" counts as equal and is
		// allowed; only the upper bound is compared here.
		if (amount.compareTo(new BigDecimal(max)) > 0) {
			ShowToast(this, "提现金额不能超过 ￥" + max);
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ptid", ptid);
		map.put("ctid", ctid);
		// The trimmed text is sent as typed, not the parsed BigDecimal, so "100.50" goes out with
		// its trailing zero.
		map.put("money", money);
		loadDialogUtil = new DialogUtil(this);
		loadDialogUtil.show();
		// 0: 不解析 data，只看返回结果
		Connect.getInstance().httpUtil(new RequestParam(WebSite.getCashUrl, map, this, 0, AppConfig.PFID),
				new Connect.OnResponseListener() {

					@Override
					public void onSuccess(Object result) {
						loadDialogUtil.dismiss();
						ShowToast(BenefitGetmoneyActivity.this, "提现申请已提交");
						finish();
					}

					@Override
					public void onFailure(String message) {
						loadDialogUtil.dismiss();
						ShowToast(BenefitGetmoneyActivity.this, message);
					}
				});
	}
}
