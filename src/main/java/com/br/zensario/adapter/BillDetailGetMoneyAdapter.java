/*
 * Binds records to rows of an Android list. Each row shows a shortened order number, the time, the
 * amount, the channel name, the balance and a paid flag. Child views are cached in a Holder when a
 * row is first inflated and reused when the list hands back a recycled row.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.entity.BillDetailGatherItem;
import com.br.zensario.util.ChangeStyleUtil;
import com.br.zensario.util.ConvertTime;

import java.util.ArrayList;

public class BillDetailGetMoneyAdapter extends BaseAdapter {
	private ArrayList<BillDetailGatherItem> billList;
	private Context context;

	public BillDetailGetMoneyAdapter(Context context,
			ArrayList<BillDetailGatherItem> billList) {
		this.context = context;
		this.billList = billList;
	}

	@Override
	public int getCount() {
		return billList == null ? 0 : billList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Indexes the list directly, so a null list throws here even though getCount returns zero.
		return billList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// The row is inflated without a parent, and the Holder is attached as its tag for
			// later reuse.
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_getmoney_detail_bill, null);
			holder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
			holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.tv_getmoney = (TextView) convertView.findViewById(R.id.tv_getmoney);
			holder.tv_way = (TextView) convertView.findViewById(R.id.tv_way);
			holder.tv_ispay = (TextView) convertView.findViewById(R.id.tv_ispay);
			holder.tv_balance = (TextView) convertView.findViewById(R.id.tv_balance);
			holder.layout_item_getmoney = (RelativeLayout) convertView.findViewById(R.id.layout_item_getmoney);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Runs on every bind, for new and recycled rows alike, and applies style 0 from
		// ChangeStyleUtil to the row's root layout.
		ChangeStyleUtil.selectStyleMethod(context, 0, new RelativeLayout[]{holder.layout_item_getmoney});
		BillDetailGatherItem info = billList.get(position);
		String order_sn = "订单：" + info.getSn();
		// Keeps the first 15 characters, which are the 3-character prefix plus the first 12
		// characters of the sn, then appends "***". For example, a 20-character sn shows only 12
		// of its characters.
		order_sn = order_sn.substring(0, 15) + "***";
		holder.tv_order_no.setText(order_sn);
		holder.tv_order_time.setText(ConvertTime.converttime1(info.getAddtime()));
		holder.tv_getmoney.setText("￥" + info.getMoney());
		holder.tv_way.setText("通道   " + info.getPt_name());
		holder.tv_balance.setText("余额￥" + info.getTotal());
		// Only status "1" reads as success; any other value is shown as unpaid.
		if (info.getStatus().equals("1")) {
			holder.tv_ispay.setText("成功");
		} else {
			holder.tv_ispay.setText("未支付");
		}
		return convertView;
	}

	class Holder {
		private TextView tv_order_no, tv_order_time, tv_getmoney, tv_way,
				tv_ispay, tv_balance;
		private RelativeLayout layout_item_getmoney;
	}

}
