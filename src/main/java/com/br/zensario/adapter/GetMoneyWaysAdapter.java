/*
 * Lists the fee-rate options to choose from. Each row shows ct_name, a description taken from the
 * stored user info for the first two rows, and the rate formatted as a percentage. Rows are
 * recycled through a ViewHolder kept in the view tag.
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
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.fee_rateInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GetMoneyWaysAdapter extends BaseAdapter {
	private ArrayList<fee_rateInfo> fee_rate;
	private Context context;

	public GetMoneyWaysAdapter(Context context,
			ArrayList<fee_rateInfo> fee_rate) {
		super();
		this.fee_rate = fee_rate;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Expects a non-null list; unlike the other adapters, there is no null check here.
		return fee_rate.size();
	}

	@Override
	public Object getItem(int position) {
		// Every row reports a null item and an id of 0, so callers must index fee_rate by position
		// themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_wallet_pay_way_item, null);
			viewHolder.rela_item = (RelativeLayout) convertView
					.findViewById(R.id.dailog_rela_bankitem_pay_way);
			viewHolder.text_name = (TextView) convertView
					.findViewById(R.id.dailog_text_bankname_pay_way);
			viewHolder.text_time = (TextView) convertView
					.findViewById(R.id.dailog_text_bankname_time);
			viewHolder.text_charge = (TextView) convertView
					.findViewById(R.id.dailog_text_handle_charge);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (com.br.zensario.adapter.GetMoneyWaysAdapter.ViewHolder) convertView
					.getTag();

		}
		viewHolder.text_name.setText(fee_rate.get(position).getCt_name());
		// Only rows 0 and 1 get a description, desc_t0 and desc_t1 from the stored user info. Rows
		// past index 1 are left blank, so a recycled row does not keep another row's description.
		if (position == 0) {
			viewHolder.text_time.setText(SPConfig.getInstance(context).getUserInfo().getGlobal().getDesc_t0());
		} else if (position == 1) {
			viewHolder.text_time.setText(SPConfig.getInstance(context).getUserInfo().getGlobal().getDesc_t1());
		} else {
			viewHolder.text_time.setText("");
		}

		// The rate is a fraction string, and the "0.00%" pattern multiplies by 100, so "0.0055"
		// shows as "0.55%". A non-numeric value makes Double.valueOf throw NumberFormatException.
		double feeRate = Double.valueOf(fee_rate.get(position).getFee_rate());
		DecimalFormat df = new DecimalFormat("0.00%");
		viewHolder.text_charge.setText(df.format(feeRate));
		return convertView;
	}

	class ViewHolder {
		private RelativeLayout rela_item;
		private TextView text_name, text_time, text_charge;

	}

}
