/*
 * Shows profit rows on the profit-sharing page by reusing the profit bill adapter, passing the
 * context and list straight through.
 */
package com.br.zensario.adapter;

import android.content.Context;

import com.br.zensario.entity.BillDetailProfitItem;

import java.util.ArrayList;

/**
 * 分润页的分润明细：与分润账单明细同一种行
 */
public class ShareProfitAdapter extends BillDetailProfitAdapter {

	public ShareProfitAdapter(Context context, ArrayList<BillDetailProfitItem> profitList) {
		super(context, profitList);
	}

}
