/*
 * Lists face-to-face orders and holds setRow, the package-level helper both order lists use to
 * inflate and fill an item_order row. getView passes each order's type name, amount, number,
 * status name and time into setRow. setRow reuses the given view when there is one.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.entity.Order_baseInfo;
import com.br.zensario.util.ConvertTime;

import java.util.ArrayList;

/**
 * 当面交易订单列表
 */
public class OrderTFtListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Order_baseInfo> list;

	public OrderTFtListAdapter(Context context, ArrayList<Order_baseInfo> list) {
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
		Order_baseInfo info = list.get(position);
		return setRow(context, convertView, info.getType_name(), info.getMoney(), info.getSn(),
				info.getStatus_name(), info.getAddtime());
	}

	/**
	 * 订单行(item_order), 两种订单列表共用
	 */
	static View setRow(Context context, View convertView, String name, String money, String sn,
			String status, String addtime) {
		// A null convertView gets a fresh row; otherwise the recycled row is refilled in place,
		// which is why every field is set on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
		}
		((TextView) convertView.findViewById(R.id.order_item_name)).setText(name);
		((TextView) convertView.findViewById(R.id.order_item_money)).setText("￥" + money);
		((TextView) convertView.findViewById(R.id.order_item_sn)).setText("订单号：" + sn);
		((TextView) convertView.findViewById(R.id.order_item_status)).setText(status);
		((TextView) convertView.findViewById(R.id.order_item_time)).setText(
				ConvertTime.converttime1(addtime));
		return convertView;
	}
}
