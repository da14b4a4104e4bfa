/*
 * Loads one order by the "sn" extra and shows its fields as multi-line text. onCreate calls
 * getDetail, which subclasses override to query another endpoint and result type. show does the
 * shared formatting, so every subclass renders the same rows. A failure only shows a toast and
 * leaves the text empty.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.Order_ShopbaseInfo;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;
import com.br.zensario.util.ConvertTime;

import java.util.HashMap;

/**
 * 店铺(升级)订单详情
 */
public class Order_DetailActivity extends BaseActivity {
	/**
	 * Protected so subclasses reach it through show. In the code shown, it is only written after a
	 * successful request.
	 */
	protected TextView text_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		((TextView) findViewById(R.id.head_text_middle)).setText("订单详情");
		findViewById(R.id.head_img_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		text_detail = (TextView) findViewById(R.id.order_detail_text);
		getDetail();
	}

	protected void getDetail() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sn", getIntent().getExtras().getString("sn"));
		RequestParam param = new RequestParam(WebSite.ShopOrderDetailUrl, params, this, 64, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@Override
			public void onSuccess(Object result) {
				Order_ShopbaseInfo info = (Order_ShopbaseInfo) result;
				show(info.getSn(), info.getName(), info.getMoney(), info.getStatus_name(),
						info.getPt_name(), info.getAddtime());
			}

			@Override
			public void onFailure(String message) {
				ShowToast(Order_DetailActivity.this, message);
			}
		});
	}

	protected void show(String sn, String name, String money, String status, String pt_name,
			String addtime) {
		// A null payment method prints as an empty row rather than "null". The add time goes
		// through ConvertTime.converttime1 before display.
		text_detail.setText("订  单  号：" + sn + "\n交易类型：" + name + "\n交易金额：￥" + money
				+ "元\n订单状态：" + status + "\n支付方式：" + (pt_name == null ? "" : pt_name)
				+ "\n下单时间：" + ConvertTime.converttime1(addtime));
	}
}
