/*
 * Drives the merchant-code application: the user first submits a merchant name and address, then
 * either binds an existing code by its number or buys one. All three actions go through the shared
 * post helper. It saves the returned login data, refreshes the status label from it, and opens
 * MerchantScanCodeActivity once the merchant status becomes "4". The status label reads the stored
 * profile, so it shows whatever the last successful call saved.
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
 * 申请商户码: 先提交商户资料 (Get_Update_Merchant_Info), 再绑定或购买商户码 (Bind_Or_Buy_Scan_Code).
 * 每一步都保存返回的用户信息; 开通后 (mer_status 4) 打开我的商户码.
 */
public class ApplyCommercialCodeListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Indexed directly by the merchant status value, so the status must be a numeric string from
	 * "0" to "4"; index 4 is the same state that post treats as opened.
	 */
	private static final String[] STATUS = { "未申请", "审核中", "待绑定商户码", "未通过", "已开通" };
	private EditText edit_name, edit_address, edit_code;
	private TextView text_status;
	private SPConfig spConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_commercial_code);
		spConfig = SPConfig.getInstance(this);
		((TextView) findViewById(R.id.head_text_title)).setText("申请商户码");
		findViewById(R.id.head_img_left).setOnClickListener(this);
		findViewById(R.id.apply_mer_submit).setOnClickListener(this);
		findViewById(R.id.apply_code_bind).setOnClickListener(this);
		findViewById(R.id.apply_code_buy).setOnClickListener(this);
		edit_name = (EditText) findViewById(R.id.apply_mer_name);
		edit_address = (EditText) findViewById(R.id.apply_mer_address);
		edit_code = (EditText) findViewById(R.id.apply_code_no);
		text_status = (TextView) findViewById(R.id.apply_mer_status);
		setStatus();
	}

	private void setStatus() {
		String status = spConfig.getUserInfo().getProfile().getMerchant().getMer_status();
		text_status.setText(STATUS[Integer.parseInt(status)]);
	}

	@Override
	public void onClick(View v) {
		// One map is built per click and filled only by the branch that runs, so the bind request
		// carries just code and the buy request just type "2".
		HashMap<String, String> map = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.apply_mer_submit:
			String name = edit_name.getText().toString().trim();
			String address = edit_address.getText().toString().trim();
			if (name.equals("") || address.equals("")) {
				ShowToast(this, "请输入商户名称和经营地址");
				return;
			}
			map.put("mer_name", name);
			map.put("address", address);
			post(WebSite.Get_Update_Merchant_Info, map, "商户资料提交成功");
			break;
		case R.id.apply_code_bind:
			String code = edit_code.getText().toString().trim();
			if (code.equals("")) {
				ShowToast(this, "请输入二维码编号");
				return;
			}
			map.put("code", code);
			post(WebSite.Bind_Or_Buy_Scan_Code, map, "商户码绑定成功");
			break;
		case R.id.apply_code_buy:
			map.put("type", "2");
			post(WebSite.Bind_Or_Buy_Scan_Code, map, "商户码购买成功");
			break;
		}
	}

	private void post(String url, HashMap<String, String> map, final String ok) {
		RequestParam param = new RequestParam(url, map, this, 2, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				// The cast relies on request mode 2 returning LoginData for both endpoints used
				// here.
				LoginData data = (LoginData) result;
				spConfig.saveUserInfo(data);
				ShowToast(ApplyCommercialCodeListActivity.this, ok);
				// Runs after saveUserInfo because setStatus reads the status back from SPConfig,
				// not from data.
				setStatus();
				if (data.getProfile().getMerchant().getMer_status().equals("4")) {
					startIntent(ApplyCommercialCodeListActivity.this, MerchantScanCodeActivity.class);
					finish();
				}
			}

			@Override
			public void onFailure(String message) {
				ShowToast(ApplyCommercialCodeListActivity.this, message);
			}
		});
	}
}
