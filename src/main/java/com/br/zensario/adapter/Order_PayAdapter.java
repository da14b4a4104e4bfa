/*
 * Lists the user's bank cards for a choice dialog. Each row shows the card type with the last four
 * digits, and the holder's name in a second text view.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.entity.UserbankInfo;

import java.util.ArrayList;

/**
 * 选择银行卡对话框的列表: 卡类型和尾号, 持卡人
 */
public class Order_PayAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<UserbankInfo> list;

	public Order_PayAdapter(Context context, ArrayList<UserbankInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_pay_bank, null);
		}
		UserbankInfo info = list.get(position);
		// Card type "1" reads as a credit card and any other value as debit. The number must be
		// non-null and keeps only its last four characters, so "6222001234" shows as 尾号1234, and a
		// number shorter than four is shown whole.
		String no = info.getCredit_no();
		((TextView) convertView.findViewById(R.id.bank_item_name)).setText(
				("1".equals(info.getCredit_type()) ? "信用卡" : "储蓄卡") + "  尾号"
						+ no.substring(Math.max(0, no.length() - 4)));
		((TextView) convertView.findViewById(R.id.bank_item_info)).setText(info.getName());
		return convertView;
	}
}
