/*
 * Shows the stored Alipay binding status and submits an account and name to the Alipay update
 * endpoint. A successful answer is cast to LoginData and saved through SPConfig so later reads see
 * the new profile, and then the screen closes.
 */
package com.br.zensario.activity;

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
import com.br.zensario.util.Connect;

import java.util.HashMap;

/**
 * 绑定支付宝: 账号和姓名提交到 Updata_Alipay_Account, 保存返回的用户信息
 */
public class BindAlipayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Indexed by the Alipay status value, so that value must be a numeric string from "0" to "3".
	 */
	private static final String[] STATUS = { "未绑定", "审核中", "已通过", "被驳回" };
	private EditText edit_account, edit_name;
	private SPConfig spConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_alipay);
		spConfig = SPConfig.getInstance(this);
		((TextView) findViewById(R.id.head_text_title)).setText("绑定支付宝");
		findViewById(R.id.head_img_left).setOnClickListener(this);
		findViewById(R.id.alipay_submit).setOnClickListener(this);
		edit_account = (EditText) findViewById(R.id.alipay_account);
		edit_name = (EditText) findViewById(R.id.alipay_name);
		// 没有支付宝资料的用户还未绑定
		String status = spConfig.getUserInfo().getProfile().getAlipay_data() == null ? "0"
				: spConfig.getUserInfo().getProfile().getAlipay_data().getAli_status();
		((TextView) findViewById(R.id.alipay_status)).setText(STATUS[Integer.parseInt(status)]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.alipay_submit:
			submit();
			break;
		}
	}

	private void submit() {
		String account = edit_account.getText().toString().trim();
		String name = edit_name.getText().toString().trim();
		// Both fields are required after trimming, so whitespace-only input is rejected here.
		if (account.equals("") || name.equals("")) {
			ShowToast(this, "请输入支付宝账号和姓名");
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ali_account", account);
		map.put("ali_name", name);
		// Mode 2 is the same value used by the merchant-code requests whose result is likewise
		// cast to LoginData.
		RequestParam param = new RequestParam(WebSite.Updata_Alipay_Account, map, this, 2,
				AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				spConfig.saveUserInfo((LoginData) result);
				ShowToast(BindAlipayActivity.this, "支付宝账号提交成功");
				// The status text is not refreshed because the screen closes; it is read again
				// from SPConfig on the next open.
				finish();
			}

			@Override
			public void onFailure(String message) {
				ShowToast(BindAlipayActivity.this, message);
			}
		});
	}
}
