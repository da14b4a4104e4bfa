/*
 * Binds a list of bill records to rows of one bill layout for an Android list view. On each call,
 * getView reuses the row's cached child views and fills them from the record at that position:
 * order number, formatted time, a sign and colour chosen by type, a fee line, the amount without
 * its sign, the remark, the balance and a status word. The fee and order-number views are shown or
 * hidden again on every bind according to the record's type.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.entity.BillListInfo;
import com.br.zensario.util.ConvertTime;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BillAdapter extends BaseAdapter {
	/**
	 * Backing rows. When null, getCount reports zero, but getItem and getView index it directly.
	 */
	private ArrayList<BillListInfo> list;
	private Context context;
	
	public BillAdapter(Context context, ArrayList<BillListInfo> list) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is the position itself, so it changes when rows are inserted or removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A new row is inflated once, and its child views are looked up and cached in a Holder on
		// the view's tag. A recycled convertView reuses that Holder, so any view not set again
		// below keeps the previous row's value.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bill_new_item, null);
			holder.text_sn = (TextView) convertView.findViewById(R.id.bill_item_text_order_no);
			holder.text_time = (TextView) convertView.findViewById(R.id.bill_item_text_time);
			holder.text_action = (TextView) convertView.findViewById(R.id.bill_item_text_action);
			holder.text_money = (TextView) convertView.findViewById(R.id.bill_item_text_money);
			holder.text_type = (TextView) convertView.findViewById(R.id.bill_item_text_type);
			holder.text_balance = (TextView) convertView.findViewById(R.id.bill_item_text_balance);
			holder.text_fate = (TextView) convertView.findViewById(R.id.bill_item_text_fate);
			holder.text_getmoney_status = (TextView) convertView.findViewById(R.id.bill_item_text_getmoney_status);
			holder.text_tongdao = (TextView) convertView.findViewById(R.id.bill_item_text_fate_ago);
			holder.rela = (LinearLayout) convertView.findViewById(R.id.bill_item_rela);
			holder.layout_bill_item_fate = (LinearLayout) convertView.findViewById(R.id.layout_bill_item_fate);
			holder.layout_bill_item = (RelativeLayout) convertView.findViewById(R.id.layout_bill_item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BillListInfo info = list.get(position);
		holder.text_sn.setText(info.getOrder_sn());
		holder.text_time.setText(ConvertTime.converttime1(info.getAddtime()));
		// Type 1 is shown as income, with "+" in blue; any other type is shown as outgo, with "-"
		// in yellow.
		holder.text_action.setText(info.getType() == 1 ? "+" : "-");
		holder.text_action.setTextColor(info.getType() == 1 ? context.getResources().getColor(R.color.yunfu_blue) : context.getResources().getColor(R.color.yellow_new));
		if (info.getType() == 2) {
			holder.rela.setVisibility(View.VISIBLE);
			// cash_fee is parsed as a fraction and printed as a percentage with two decimals, e.g.
			// "0.006" becomes "0.60%". A non-numeric string makes Double.valueOf throw.
			DecimalFormat df = new DecimalFormat("0.00%");//格式化小数
			double cash_fee = Double.valueOf(info.getCash_fee());
			holder.text_fate.setText("手续费：" + df.format(cash_fee) +"  提现费" + info.getFee_static());
			holder.text_tongdao.setVisibility(View.VISIBLE);
			holder.text_tongdao.setText(info.getCt_name());
			holder.layout_bill_item_fate.setVisibility(View.VISIBLE);
			holder.text_sn.setVisibility(View.GONE);
		}
		// Type 1 shows only the rate and keeps the order number visible. Every other type, 2
		// included, also shows the static fee and the channel name and hides the order number.
		if (info.getType() == 1) {
			holder.rela.setVisibility(View.VISIBLE);
			DecimalFormat df = new DecimalFormat("0.00%");//格式化小数
			double cash_fee = Double.valueOf(info.getCash_fee());
			holder.text_fate.setText("手续费：" + df.format(cash_fee));
			
			holder.layout_bill_item_fate.setVisibility(View.GONE);
			holder.text_sn.setVisibility(View.VISIBLE);
		
		} else {
			holder.rela.setVisibility(View.VISIBLE);
			DecimalFormat df = new DecimalFormat("0.00%");//格式化小数
			double cash_fee = Double.valueOf(info.getCash_fee());
			holder.text_fate.setText("手续费：" + df.format(cash_fee)  +"  提现费" + info.getFee_static());
			
			holder.text_tongdao.setText(info.getCt_name());
			holder.text_tongdao.setVisibility(View.VISIBLE);
			holder.layout_bill_item_fate.setVisibility(View.VISIBLE);
			holder.text_sn.setVisibility(View.GONE);
		}
		String getMoney;
		// If the amount contains a minus, its first character is dropped, e.g. "-12.50" shows as
		// "12.50". The sign is left to text_action.
		if (info.getMoney().contains("-")) {
			getMoney = info.getMoney().substring(1,info.getMoney().length());
		} else {
			getMoney = info.getMoney();
		}
		holder.text_money.setText(getMoney);
		holder.text_money.setTextColor(info.getType() == 1 ? context.getResources().getColor(R.color.yunfu_blue) : context.getResources().getColor(R.color.yellow_new));
		holder.text_type.setText(info.getRemark());
		holder.text_balance.setText("余额 ￥" + info.getTotal());
		// Only "1" reads as success; "0" and any other value read as processing. equals is called
		// on getStatus, so the status must be non-null.
		if (info.getStatus().equals("1")) {
			holder.text_getmoney_status.setText("成功");
		} else if (info.getStatus().equals("0")) {
			holder.text_getmoney_status.setText("处理中");
		} else{
			holder.text_getmoney_status.setText("处理中");
		}
		
		return convertView;
	}
	
	/**
	 * Child views of one row, found once at inflation and kept as the row view's tag.
	 */
	class Holder {
		private TextView text_sn, text_time, text_action, text_money,
				text_type, text_balance, text_fate,text_getmoney_status,text_tongdao;
		private LinearLayout rela,layout_bill_item_fate;
		private RelativeLayout layout_bill_item;
	}

}
