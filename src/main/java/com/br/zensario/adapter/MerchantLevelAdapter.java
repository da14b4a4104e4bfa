/*
 * Lists the merchants under one level. Each row shows a head image chosen by that level, plus the
 * merchant's name and mobile number. The level string is fixed when the adapter is built, so every
 * row in one adapter gets the same image.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.entity.User_Chhild_Info;

import java.util.ArrayList;

/**
 * 某一等级的下级商户: 等级头像, 姓名, 手机号
 */
public class MerchantLevelAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<User_Chhild_Info> list;
	/**
	 * Level number as a string, compared against "1", "2" and "3" in getView.
	 */
	private String level;

	public MerchantLevelAdapter(Context context, ArrayList<User_Chhild_Info> list, String level) {
		this.context = context;
		this.list = list;
		this.level = level;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.merchant_level_item, null);
		}
		User_Chhild_Info item = list.get(position);
		// 等级 1 到 3 各有头像, 其余用代理的头像 (同 My_AboutActivity)
		ImageView head = (ImageView) convertView.findViewById(R.id.merchant_level_head);
		// Calling equals on the constant keeps a null level from throwing; a null level falls
		// through to the last branch.
		if ("1".equals(level)) {
			head.setImageResource(R.drawable.yg_head);
		} else if ("2".equals(level)) {
			head.setImageResource(R.drawable.dz_head);
		} else if ("3".equals(level)) {
			head.setImageResource(R.drawable.lb_head);
		} else {
			head.setImageResource(R.drawable.dl_head);
		}
		((TextView) convertView.findViewById(R.id.merchant_level_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.merchant_level_mobile)).setText(item.getMobile());
		return convertView;
	}
}
