/*
 * Lists shop orders by passing each Order_ShopbaseInfo's name, amount, number, status and time to
 * OrderTFtListAdapter.setRow, which builds and fills the shared order row.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.br.zensario.entity.Order_ShopbaseInfo;

import java.util.ArrayList;

/**
 * 店铺交易(升级)订单列表
 */
public class OrderListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Order_ShopbaseInfo> list;

	public OrderListAdapter(Context context, ArrayList<Order_ShopbaseInfo> list, int type) {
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
		Order_ShopbaseInfo info = list.get(position);
		// The shop order's name fills the slot that the face-to-face list fills with the type
		// name.
		return OrderTFtListAdapter.setRow(context, convertView, info.getName(), info.getMoney(),
				info.getSn(), info.getStatus_name(), info.getAddtime());
	}
}
