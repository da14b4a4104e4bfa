/*
 * Adapts the user's bank cards to rows showing bank name, card type, a masked number and the
 * holder's name. getUserBank reloads the cards from SPConfig into the list the adapter was given,
 * so any caller holding that same list sees the new contents. It then refreshes the view.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.UserBankData;
import com.br.zensario.entity.UserbankInfo;

import java.util.ArrayList;

/**
 * 我的银行卡列表: 银行, 卡类型, 尾号, 持卡人
 */
public class Bank_list_Adapter extends BaseAdapter {
	private Context context;
	private ArrayList<UserbankInfo> list;

	public Bank_list_Adapter(Context context, ArrayList<UserbankInfo> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 从 SPConfig 重新读出保存的卡, 放进同一个列表 (Bank_List_Activity 按它的大小切换添加按钮)
	 */
	public void getUserBank() {
		UserBankData data = SPConfig.getInstance(context).getUserBank();
		// The list is refilled only when it and the stored data both exist; otherwise the old
		// contents stay, but the view is still refreshed.
		if (list != null && data != null && data.getList() != null) {
			list.clear();
			list.addAll(data.getList());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bank_list_item, null);
			holder = new ViewHolder();
			holder.bank_name = (TextView) convertView.findViewById(R.id.bank_item_name);
			holder.bank_type = (TextView) convertView.findViewById(R.id.bank_item_type);
			holder.bank_no = (TextView) convertView.findViewById(R.id.bank_item_no);
			holder.bank_user = (TextView) convertView.findViewById(R.id.bank_item_user);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserbankInfo info = list.get(position);
		String no = info.getCredit_no();
		holder.bank_name.setText(info.getBank_name());
		// Credit type "1" shows as a credit card; any other value, including null, shows as a
		// debit card.
		holder.bank_type.setText("1".equals(info.getCredit_type()) ? "信用卡" : "储蓄卡");
		// Keeps only the last four characters, and a number shorter than four is shown whole; for
		// example "12" gives "**** **** **** 12".
		holder.bank_no.setText("**** **** **** " + no.substring(Math.max(0, no.length() - 4)));
		holder.bank_user.setText(info.getName());
		return convertView;
	}

	/**
	 * Caches the four TextViews on each row so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView bank_name, bank_type, bank_no, bank_user;
	}
}
