/*
 * Lists upgrade levels with their price and lets the user start a paid upgrade to a higher level.
 * Each row compares the level id with the current user's level id from SPConfig and shows the go
 * button only for higher levels. Tapping it calls nextStep, which branches on the profile status:
 * a prompt to complete the user's data, a notice that review is pending, or, for an approved
 * profile, the progress dialog and getOrderSn. getOrderSn asks the server for an order number and,
 * on success, opens Order_PayActivity with that number, the amount and the upgrade order type.
 */
package com.br.zensario.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.br.zensario.R;
import com.br.zensario.activity.MyDataNewActivity;
import com.br.zensario.activity.Order_PayActivity;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.Level_feeInfo;
import com.br.zensario.entity.RegisterInfo;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;
import com.br.zensario.util.DialogUtil;

import java.util.ArrayList;

/**
 * 会员升级列表adapter
 * 
 */
public class UpdateListAdapter extends BaseAdapter {
	private SPConfig spConfig;
	private Context context;
	private ArrayList<Level_feeInfo> list;
	/**
	 * Profile status as last read by nextStep; it is only used within that call.
	 */
	private String is_examine;
	/**
	 * Created once per adapter and not cancelable, so the user cannot close it while the order
	 * request runs; the callbacks in getOrderSn close it.
	 */
	private ProgressDialog pb;

	public UpdateListAdapter(Context context, ArrayList<Level_feeInfo> list) {
		super();
		this.context = context;
		this.list = list;
		this.spConfig = SPConfig.getInstance(context);
		pb = new ProgressDialog(context);
		pb.setMessage(context.getResources().getString(R.string.get_order_sn));
		pb.setCancelable(false);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.update_list_item, null);
			holder.text_name = (TextView) convertView
					.findViewById(R.id.update_list_item_text_name);
			holder.text_money = (TextView) convertView
					.findViewById(R.id.update_list_item_text_money);
			holder.text_go = (TextView) convertView
					.findViewById(R.id.update_list_item_text_go);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String lfid = list.get(position).getId();
		holder.text_name.setText(list.get(position).getName());
		// The price is the raw fee_upgrade string after a yuan sign.
		holder.text_money.setText("￥" + list.get(position).getFee_upgrade());
		// The user's own level id is read from stored user info on every bind; each link of this
		// chain must be non-null.
		String my_lfid = spConfig.getUserInfo().getProfile().getLevel().getId();
		// Ids are compared as integers, so only levels above the user's are offered: with my_lfid
		// "2", a row with id "3" shows the button and rows "1" and "2" hide it. A non-numeric id
		// throws NumberFormatException.
		if (Integer.parseInt(my_lfid) >= Integer.parseInt(lfid)) {
			holder.text_go.setVisibility(View.GONE);
		} else {
			holder.text_go.setVisibility(View.VISIBLE);
		}
		// The listener is replaced on every bind, so a recycled row's button acts on its current
		// position and not the one it first showed.
		holder.text_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextStep(list.get(position).getId(), list.get(position)
						.getFee_upgrade());
			}
		});
		return convertView;
	}

	private void nextStep(String lfid, final String money) {
		is_examine = spConfig.getUserInfo().getProfile().getStatus();
		// "2" builds a 提示 dialog asking the user to complete their data, and its confirm callback
		// starts MyDataNewActivity. "0" only says review is pending. "1" goes on to order
		// creation. Any other status does nothing.
		if (is_examine.equals("2")) {
			DialogUtil dialogUtil = new DialogUtil(context, "提示",
					1, new DialogUtil.OnCancleAndConfirmListener() {
						@Override
						public void confirm() {
							context.startActivity(new Intent(
									context, MyDataNewActivity.class));
						}

						@Override
						public void cancle() {
						}
					});
			TextView content = new TextView(context);
			content.setText("请完善资料");
			dialogUtil.setContent(content);
		} else if (is_examine.equals("0")) {
			DialogUtil dialogUtil = new DialogUtil(context, "提示",
					1, new DialogUtil.OnCancleAndConfirmListener() {
						@Override
						public void confirm() {
						}

						@Override
						public void cancle() {
						}
					});
			TextView content = new TextView(context);
			content.setText("还在审核中，请等待");
			dialogUtil.setContent(content);
		} else if (is_examine.equals("1")) {
			// Shown before the request starts; onSuccess or onFailure dismisses it.
			pb.show();
			getOrderSn(lfid, money);
		}
	}

	void getOrderSn(String lfid, final String money) {
		RegisterInfo params = new RegisterInfo();
		params.setLfid(lfid);
		// Only the chosen level id is sent to User_UpdateUrl; 6 and AppConfig.PFID are passed to
		// RequestParam as given.
		RequestParam param = new RequestParam(WebSite.User_UpdateUrl, params,
				context,
				6,
				AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				pb.dismiss();
				// The success result is cast to String and used as the order number; a result of
				// any other type throws ClassCastException here, after the dialog is already
				// closed.
				String sn = (String) result;
				Bundle bundle = new Bundle();
				bundle.putString("sn", sn);
				bundle.putString("money", money);
				bundle.putString("type_name", "付费升级");
				// Extras for Order_PayActivity: the order number, the amount from the clicked row,
				// a type name, and order type "3", which marks a member upgrade.
				bundle.putString("order_type", "3");// 3:会员升级
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(context, Order_PayActivity.class);
				context.startActivity(intent);
			}

			@Override
			public void onFailure(String message) {
				// On failure the server message is shown as a toast and the dialog is closed,
				// leaving the user on the list to try again.
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				pb.dismiss();
			}
		});
	}

	class Holder {
		private TextView text_name;
		private TextView text_money;
		private TextView text_go;
	}
}
