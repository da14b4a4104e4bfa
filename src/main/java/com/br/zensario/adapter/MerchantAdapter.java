/*
 * Shows one row per level with the level name and its merchant count followed by the 个 unit. Rows
 * are inflated once and then reused, and both text views are looked up on every bind.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.entity.ChildLevelsList;

import java.util.ArrayList;

/**
 * 我的商户: 每个等级一行, 等级名和商户数
 */
public class MerchantAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ChildLevelsList> list;

	public MerchantAdapter(Context context, ArrayList<ChildLevelsList> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Expects a non-null list, since the size is read directly.
		return list.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.merchant_item, null);
		}
		ChildLevelsList item = list.get(position);
		((TextView) convertView.findViewById(R.id.merchant_item_name)).setText(item.getLf_name());
		((TextView) convertView.findViewById(R.id.merchant_item_count)).setText(item.getCount() + "个");
		return convertView;
	}
}
