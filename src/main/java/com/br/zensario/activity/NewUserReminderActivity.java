/*
 * Tells a trial user to complete their profile and forwards them to MyDataNewActivity.
 */
package com.br.zensario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.br.zensario.R;

/**
 * 新用户提醒: 体验用户需先完善资料, 按钮打开 MyDataNewActivity (收到的参数如 upload_user_type 原样传过去)
 */
public class NewUserReminderActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_user_reminder);
		findViewById(R.id.head_img_left).setOnClickListener(this);
		((TextView) findViewById(R.id.head_text_title)).setText("温馨提示");
		((TextView) findViewById(R.id.reminder_tv)).setText(
				"您当前为体验用户，请先完善资料，审核通过后即可使用全部功能。");
		findViewById(R.id.reminder_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.reminder_btn:
			Intent intent = new Intent(this, MyDataNewActivity.class);
			// Copying the whole extras bundle carries keys such as is_single and upload_user_type
			// through unchanged, so MyDataNewActivity gets the same inputs this page received.
			// Finishing afterwards removes this page from the back stack.
			if (getIntent().getExtras() != null) {
				intent.putExtras(getIntent().getExtras());
			}
			startActivity(intent);
			finish();
			break;
		}
	}
}
