/*
 * Reuses the detail page for face-to-face orders. Only the request differs: it uses the
 * face-to-face detail endpoint and an Order_baseInfo result, and the inherited show formats it.
 * Because the parent onCreate calls getDetail, this override runs in its place.
 */
package com.br.zensario.activity;

import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.Order_baseInfo;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;

import java.util.HashMap;

/**
 * 当面交易订单详情
 */
public class Order_TftDetailActivity extends Order_DetailActivity {

	@Override
	protected void getDetail() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sn", getIntent().getExtras().getString("sn"));
		RequestParam param = new RequestParam(WebSite.FtfOrderdetailUrl, params, this, 65, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@Override
			public void onSuccess(Object result) {
				Order_baseInfo info = (Order_baseInfo) result;
				// Here the transaction type row comes from type_name rather than a name field.
				show(info.getSn(), info.getType_name(), info.getMoney(), info.getStatus_name(),
						info.getPt_name(), info.getAddtime());
			}

			@Override
			public void onFailure(String message) {
				ShowToast(Order_TftDetailActivity.this, message);
			}
		});
	}
}
