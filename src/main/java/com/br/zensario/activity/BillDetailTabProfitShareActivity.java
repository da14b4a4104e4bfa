/*
 * Hosts ProfitFragment in profit_fragment_container under a titled header whose back button closes
 * the screen.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.fragment.ProfitFragment;

/**
 * 分润明细：承载 ProfitFragment（普通、升级、返点升级三个标签）
 */
public class BillDetailTabProfitShareActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_detail_tab_profit_share);
		((TextView) findViewById(R.id.head_text_middle)).setText("分润明细");
		findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// On recreation the FragmentManager restores the fragment it already holds, so adding only
		// when there is no saved state avoids a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.profit_fragment_container, new ProfitFragment()).commit();
		}
	}
}
