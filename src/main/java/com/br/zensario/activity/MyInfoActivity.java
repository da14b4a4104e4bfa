/*
 * Read-only view of the stored profile. Name, ID number and mobile are read from the user info in
 * SPConfig when the page is created, so changes made elsewhere appear only after the page is
 * reopened.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.User_profile;

/**
 * 基本资料: 显示已提交的资料 (只读)
 */
public class MyInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		((TextView) findViewById(R.id.head_text_title)).setText("基本资料");
		findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		User_profile profile = SPConfig.getInstance(this).getUserInfo().getProfile();
		((TextView) findViewById(R.id.my_info_name)).setText(profile.getName());
		((TextView) findViewById(R.id.my_info_idcard)).setText(profile.getIdcard());
		((TextView) findViewById(R.id.my_info_mobile)).setText(profile.getMobile());
		((TextView) findViewById(R.id.my_info_state)).setText(
				profile.getStatus_data().getInfo() == 2 ? "审核中" : "已完善");
	}
}
