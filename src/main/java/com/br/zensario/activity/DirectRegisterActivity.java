/*
 * Registers a new account on someone's behalf in two steps. The code button sends the trimmed
 * mobile number to the SMS endpoint, and the submit button sends mobile, code and password to the
 * register endpoint. Both clicks go through post, which differs only in the success message and
 * whether the page closes afterwards. Empty fields are caught locally, so they never reach the
 * server.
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

import java.util.HashMap;

/**
 * 直接注册: 替别人注册为我的下级商户 (手机号, 短信验证码 SmsUrl, 密码 -> Register; 登录的 uid/token 即邀请人)
 */
public class DirectRegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_mobile, edit_code, edit_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_direct_register);
		((TextView) findViewById(R.id.head_text_title)).setText("直接注册");
		findViewById(R.id.head_img_left).setOnClickListener(this);
		findViewById(R.id.register_get_code).setOnClickListener(this);
		findViewById(R.id.register_submit).setOnClickListener(this);
		edit_mobile = (EditText) findViewById(R.id.register_mobile);
		edit_code = (EditText) findViewById(R.id.register_code);
		edit_password = (EditText) findViewById(R.id.register_password);
	}

	@Override
	public void onClick(View v) {
		// The mobile number and the map are rebuilt on every click, including the back button, so
		// each request starts from a fresh map holding only "mobile".
		String mobile = edit_mobile.getText().toString().trim();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.register_get_code:
			if (mobile.equals("")) {
				ShowToast(this, "请输入手机号");
				return;
			}
			post(WebSite.SmsUrl, map, "验证码已发送", false);
			break;
		case R.id.register_submit:
			String code = edit_code.getText().toString().trim();
			// Unlike mobile and code, the password is not trimmed, so leading or trailing spaces
			// are sent as part of it.
			String password = edit_password.getText().toString();
			if (mobile.equals("") || code.equals("") || password.equals("")) {
				ShowToast(this, "请输入手机号、验证码和密码");
				return;
			}
			map.put("code", code);
			map.put("password", password);
			post(WebSite.Register, map, "注册成功", true);
			break;
		}
	}

	/**
	 * ok is the toast shown on success, and close decides whether the page finishes. After a code
	 * request the user stays to type the code, while a successful registration closes the page.
	 * Failures show the server message and keep the page open.
	 */
	private void post(String url, HashMap<String, String> map, final String ok,
			final boolean close) {
		RequestParam param = new RequestParam(url, map, this, 0, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				ShowToast(DirectRegisterActivity.this, ok);
				if (close) {
					finish();
				}
			}

			@Override
			public void onFailure(String message) {
				ShowToast(DirectRegisterActivity.this, message);
			}
		});
	}
}
