/*
 * Lists the payment methods from the "paytype" extra, each with its withdrawal options, and
 * selects the first one on entry. Choosing a method refills the shared fee_rate list behind the
 * lower list. Choosing an option there opens BenefitGetmoneyActivity with the method, the option
 * and its withdrawal limit. selected is the one index both lists rely on, and selectPaytype must
 * run before an option can be clicked.
 */
package com.br.zensario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.adapter.GetMoneyWaysAdapter;
import com.br.zensario.adapter.GetmoneyItemAdapter;
import com.br.zensario.entity.User_account_paytypeInfo;
import com.br.zensario.entity.fee_rateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择提现通道：先选支付方式，再选它的到账方式（T0/T1），然后进入提现
 */
public class SelectChannelGetMoneyActivity extends BaseActivity {
	private ArrayList<User_account_paytypeInfo> paytype;
	/** 可提现分润，ptid 为 -1 的支付方式以它为上限 */
	private String split_usable;

	/**
	 * nameList and isSelect use the same positions as paytype and are handed to the item adapter.
	 * isSelect holds true only for the selected position.
	 */
	private ArrayList<String> nameList = new ArrayList<String>();
	private Map<Integer, Boolean> isSelect = new HashMap<Integer, Boolean>();
	/**
	 * This list object is given to waysAdapter once and afterwards only cleared and refilled, so
	 * it must not be replaced with a new list.
	 */
	private ArrayList<fee_rateInfo> fee_rate = new ArrayList<fee_rateInfo>();
	private GetmoneyItemAdapter itemAdapter;
	private GetMoneyWaysAdapter waysAdapter;
	private int selected = 0;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_channel_getmoney);
		((TextView) findViewById(R.id.head_text_middle)).setText("选择提现通道");
		findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		paytype = (ArrayList<User_account_paytypeInfo>) getIntent().getSerializableExtra("paytype");
		split_usable = getIntent().getStringExtra("split_usable");
		// 余额页的账户数据未返回时没有支付方式
		if (paytype == null) {
			paytype = new ArrayList<User_account_paytypeInfo>();
		}
		for (int i = 0; i < paytype.size(); i++) {
			// Each label is the method name plus its limit. For example, name "A" with a limit of
			// "100.00" gives "A  ￥100.00".
			nameList.add(paytype.get(i).getPt_name() + "  ￥" + getMax(i));
			isSelect.put(i, i == selected);
		}

		ListView list_paytype = (ListView) findViewById(R.id.select_list_paytype);
		itemAdapter = new GetmoneyItemAdapter(this, nameList, isSelect);
		list_paytype.setAdapter(itemAdapter);
		list_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectPaytype(position);
			}
		});

		ListView list_way = (ListView) findViewById(R.id.select_list_way);
		waysAdapter = new GetMoneyWaysAdapter(this, fee_rate);
		list_way.setAdapter(waysAdapter);
		list_way.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toGetmoney(fee_rate.get(position));
			}
		});
		if (paytype.size() > 0) {
			selectPaytype(selected);
		} else {
			ShowToast(this, "暂无可提现的支付方式");
		}
	}

	/** 单选：勾选一种支付方式，列出它的到账方式 */
	private void selectPaytype(int position) {
		selected = position;
		for (int i = 0; i < paytype.size(); i++) {
			isSelect.put(i, i == position);
		}
		itemAdapter.notifyDataSetChanged();
		fee_rate.clear();
		// A method without options leaves the lower list empty.
		if (paytype.get(position).getFee_rate() != null) {
			fee_rate.addAll(paytype.get(position).getFee_rate());
		}
		waysAdapter.notifyDataSetChanged();
	}

	/** 可提现上限：分润（ptid -1）用 split_usable，其余用该支付方式的余额 */
	private String getMax(int position) {
		User_account_paytypeInfo info = paytype.get(position);
		// For example, ptid "-1" with split_usable "35.20" returns "35.20", whatever the method's
		// own money value is.
		return info.getPtid().equals("-1") ? split_usable : info.getMoney();
	}

	private void toGetmoney(fee_rateInfo rate) {
		Intent intent = new Intent();
		intent.putExtra("ptid", paytype.get(selected).getPtid());
		intent.putExtra("ct_name", rate.getCt_name());
		intent.putExtra("ctid", rate.getCtid());
		// The same limit is sent as both "max" and "money", and the option's fee rate travels
		// under the key "fate".
		intent.putExtra("max", getMax(selected));
		intent.putExtra("fate", rate.getFee_rate());
		intent.putExtra("fee", rate.getFee_static());
		intent.putExtra("money", getMax(selected));
		intent.setClass(this, BenefitGetmoneyActivity.class);
		startActivity(intent);
	}
}
