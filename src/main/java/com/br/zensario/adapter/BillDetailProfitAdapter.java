/*
 * Binds profit records to list rows and picks one of two displays from the static
 * ProfitFragment.type. The contribution display shows the member's level name; the upgrade display
 * shows the upgrade memo and amount. Both mask the member's name, show the mobile number and time,
 * render the profit amount in red through Html.fromHtml, and pick the avatar from the level code.
 * Child views are cached per row in a Holder and reused when a row is recycled.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.entity.BillDetailProfitItem;
import com.br.zensario.fragment.ProfitFragment;
import com.br.zensario.util.ConvertTime;

import java.util.ArrayList;

public class BillDetailProfitAdapter extends BaseAdapter {
	private ArrayList<BillDetailProfitItem> profitList;
	private Context context;
	/**
	 * Codes compared against ProfitFragment.type. Index 0 selects the contribution display and
	 * index 1 the upgrade display.
	 */
	String typeList[] = {"3", "6"};

	public BillDetailProfitAdapter(Context context,ArrayList<BillDetailProfitItem> profitList) {
		this.context = context;
		this.profitList = profitList;
	}

	@Override
	public int getCount() {
		return profitList == null ? 0 : profitList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return profitList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// Inflates the row once and stores its child views in a Holder on the tag; recycled
			// rows take the else branch.
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_profit_detail_bill, null);
			holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.tv_profit_money = (TextView) convertView.findViewById(R.id.tv_profit_money);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_username_upgrade = (TextView) convertView.findViewById(R.id.tv_username_upgrade);
			holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
			holder.iv_user_icon = (ImageView) convertView.findViewById(R.id.iv_user_icon);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BillDetailProfitItem info = profitList.get(position);
		holder.tv_order_time.setText(ConvertTime.converttime1(info.getAddtime()));
		holder.tv_phone.setText(info.getUs_mobile());
		String lfid = info.getLevel();
		// ProfitFragment.type is static and is read on every bind, so each row follows the mode in
		// effect when it is bound. Type "3" and any unmatched value render the same way.
		if(ProfitFragment.type.equals(typeList[0])){
			holder.tv_username.setVisibility(View.VISIBLE);
			// A name longer than one character is masked to its first character plus "**", e.g. a
			// three-character name shows its first character followed by "**". A name of one
			// character, or an empty one, is shown unchanged.
			if(info.getUs_name().length() > 1){
				holder.tv_username.setText(info.getUs_name().substring(0, 1) + "**");
			}else{
				holder.tv_username.setText(info.getUs_name());
			}
			holder.tv_username_upgrade.setVisibility(View.GONE);
			holder.tv_job.setText(info.getLf_name());
			// Html.fromHtml draws the amount and currency sign in red after the plain label.
			holder.tv_profit_money.setText(Html.fromHtml("贡献分润<font color=red>￥" + info.getMoney() + "</font>"));
			// The level picks the avatar: "1", "2" and "3" each have their own drawable, while "9"
			// and every other level share one.
			if(lfid.toString().equals("1")){
				holder.iv_user_icon.setImageResource(R.drawable.zd_tx);
			}else if(lfid.toString().equals("2")){
				holder.iv_user_icon.setImageResource(R.drawable.wdsh_dz);
			}else if(lfid.toString().equals("3")){
				holder.iv_user_icon.setImageResource(R.drawable.wdsh_lb);
			}else if(lfid.toString().equals("9")){
				holder.iv_user_icon.setImageResource(R.drawable.wdsh_dl);
			}else{
				holder.iv_user_icon.setImageResource(R.drawable.wdsh_dl);
			}
		}else if(ProfitFragment.type.equals(typeList[1])){
			// Both name views are set to shown or hidden in every branch, because a recycled row
			// may come from the other mode.
			holder.tv_username_upgrade.setVisibility(View.VISIBLE);
			holder.tv_username.setVisibility(View.GONE);
			if(info.getUs_name().length() > 1){
				holder.tv_username_upgrade.setText(info.getUs_name().substring(0, 1) + "**");
			}else{
				holder.tv_username_upgrade.setText(info.getUs_name());
			}
			// In upgrade mode, the job line shows the upgrade memo followed by the upgrade amount
			// instead of the level name.
			holder.tv_job.setText(info.getUpgrade_memo() + "￥" + info.getUpgrade_money());
			holder.tv_profit_money.setText(Html.fromHtml("升级分润<font color=red>￥" + info.getMoney() + "</font>"));
			if(lfid.toString().equals("1")){
				holder.iv_user_icon.setImageResource(R.drawable.zd_tx);
			}else if(lfid.toString().equals("2")){
				holder.iv_user_icon.setImageResource(R.drawable.wdsh_dz);
			}else if(lfid.toString().equals("3")){
				holder.iv_user_icon.setImageResource(R.drawable.wdsh_lb);
			}else if(lfid.toString().equals("9")){
				holder.iv_user_icon.setImageResource(R.drawable.wdsh_dl);
			}else{
				holder.iv_user_icon.setImageResource(R.drawable.wdsh_dl);
			}
		}else{
			holder.tv_username.setVisibility(View.VISIBLE);
			holder.tv_username_upgrade.setVisibility(View.GONE);
			if(info.getUs_name().length() > 1){
				holder.tv_username.setText(info.getUs_name().substring(0, 1) + "**");
			}else{
				holder.tv_username.setText(info.getUs_name());
			}
			holder.tv_job.setText(info.getLf_name());
			holder.tv_profit_money.setText(Html.fromHtml("贡献分润<font color=red>￥" + info.getMoney() + "</font>"));
			if(lfid.toString().equals("1")){
				holder.iv_user_icon.setImageResource(R.drawable.zd_tx);
			}else if(lfid.toString().equals("2")){
				holder.iv_user_icon.setImageResource(R.drawable.wdsh_dz);
			}else if(lfid.toString().equals("3")){
				holder.iv_user_icon.setImageResource(R.drawable.wdsh_lb);
			}else if(lfid.toString().equals("9")){
				holder.iv_user_icon.setImageResource(R.drawable.wdsh_dl);
			}else{
				holder.iv_user_icon.setImageResource(R.drawable.wdsh_dl);
			}
		}
		return convertView;
	}
	
	class Holder {
		private TextView tv_order_time, tv_profit_money, tv_job, tv_phone, tv_username, tv_username_upgrade;
		private ImageView iv_user_icon;
	}

}
