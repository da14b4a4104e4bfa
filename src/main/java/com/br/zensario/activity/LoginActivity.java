/*
 * Signs a user in with mobile number and password, then stores the credentials and the returned
 * user data before reopening the main screen. initView prefills the mobile field from the saved
 * account, so a returning user only types the password. login builds a RegisterInfo carrying the
 * OS string, device identifier and platform id from SPConfig and AppConfig, and sends it to the
 * login endpoint. On success it writes both the account pair and the LoginData through SPConfig. A
 * progress dialog spans the request and is dismissed in both outcomes.
 */
package com.br.zensario.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.LoginData;
import com.br.zensario.entity.RegisterInfo;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;

import java.util.HashMap;

/**
 * 登录: 手机号 + 密码, 与 Main_Tab_Activity.login 相同的请求, 成功后保存账号和用户信息并回到主界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_mobile, edit_password;
	private SPConfig spConfig;
	private ProgressDialog pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		spConfig = SPConfig.getInstance(this);
		pb = new ProgressDialog(this);
		pb.setMessage("正在登录，请稍候...");
		initView();
	}

	private void initView() {
		findViewById(R.id.head_img_left).setOnClickListener(this);
		((TextView) findViewById(R.id.head_text_title)).setText("登录");
		edit_mobile = (EditText) findViewById(R.id.login_edit_mobile);
		edit_password = (EditText) findViewById(R.id.login_edit_password);
		findViewById(R.id.login_btn).setOnClickListener(this);
		// 上次登录的手机号
		HashMap<String, String> accountInfo = spConfig.getAccountInfo();
		if (accountInfo != null && accountInfo.get("username") != null) {
			edit_mobile.setText(accountInfo.get("username"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.login_btn:
			String mobile = edit_mobile.getText().toString().trim();
			// Both fields are trimmed. The saved password is therefore the trimmed value, and a
			// password made only of spaces is treated as missing.
			String password = edit_password.getText().toString().trim();
			// The checks run in order, so with both fields empty only the mobile prompt appears.
			if (mobile.isEmpty()) {
				ShowToast(this, "请输入手机号");
			} else if (password.isEmpty()) {
				ShowToast(this, "请输入密码");
			} else {
				login(mobile, password);
			}
			break;
		}
	}

	private void login(final String username, final String password) {
		pb.show();
		RegisterInfo registerInfo = new RegisterInfo();
		registerInfo.setMobile(username);
		registerInfo.setPassword(password);
		registerInfo.setOs("Android " + spConfig.getVersionNameInfo().get("versionname"));
		registerInfo.setMachine_code(spConfig.getVersionNameInfo().get("imei"));
		registerInfo.setPfid(AppConfig.PFID);
		RequestParam param = new RequestParam(WebSite.LoginUrl, registerInfo, this, 2, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@Override
			public void onSuccess(Object result) {
				pb.dismiss();
				// Credentials and user data are written before the main screen is started, so both
				// are already stored when it opens.
				spConfig.setAccountInfo(username, password);
				spConfig.saveUserInfo((LoginData) result);
				ShowToast(LoginActivity.this, "登录成功");
				// 重新打开主界面: 各页按登录后的数据重建, 并走一遍登录 -> 费率 -> 银行卡
				Intent intent = new Intent(LoginActivity.this, Main_Tab_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}

			@Override
			public void onFailure(String message) {
				pb.dismiss();
				ShowToast(LoginActivity.this, message);
			}
		});
	}
}
