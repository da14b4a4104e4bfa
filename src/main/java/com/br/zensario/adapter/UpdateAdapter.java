/*
 * Builds one list row per Pt_info: the item's name in its own colour, its icon loaded from the
 * server, and one inflated sub-row for each matching Ct_info entry inside two containers. Entries
 * whose ctid is "10" go into linear_balance1 and show a daily limit taken from day_max. Entries
 * whose ctid is "11" go into linear_balance2 and show a per-transaction limit taken from max.
 * Other ctids are skipped. Rows are recycled through a Holder kept as the view tag, so each
 * getView call first clears both containers and then refills them.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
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

/**
 * 会员升级的信用卡类型列表adapter
 * 
 */
public class UpdateAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Pt_info> list;
	/**
	 * Shared ImageLoader singleton; the constructor configures it with the library defaults for
	 * this context before any row asks it to load an icon.
	 */
	private ImageLoader imageLoader;
	/**
	 * The same placeholder drawable is shown while loading, for an empty URI and on failure;
	 * loaded icons are cached both in memory and on disk.
	 */
	private DisplayImageOptions options;

	public UpdateAdapter(Context context, ArrayList<Pt_info> list) {
		super();
		this.context = context;
		this.list = list;
		// 下载图片类
		imageLoader = ImageLoader.getInstance();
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
		// A null list counts as empty, so the adapter can be created before its data arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot and not the item if the list
		// is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
			throws NumberFormatException {
		Holder holder;
		// Views are inflated and looked up only for a new row; a recycled row reuses the Holder
		// saved as its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_update_fee_new_item, null);
			holder.text_bank = (TextView) convertView
					.findViewById(R.id.fragment_update_text_bank);
			holder.iv_bank_icon = (ImageView) convertView
					.findViewById(R.id.iv_update_bank_icon);
			holder.text_limit = (TextView) convertView
					.findViewById(R.id.fragment_update_text_limit);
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
		// pt_color is expected as hex digits without the hash, e.g. "FF6600" becomes "#FF6600"; a
		// malformed value makes Color.parseColor throw IllegalArgumentException.
		holder.text_bank.setTextColor(Color.parseColor("#" + info.getPt_color()));
		// Icon URL is SERVER_HOST followed directly by the pt_icon path.
		imageLoader.displayImage(AppConfig.SERVER_HOST
				+ list.get(position).getPt_icon(), holder.iv_bank_icon, options);
		ArrayList<Ct_info> ct_list = info.getCt_info();
		// A recycled row still holds the sub-rows of the item it showed before, so both containers
		// are emptied before this item's entries are added.
		holder.linear_balance1.removeAllViews();
		holder.linear_balance2.removeAllViews();
		// Entries are handled in list order and each match adds another sub-row, so two entries
		// with ctid "10" both appear in linear_balance1.
		for (int i = 0; i < ct_list.size(); i++) {
			if (ct_list.get(i).getCtid().equals("10")) {
				LinearLayout view = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.update_new_item_text, null);
				TextView text_fate = (TextView) view
						.findViewById(R.id.update_item_text_fate);
				TextView text_fee = (TextView) view
						.findViewById(R.id.update_item_text_charge);
				// text_limit is found by the update_item_text_fee id and text_fee by
				// update_item_text_charge, so the names and ids do not line up.
				TextView text_limit = (TextView) view
						.findViewById(R.id.update_item_text_fee);
				// 截取至百分位
				text_fate
						.setText(Html
								.fromHtml(String.format("%.2f",
										Float.parseFloat(ct_list.get(i)
												.getFee_rate()) * 100)
										+ "<small><font color=#666666 size=8sp>"
										+ "%" + "</font></small>"));
				// The rate above is fee_rate times 100 to two decimals with a small grey percent
				// sign, e.g. "0.006" gives "0.60%"; a non-numeric fee_rate throws
				// NumberFormatException out of getView.
				text_fate
						.setTextColor(context.getResources().getColor(
								R.color.text_black_color));
				// Only the exact string "0.00" means no daily cap; any other day_max is passed
				// through BaseTools.NumToWan and shown after "当日" with the unit 元.
				if (info.getDay_max().equals("0.00")) {
					text_limit.setText("当日无限制");
				} else {
					text_limit
							.setText(Html
									.fromHtml("当日" + "<font color=#666666>"
											+ BaseTools.NumToWan(info
													.getDay_max())
											+ "</font></font><small><font color=#666666 size=8sp>"
											+ "元" + "</font></small>"));
				}
				// Fixed fee per transaction, e.g. fee_static "2" shows as "2元" followed by a small
				// "/笔".
				text_fee.setText(Html.fromHtml(ct_list.get(i).getFee_static()
						+ "元"
						+ "<small><font color=#666666 size=8sp>" + "/笔"
						+ "</font></small>"));
				// The sub-row was inflated with a null parent, so its layout params are set here
				// to fill the container.
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				holder.linear_balance1.addView(view);
			} else if (ct_list.get(i).getCtid().equals("11")) {
				// Same sub-row as the "10" branch, but the limit comes from max as a
				// per-transaction cap and the row goes into linear_balance2.
				LinearLayout view = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.update_new_item_text, null);
				TextView text_fate = (TextView) view
						.findViewById(R.id.update_item_text_fate);
				TextView text_fee = (TextView) view
						.findViewById(R.id.update_item_text_charge);
				TextView text_limit = (TextView) view
						.findViewById(R.id.update_item_text_fee);
				// 截取至百分位
				text_fate
						.setText(Html
								.fromHtml(String.format("%.2f",
										Float.parseFloat(ct_list.get(i)
												.getFee_rate()) * 100)
										+ "<small><font color=#666666 size=8sp>"
										+ "%" + "</font></small>"));
				text_fate
						.setTextColor(context.getResources().getColor(
								R.color.text_black_color));
				text_fee.setText(Html.fromHtml(ct_list.get(i).getFee_static()
						+ "元"
						+ "<small><font color=#666666 size=8sp>" + "/笔"
						+ "</font></small>"));
				// As with day_max, only the exact "0.00" means no per-transaction limit.
				if (info.getMax().equals("0.00")) {
					text_limit.setText("单笔无限制");
				} else {
					text_limit
							.setText(Html
									.fromHtml("单笔"
											+ "<font color=#666666>"
											+ BaseTools.NumToWan(info.getMax())
											+ "</font>"
											+ "<small><font color=#666666 size=8sp>"
											+ "元" + "</font></small>"));
				}
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				holder.linear_balance2.addView(view);
			}
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	class Holder {
		private ImageView iv_bank_icon;
		private TextView text_bank;
		private TextView text_limit;
		private LinearLayout linear_balance1;
		private LinearLayout linear_balance2;
	}
}
