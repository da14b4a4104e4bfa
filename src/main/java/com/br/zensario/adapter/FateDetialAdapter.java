/*
 * Shows one row per Pt_info channel with its name tinted in the channel's hex color and its icon
 * loaded through Universal Image Loader. Each row also has two containers filled with sub-views
 * built from the channel's Ct_info entries. Entries with ctid "10" go into linear_balance1 and
 * show the daily limit. Entries with ctid "11" go into linear_balance2 and show the
 * per-transaction limit. Entries with any other ctid are skipped. Both containers are cleared on
 * each bind, because a recycled row would otherwise keep the sub-views from earlier binds.
 */
package com.br.zensario.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
public class FateDetialAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Pt_info> list;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public FateDetialAdapter(Context context, ArrayList<Pt_info> list) {
		super();
		this.context = context;
		this.list = list;
		// The loader is the shared singleton, and the constructor calls init on it with the
		// default configuration. The options use the same drawable while an image loads, when the
		// URI is empty and when loading fails. Images are cached in memory and on disc.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.iconfont_yinlianzhifu)
				.showImageForEmptyUri(R.drawable.iconfont_yinlianzhifu).showImageOnFail(R.drawable.iconfont_yinlianzhifu)
				.cacheInMemory(true).cacheOnDisc(true).build();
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_fate_detial_item, null);
			holder.text_bank = (TextView) convertView.findViewById(R.id.fragment_update_text_bank);
			holder.iv_bank_icon = (ImageView) convertView.findViewById(R.id.iv_update_bank_icon);
			holder.text_limit = (TextView) convertView.findViewById(R.id.fragment_update_text_limit);
			holder.linear_balance1 = (LinearLayout) convertView.findViewById(R.id.fragment_update_linear_balance1);
			holder.linear_balance2 = (LinearLayout) convertView.findViewById(R.id.fragment_update_linear_balance2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Pt_info info = list.get(position);
		holder.text_bank.setText(info.getPt_name());
		// pt_color is expected as bare hex digits, so "FF0000" becomes "#FF0000". Color.parseColor
		// throws IllegalArgumentException on an empty or malformed value.
		holder.text_bank.setTextColor(Color.parseColor("#" + info.getPt_color()));
		// The image URL is AppConfig.SERVER_HOST followed directly by the channel's relative icon
		// path.
		imageLoader.displayImage(AppConfig.SERVER_HOST + list.get(position).getPt_icon(), holder.iv_bank_icon, options);
		ArrayList<Ct_info> ct_list = info.getCt_info();
		// Clearing must come before the loop, otherwise each rebind of a recycled row would stack
		// more sub-views.
		holder.linear_balance1.removeAllViews();
		holder.linear_balance2.removeAllViews();
		// Each matching entry adds its own sub-view, so two entries with the same ctid produce two
		// stacked sub-views in the same container.
		for (int i = 0; i < ct_list.size(); i++) {
			if (ct_list.get(i).getCtid().equals("10")) {
				LinearLayout view = (LinearLayout) LayoutInflater.from(
						context).inflate(R.layout.update_new_item_text, null);
				TextView text_fate = (TextView) view
						.findViewById(R.id.update_item_text_fate);
				TextView text_fee = (TextView) view
						.findViewById(R.id.update_item_text_charge);
				TextView text_limit = (TextView) view
						.findViewById(R.id.update_item_text_fee);
				// fee_rate is a fraction string, multiplied by 100 and printed with two decimals,
				// so "0.006" becomes "0.60", followed by a small gray "%". A non-numeric rate
				// makes parseFloat throw NumberFormatException.
				text_fate
						.setText(Html
								.fromHtml(String
										.format("%.2f",
												(Float.parseFloat(ct_list.get(i)
														.getFee_rate()) * 100))
										+ "<small><font color=#666666 size=8sp>"
										+ "%"
										+ "</font></small>"));
				text_fate.setTextColor(context.getResources().getColor(
						R.color.text_black_color));
				// Only the exact string "0.00" counts as no daily limit; "0" or "0.0" goes through
				// BaseTools.NumToWan instead.
				if (info.getDay_max().equals("0.00")) {
					text_limit.setText("当日无限制");
				} else {
					text_limit.setText(Html.fromHtml("当日"
							+ "<font color=#666666>"
							+ BaseTools.NumToWan(info
									.getDay_max())
							+ "</font>"
							+ "</font>"
							+ "<small><font color=#666666 size=8sp>"
							+ "元" + "</font></small>"));
				}
				// The fixed fee is shown as given, followed by 元 and a small gray "/笔".
				text_fee.setText(Html.fromHtml(ct_list.get(i).getFee_static()
						+ "元"
						+ "<small><font color=#666666 size=8sp>"
						+ "/笔" + "</font></small>"));
				view.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
				holder.linear_balance1.addView(view);
			} else if (ct_list.get(i).getCtid().equals("11")) {
				LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.update_new_item_text, null);
				TextView text_fate = (TextView) view.findViewById(R.id.update_item_text_fate);
				TextView text_fee = (TextView) view.findViewById(R.id.update_item_text_charge);
				TextView text_limit = (TextView) view.findViewById(R.id.update_item_text_fee);
				text_fate.setText(Html.fromHtml(String.format("%.2f",(Float.parseFloat(ct_list.get(i).getFee_rate()) * 100)) + "<small><font color=#666666 size=8sp>"+ "%"+ "</font></small>"));
				text_fate.setTextColor(context.getResources().getColor(R.color.text_black_color));
				text_fee.setText(Html.fromHtml(ct_list.get(i) .getFee_static()
						+ "元"
						+ "<small><font color=#666666 size=8sp>"
						+ "/笔" + "</font></small>"));
				// As with the daily limit, only the exact string "0.00" means unlimited.
				if (info.getMax().equals("0.00")) {
					text_limit.setText("单笔无限制");
				} else {
					text_limit.setText(Html.fromHtml("单笔" + "<font color=#666666>"
							+ BaseTools.NumToWan(info.getMax())
							+ "</font>"
							+ "<small><font color=#666666 size=8sp>"
							+ "元" + "</font></small>"));
				}
				view.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
				holder.linear_balance2.addView(view);
			}
		}
		return convertView;
	}

	class Holder {
		private TextView text_bank, text_limit;
		private LinearLayout linear_balance1, linear_balance2;
		private ImageView iv_bank_icon;
	}

}
