/*
 * Builds the rows of a list of profit-share bill entries and reuses inflated rows through a Holder
 * stored as the view tag. getView fills each row from the BillDetailProfitItem at that position.
 * Every row shows "+" and the amount in the same color. The rest of the row's wording depends on
 * the static ProfitFragment.type, compared against the two codes in typeList. That field is read
 * only while a row is being bound, so a change to it shows up only after the list rebinds its
 * rows.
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
import com.br.zensario.entity.BillDetailProfitItem;
import com.br.zensario.fragment.ProfitFragment;
import com.br.zensario.util.ConvertTime;

import java.util.ArrayList;

/**
 * 我的钱包===》分润适配器
 */
public class DetailProfitAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BillDetailProfitItem> profitList;
	/**
	 * Type codes compared against ProfitFragment.type: index 0 is "3" and index 1 is "6", both set
	 * in the constructor.
	 */
	String[] typeList = new String[2];

	/**
	 * @param context
	 * @param profitList
	 */
	public DetailProfitAdapter(Context context,
			ArrayList<BillDetailProfitItem> profitList) {
		super();
		this.context = context;
		this.profitList = profitList;
		typeList[0] = "3";
		typeList[1] = "6";
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never asks getView for a row in that
		// case.
		return profitList == null ? 0 : profitList.size();
	}

	@Override
	public Object getItem(int position) {
		return profitList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a fresh row is inflated and searched with findViewById; a recycled row gets its
		// cached Holder back from the tag.
		if (convertView == null) {
			holder = new Holder();
			// 获得view
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bill_new_item, null);
			holder.text_sn = (TextView) convertView
					.findViewById(R.id.bill_item_text_order_no);
			holder.text_tongdao = (TextView) convertView
					.findViewById(R.id.bill_item_text_fate_ago);
			holder.text_time = (TextView) convertView
					.findViewById(R.id.bill_item_text_time);
			holder.text_action = (TextView) convertView
					.findViewById(R.id.bill_item_text_action);
			holder.text_money = (TextView) convertView
					.findViewById(R.id.bill_item_text_money);
			holder.text_type = (TextView) convertView
					.findViewById(R.id.bill_item_text_type);
			holder.text_balance = (TextView) convertView
					.findViewById(R.id.bill_item_text_balance);
			holder.text_fate = (TextView) convertView
					.findViewById(R.id.bill_item_text_fate);
			holder.text_getmoney_status = (TextView) convertView
					.findViewById(R.id.bill_item_text_getmoney_status);
			holder.rela = (LinearLayout) convertView
					.findViewById(R.id.bill_item_rela);
			holder.layout_bill_item_fate = (LinearLayout) convertView
					.findViewById(R.id.layout_bill_item_fate);
			holder.layout_bill_item = (RelativeLayout) convertView
					.findViewById(R.id.layout_bill_item);
			convertView.setTag(holder);

		} else // 获得缓存对象
		{
			holder = (Holder) convertView.getTag();
		}
		if (profitList != null) {
			BillDetailProfitItem info = null;
			// 获取list
			info = profitList.get(position);
			holder.text_time.setText(ConvertTime.converttime1(info.getAddtime()));
			holder.text_action.setText("+");
			holder.text_action.setTextColor(context.getResources().getColor(
					R.color.bill_bule));
			// Visibility is set again on every bind because rows are recycled: a row last bound
			// under type "6" has text_tongdao hidden, and the later setVisibility(VISIBLE) shows
			// it again.
			holder.rela.setVisibility(View.VISIBLE);
			holder.layout_bill_item_fate.setVisibility(View.VISIBLE);
			holder.text_sn.setVisibility(View.GONE);
			holder.text_tongdao.setVisibility(View.VISIBLE);
			String money = info.getMoney();
			{
				/* 进账 */
				holder.text_getmoney_status.setVisibility(View.INVISIBLE);

				holder.text_money.setText(money);
				holder.text_money.setTextColor(context.getResources().getColor(
						R.color.bill_bule));
			}
			// Type "3": the name is masked to its first character plus "**", so "ABC" becomes
			// "A**". The detail line is the mobile number, three spaces, then lf_name.
			if (ProfitFragment.type.equals(typeList[0])) {
				// A name of one character, or an empty name, is shown unchanged.
				if (info.getUs_name().length() > 1) {
					holder.text_tongdao.setText(info.getUs_name()
							.substring(0, 1) + "**");
				} else {
					holder.text_tongdao.setText(info.getUs_name());
				}
				holder.text_fate.setText(info.getUs_mobile() + "   "
						+ info.getLf_name());
				holder.text_type.setText("分润收入");

			} else if (ProfitFragment.type.equals(typeList[1])) {
				// Type "6": the name is hidden and the detail shows the upgrade memo and amount,
				// so memo "X" with money "99" gives "X ¥99". The label is the same as for type
				// "3".
				holder.text_tongdao.setVisibility(View.GONE);
				holder.text_fate.setText(info.getUpgrade_memo() + " ¥"
						+ info.getUpgrade_money());
				holder.text_type.setText("分润收入");
			} else {
				// Any other type uses the same masking and detail as type "3", but with the 升级收入
				// label.
				if (info.getUs_name().length() > 1) {
					holder.text_tongdao.setText(info.getUs_name()
							.substring(0, 1) + "**");
				} else {
					holder.text_tongdao.setText(info.getUs_name());
				}
				holder.text_fate.setText(info.getUs_mobile() + "   "
						+ info.getLf_name());
				holder.text_type.setText("升级收入");
			}

		}
		return convertView;
	}

	class Holder {
		private TextView text_sn, text_time, text_action, text_money,
				text_tongdao, text_type, text_balance, text_fate,
				text_getmoney_status;
		private LinearLayout rela, layout_bill_item_fate;
		private RelativeLayout layout_bill_item;
	}
}
