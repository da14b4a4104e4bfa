package com.br.zensario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.zensario.R;

/**
 * 钱包账户功能（余额、分润、龙虎榜、账单、费率、升级）的adapter
 */
public class MyGridViewOneAdapter extends BaseAdapter {
	private Context context;
	private String[] img_text;
	private int[] imgs;

	public MyGridViewOneAdapter(Context context, String[] img_text, int[] imgs) {
		super();
		this.context = context;
		this.img_text = img_text;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		return img_text.length;
	}

	@Override
	public Object getItem(int position) {
		return img_text[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_grid_one_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.grid_one_img))
				.setImageResource(imgs[position]);
		((TextView) convertView.findViewById(R.id.grid_one_text))
				.setText(img_text[position]);
		return convertView;
	}
}
