/*
 * Binds parallel arrays of labels and image resources into grid cells, one cell per label. The
 * public constructor uses the top-entry cell layout. The protected constructor lets a subclass
 * supply another layout, which must contain the grid_top_img and grid_top_text views.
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

/**
 * 钱包顶部支付入口（当面付、扫码付、商家版）的adapter
 */
public class MyGridTopAdapter extends BaseAdapter {
	private Context context;
	private String[] img_text;
	private int[] imgs;
	private int layout;

	public MyGridTopAdapter(Context context, String[] img_text, int[] imgs) {
		this(context, img_text, imgs, R.layout.my_grid_top_item);
	}

	protected MyGridTopAdapter(Context context, String[] img_text, int[] imgs, int layout) {
		super();
		this.context = context;
		this.img_text = img_text;
		this.imgs = imgs;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		// The count follows img_text, so imgs must have at least as many entries as img_text.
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
					layout, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.grid_top_img))
				.setImageResource(imgs[position]);
		((TextView) convertView.findViewById(R.id.grid_top_text))
				.setText(img_text[position]);
		return convertView;
	}
}
