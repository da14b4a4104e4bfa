/*
 * Builds the same kind of row as UpdateAdapter, but from the layouts fragment_update_fee_item_new
 * and update_item_text_new, and with plain text instead of HTML styling. The containers are the
 * other way round: ctid "10" sub-rows, with the daily limit from day_max, go into linear_balance2.
 * Ctid "11" sub-rows, with the per-transaction limit from max, go into linear_balance1. Other
 * ctids are skipped. Rows are recycled through a Holder kept as the view tag, and both containers
 * are cleared before each refill.
 */
package com.br.zensario.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.entity.Ct_info;
import com.br.zensario.entity.Pt_info;
import com.br.zensario.util.BaseTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class UpdateAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<Pt_info> list;
	private ImageLoader imageLoader;
	/**
	 * One placeholder drawable covers loading, an empty URI and failure; icons are cached in
	 * memory and on disk.
	 */
	private DisplayImageOptions options;

	public UpdateAdapter2(Context context, ArrayList<Pt_info> list) {
		super();
		this.context = context;
		this.list = list;
		// 下载图片类
		imageLoader = ImageLoader.getInstance();
		// Configures the shared ImageLoader singleton with default settings for this context
		// before any icon is requested.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// 图片下载选项
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.iconfont_yinlianzhifu)
				.showImageForEmptyUri(R.drawable.iconfont_yinlianzhifu)
				.showImageOnFail(R.drawable.iconfont_yinlianzhifu)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list.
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
		// Only a new row is inflated; a recycled row gets its Holder back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_update_fee_item_new, null);
			holder.text_bank = (TextView) convertView
					.findViewById(R.id.fragment_update_text_bank);
			holder.iv_update_bank_icon = (ImageView) convertView
					.findViewById(R.id.iv_update_bank_icon);
			holder.linear_balance1 = (LinearLayout) convertView
					.findViewById(R.id.fragment_update_linear_balance1);
			holder.linear_balance2 = (LinearLayout) convertView
					.findViewById(R.id.fragment_update_linear_balance2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Pt_info info = list.get(position);

		holder.text_bank.setText(info.getPt_name());
		// pt_color is hex digits without the hash, e.g. "3366CC" becomes "#3366CC"; an invalid
		// value makes Color.parseColor throw.
		holder.text_bank.setTextColor(Color.parseColor("#" + info.getPt_color()));

		imageLoader.displayImage(AppConfig.SERVER_HOST
				+ list.get(position).getPt_icon(), holder.iv_update_bank_icon,
				options);

		ArrayList<Ct_info> ct_list = info.getCt_info();

		// Clears sub-rows left over from the item this recycled row showed before; without this
		// they would pile up on every scroll.
		holder.linear_balance1.removeAllViews();
		holder.linear_balance2.removeAllViews();
		for (int i = 0; i < ct_list.size(); i++) {
			ct_list.get(i).getCt_name();
			if (ct_list.get(i).getCtid().equals("10")) {
				LinearLayout view = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.update_item_text_new, null);
				TextView text_fate = (TextView) view
						.findViewById(R.id.update_item_text_fate1);
				TextView text_fee = (TextView) view
						.findViewById(R.id.update_item_text_fee1);
				// The ids here end in 1 and belong to update_item_text_new, not to the layout used
				// by UpdateAdapter.
				TextView text_limit = (TextView) view
						.findViewById(R.id.update_item_text_limit1);
				// 截取至百分位
				text_fate.setText(String.format("%.2f",
						Float.parseFloat(ct_list.get(i).getFee_rate()) * 100)
						+ "%");
				// The rate above is fee_rate times 100 to two decimals plus "%", e.g. "0.006"
				// shows "0.60%"; a non-numeric rate throws NumberFormatException. Only the exact
				// string "0.00" means no daily cap.
				if (info.getDay_max().equals("0.00")) {
					text_limit.setText("当日无限制");
				} else {
					// The NumToWan result follows "当日" directly, with no 元 unit appended.
					text_limit.setText("当日"
							+ BaseTools.NumToWan(info.getDay_max()));
				}

				// e.g. fee_static "2" shows "2元/笔".
				text_fee.setText(ct_list.get(i).getFee_static() + "元/笔");
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				// In this adapter ctid "10" sub-rows go into linear_balance2.
				holder.linear_balance2.addView(view);
			} else if (ct_list.get(i).getCtid().equals("11")) {
				LinearLayout view = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.update_item_text_new, null);
				TextView text_fate = (TextView) view
						.findViewById(R.id.update_item_text_fate1);
				TextView text_fee = (TextView) view
						.findViewById(R.id.update_item_text_fee1);
				TextView text_limit = (TextView) view
						.findViewById(R.id.update_item_text_limit1);
				// 截取至百分位
				text_fate.setText(String.format("%.2f",
						Float.parseFloat(ct_list.get(i).getFee_rate()) * 100)
						+ "%");
				text_fee.setText(ct_list.get(i).getFee_static() + "元/笔");
				// Only the exact "0.00" means no per-transaction cap; otherwise "单笔" is followed
				// by the NumToWan result.
				if (info.getMax().equals("0.00")) {
					text_limit.setText("单笔无限制");
				} else {
					text_limit.setText("单笔"
							+ BaseTools.NumToWan(info.getMax()));
				}
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				// Ctid "11" sub-rows go into linear_balance1.
				holder.linear_balance1.addView(view);
			}
		}
		return convertView;
	}

	class Holder {
		private ImageView iv_update_bank_icon;
		private TextView text_bank;
		private TextView text_limit;
		private LinearLayout linear_balance1;
		private LinearLayout linear_balance2;
	}
}
