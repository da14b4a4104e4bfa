/*
 * Binds settlement records to the same bill row layout that the bill list uses, always in outgo
 * style. Each bind reads one record and writes its time, amount, channel names, balance, a fee
 * line built from the rate and the static fee, and a status word. Views cached in a Holder are
 * reused when a row is recycled.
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
import com.br.zensario.entity.BillDetailSettlementItem;
import com.br.zensario.util.ConvertTime;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BillDetailSettlementAdapter extends BaseAdapter {
	private ArrayList<BillDetailSettlementItem> settleList;
	private Context context;

	public BillDetailSettlementAdapter(Context context,
			ArrayList<BillDetailSettlementItem> settleList) {
		this.context = context;
		this.settleList = settleList;
	}

	@Override
	public int getCount() {
		return settleList == null ? 0 : settleList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return settleList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// The first inflation looks up every child view once and keeps them in a Holder on the
		// row's tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bill_new_item, null);
			holder.text_sn = (TextView) convertView.findViewById(R.id.bill_item_text_order_no);
			holder.text_time = (TextView) convertView.findViewById(R.id.bill_item_text_time);
			holder.text_tongdao = (TextView) convertView.findViewById(R.id.bill_item_text_fate_ago);
			holder.text_action = (TextView) convertView.findViewById(R.id.bill_item_text_action);
			holder.text_money = (TextView) convertView.findViewById(R.id.bill_item_text_money);
			holder.text_type = (TextView) convertView.findViewById(R.id.bill_item_text_type);
			holder.text_balance = (TextView) convertView.findViewById(R.id.bill_item_text_balance);
			holder.text_fate = (TextView) convertView.findViewById(R.id.bill_item_text_fate);
			holder.text_getmoney_status = (TextView) convertView.findViewById(R.id.bill_item_text_getmoney_status);
			holder.rela = (LinearLayout) convertView.findViewById(R.id.bill_item_rela);
			holder.layout_bill_item_fate = (LinearLayout) convertView.findViewById(R.id.layout_bill_item_fate);
			holder.layout_bill_item = (RelativeLayout) convertView.findViewById(R.id.layout_bill_item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BillDetailSettlementItem info = settleList.get(position);
		// The sn is written with a "CN:" prefix, but the view is set to GONE a few steps below on
		// every bind, so it stays hidden in rows bound here.
		holder.text_sn.setText("CN:" + info.getSn());
		holder.text_time.setText(ConvertTime.converttime1(info.getAddtime()));
		// Every settlement row is shown as outgo: "-" and the amount are both yellow, and the fee
		// and channel layouts are always visible.
		holder.text_action.setText("-");
		holder.text_action.setTextColor(context.getResources().getColor(R.color.yellow_new));
		holder.rela.setVisibility(View.VISIBLE);
		holder.layout_bill_item_fate.setVisibility(View.VISIBLE);
		holder.text_sn.setVisibility(View.GONE);
		holder.text_money.setText(info.getMoney());
		holder.text_money.setTextColor(context.getResources().getColor(R.color.yellow_new));
		holder.text_type.setText(info.getPt_name());
		holder.text_balance.setText("余额 ¥" + info.getTotal());
		// fee_rate is a fraction: it is multiplied by 100 and formatted with two decimals before
		// "%" is appended, e.g. "0.0055" gives 0.55 and then "0.55%".
		DecimalFormat df = new DecimalFormat("#0.00");
		String rate = df.format(Double.valueOf(info.getFee_rate()) * 100) + "%";
		holder.text_fate.setText("手续费" + rate + "  提现费" + info.getFee_static());
		holder.text_tongdao.setText(info.getCt_name());
		// "1" shows success and "0" processing. Any other value leaves the status blank, as on a
		// fresh row, so a recycled row does not keep its previous status text.
		if (info.getStatus().equals("1")) {
			holder.text_getmoney_status.setText("成功");
		} else if (info.getStatus().equals("0")) {
			holder.text_getmoney_status.setText("处理中");
		} else {
			holder.text_getmoney_status.setText("");
		}
		
		return convertView;
	}

	class Holder {
		private TextView text_sn, text_time, text_action, text_money,
				text_type, text_balance, text_fate, text_getmoney_status,text_tongdao;
		private LinearLayout rela,layout_bill_item_fate;
		private RelativeLayout layout_bill_item;
	}

}
