/*
 * Adds a bank card for the user and then refreshes the locally stored card list. submit checks the
 * three form fields and posts them through Connect. Only its success callback calls getUserBank,
 * which posts to the card-list endpoint on the application's Volley queue. When that answer
 * carries result code 10000, its data is saved through SPConfig and the screen closes, so the
 * stored list comes from the server rather than from the form.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.entity.UserBankinfo_Info;
import com.br.zensario.util.Connect;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;

import java.util.HashMap;

/**
 * 添加银行卡: 卡号, 持卡人, 预留手机号提交到 Add_Bank_url, 成功后重新取卡列表 (Get_Bank_url) 存入 SPConfig
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_card, edit_name, edit_mobile;
	private SPConfig spConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank_card);
		// Fetched first because the name prefill below and the card-list callback both go through
		// it.
		spConfig = SPConfig.getInstance(this);
		((TextView) findViewById(R.id.head_text_title)).setText("添加银行卡");
		findViewById(R.id.head_img_left).setOnClickListener(this);
		findViewById(R.id.add_card_submit).setOnClickListener(this);
		edit_card = (EditText) findViewById(R.id.add_card_no);
		edit_name = (EditText) findViewById(R.id.add_card_name);
		edit_mobile = (EditText) findViewById(R.id.add_card_mobile);
		// Prefills the holder name from the stored login profile, so a user profile must already
		// be saved when this screen opens.
		edit_name.setText(spConfig.getUserInfo().getProfile().getName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.add_card_submit:
			submit();
			break;
		}
	}

	private void submit() {
		// Every space is removed from the card number, not only those at the ends, so a grouped
		// entry like "6222 0000 1111" is sent as "622200001111".
		String card = edit_card.getText().toString().replace(" ", "");
		String name = edit_name.getText().toString().trim();
		String mobile = edit_mobile.getText().toString().trim();
		if (card.equals("") || name.equals("") || mobile.equals("")) {
			ShowToast(this, "请输入卡号、持卡人和预留手机号");
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("credit_no", card);
		map.put("name", name);
		map.put("mobile", mobile);
		RequestParam param = new RequestParam(WebSite.Add_Bank_url, map, this, 0, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				// The add response itself is not read; success only triggers the list refresh, and
				// the screen stays open until that refresh succeeds.
				getUserBank();
			}

			@Override
			public void onFailure(String message) {
				ShowToast(AddBankCardActivity.this, message);
			}
		});
	}

	private void getUserBank() {
		RequestQueue queue = YunfuApplication.getQueue();
		GsonRequest<UserBankinfo_Info> request = new GsonRequest<UserBankinfo_Info>(
				Method.POST, WebSite.Get_Bank_url, UserBankinfo_Info.class,
				new Response.Listener<UserBankinfo_Info>() {
					@Override
					public void onResponse(UserBankinfo_Info info) {
						// Result code 10000 is the only branch that saves the list and closes the
						// screen; any other code shows the server message and leaves the form
						// open.
						if (info.getResult().getCode() == 10000) {
							spConfig.saveUserBank(info.getData());
							ShowToast(AddBankCardActivity.this, "添加成功");
							finish();
						} else {
							ShowToast(AddBankCardActivity.this, info.getResult().getMsg());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ShowToast(AddBankCardActivity.this, error.toString());
					}
				}, GetMap.getMap(this));
		queue.add(request);
	}
}
