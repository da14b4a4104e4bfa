/*
 * Reuses the card-payment page with one URL for both steps, chosen from the "api" extra.
 */
package com.br.zensario.activity;

import android.os.Bundle;

import com.br.zensario.appconfig.WebSite;

/**
 * 短信支付(cmbc::sms 民生, cmup::sms 中金): 同一地址先不带验证码申请短信, 再带验证码支付
 */
public class SMS_Activity extends OrderPay_new_activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String url = "cmup::sms".equals(getIntent().getStringExtra("api"))
				? WebSite.YL_ORDER_URL_CMUP_SMS : WebSite.SEND_SMS_URL;
		// These extras must be added before super.onCreate, which reads the intent's extras to
		// find both URLs.
		getIntent().putExtra("code_url", url);
		getIntent().putExtra("pay_url", url);
		super.onCreate(savedInstanceState);
	}
}
