/*
 * Builds the rows of a pay-channel picker from two parallel lists: pay_type gives each row's label
 * and the row count, and pt_list at the same index gives the channel's color and limits.
 * pay_select maps a position to whether its radio button is checked. A status of "1" shows an
 * extra hint on every row. Rows are recycled through convertView, so getView sets every field on
 * each call.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.entity.Pt_info;
import com.br.zensario.util.BaseTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 确认支付的通道列表: 通道名, 限额, 是否选中; 体验用户(status "1")另有提示
 */
public class YunpayItemAdapter extends BaseAdapter {
	private Context context;
	private List<String> pay_type;
	private ArrayList<Pt_info> pt_list;
	/**
	 * Position to checked flag; a missing or null entry counts as unchecked.
	 */
	private HashMap<Integer, Boolean> pay_select;
	private String status;

	public YunpayItemAdapter(Context context, List<String> pay_type, ArrayList<Pt_info> pt_list,
			HashMap<Integer, Boolean> pay_select, String type_name, String status) {
		this.context = context;
		this.pay_type = pay_type;
		this.pt_list = pt_list;
		this.pay_select = pay_select;
		this.status = status;
	}

	@Override
	public int getCount() {
		// The count comes from pay_type while rows read pt_list, so pt_list must have at least as
		// many entries at matching indexes.
		return pay_type.size();
	}

	@Override
	public Object getItem(int position) {
		return pt_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_yunpay, null);
		}
		Pt_info info = pt_list.get(position);
		TextView text_name = (TextView) convertView.findViewById(R.id.yunpay_item_name);
		text_name.setText(pay_type.get(position));
		// pt_color must be a hex color without the leading "#"; Color.parseColor throws
		// IllegalArgumentException on anything else.
		text_name.setTextColor(Color.parseColor("#" + info.getPt_color()));
		((TextView) convertView.findViewById(R.id.yunpay_item_limit)).setText("单笔"
				+ limit(info.getMax()) + "  当日" + limit(info.getDay_limit()));
		convertView.findViewById(R.id.yunpay_item_taste).setVisibility(
				"1".equals(status) ? View.VISIBLE : View.GONE);
		((RadioButton) convertView.findViewById(R.id.yunpay_item_check)).setChecked(
				Boolean.TRUE.equals(pay_select.get(position)));
		return convertView;
	}

	private String limit(String money) {
		// Only the exact string "0.00" means no limit, so "0.00" shows "无限制"; any other value goes
		// through BaseTools.NumToWan and gets "元" appended.
		return "0.00".equals(money) ? "无限制" : BaseTools.NumToWan(money) + "元";
	}
}
