/*
 * Uses the same grid binding as MyGridTopAdapter with the my_grid_one_item cell layout, which must
 * hold grid_top_img and grid_top_text.
 */
package com.br.zensario.adapter;

import android.content.Context;

import com.br.zensario.R;

/**
 * 钱包账户功能（余额、分润、龙虎榜、账单、费率、升级）的adapter: 同顶部入口, 行用自己的布局
 */
public class MyGridViewOneAdapter extends MyGridTopAdapter {

	public MyGridViewOneAdapter(Context context, String[] img_text, int[] imgs) {
		super(context, img_text, imgs, R.layout.my_grid_one_item);
	}
}
