/*
 * Lists the levels and upgrade fees from the same LEVEL_FREE request as UpdateActivity, using the
 * activity_myfate layout and UpdateListAdapter. The request is sent once from onCreate. On success
 * the list view gets a new adapter over the result; on failure the message is shown as a toast.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.adapter.UpdateListAdapter;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.Level_feeInfo;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;

import java.util.ArrayList;

/**
 * 付费升级列表: 各等级及升级费用, 高于自己的等级可直接下升级订单
 */
public class Update_List extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfate);
		((TextView) findViewById(R.id.head_text_middle)).setText("付费升级");
		findViewById(R.id.head_img_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Final so the anonymous response listener can set its adapter once the request returns.
		final ListView listview = (ListView) findViewById(R.id.activity_myfate_listview);
		// Uses the same request parameters as UpdateActivity.getLevels, so the result is cast to
		// the same ArrayList of Level_feeInfo.
		RequestParam param = new RequestParam(WebSite.LEVEL_FREE, null, this, 63, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object result) {
				listview.setAdapter(new UpdateListAdapter(Update_List.this,
						(ArrayList<Level_feeInfo>) result));
			}

			@Override
			public void onFailure(String message) {
				ShowToast(Update_List.this, message);
			}
		});
	}
}
