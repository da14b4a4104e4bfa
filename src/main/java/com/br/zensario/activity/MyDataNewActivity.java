/*
 * Lets the user submit a real name and ID number to the profile-completion endpoint with type "1".
 * Both fields are prefilled from the profile stored in SPConfig and checked locally first, name
 * before ID number. On success the returned LoginData replaces the stored user info. Unless the
 * caller marked the visit as standalone, the user is then sent on to IDCardAndBankActivityNew to
 * photograph documents. Either way, this page then closes.
 */
package com.br.zensario.activity;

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
import com.br.zensario.entity.RequestParam;
import com.br.zensario.entity.User_profile;
import com.br.zensario.util.Connect;

import java.util.HashMap;

/**
 * 完善资料: 真实姓名和身份证号提交到 IMPROVE_INFORMATION (type 1), 保存返回的用户信息.
 * 不是单独进入 ("is_single" 为 false) 时接着去拍身份证照片 ("upload_user_type" 传下去).
 */
public class MyDataNewActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_name, edit_idcard;
	private SPConfig spConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_data_new);
		spConfig = SPConfig.getInstance(this);
		((TextView) findViewById(R.id.head_text_title)).setText("完善资料");
		findViewById(R.id.head_img_left).setOnClickListener(this);
		findViewById(R.id.my_data_submit).setOnClickListener(this);
		edit_name = (EditText) findViewById(R.id.my_data_name);
		edit_idcard = (EditText) findViewById(R.id.my_data_idcard);
		User_profile profile = spConfig.getUserInfo().getProfile();
		edit_name.setText(profile.getName());
		edit_idcard.setText(profile.getIdcard());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.my_data_submit:
			submit();
			break;
		}
	}

	private void submit() {
		String name = edit_name.getText().toString().trim();
		String idcard = edit_idcard.getText().toString().trim();
		if (name.equals("")) {
			ShowToast(this, "请输入真实姓名");
			return;
		}
		if (idcard.equals("")) {
			ShowToast(this, "请输入身份证号");
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "1");
		map.put("name", name);
		map.put("idcard", idcard);
		RequestParam param = new RequestParam(WebSite.IMPROVE_INFORMATION, map, this, 2,
				AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				// Because the data is saved before navigating, the stored profile already holds
				// the new name and ID number when the next page starts.
				spConfig.saveUserInfo((LoginData) result);
				ShowToast(MyDataNewActivity.this, "资料提交成功");
				// A missing extras bundle is treated like is_single false, so the next step still
				// opens. upload_user_type defaults to "1" in that case, and also when the bundle
				// lacks that key.
				Bundle extras = getIntent().getExtras();
				if (extras == null || !extras.getBoolean("is_single", false)) {
					Intent intent = new Intent(MyDataNewActivity.this,
							IDCardAndBankActivityNew.class);
					intent.putExtra("upload_user_type", extras == null ? "1"
							: extras.getString("upload_user_type", "1"));
					intent.putExtra("is_ok", false);
					startActivity(intent);
				}
				finish();
			}

			@Override
			public void onFailure(String message) {
				ShowToast(MyDataNewActivity.this, message);
			}
		});
	}
}
