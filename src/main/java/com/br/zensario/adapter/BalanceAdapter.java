/*
 * Reuses BillDetailGetMoneyAdapter unchanged for the balance page's receipt rows, passing the
 * context and list straight through.
 */
package com.br.zensario.adapter;

import android.content.Context;

import com.br.zensario.entity.BillDetailGatherItem;

import java.util.ArrayList;

/**
 * 余额页的收款明细：与账单明细的收款标签同一种行
 */
public class BalanceAdapter extends BillDetailGetMoneyAdapter {

	public BalanceAdapter(Context context, ArrayList<BillDetailGatherItem> balanceList) {
		super(context, balanceList);
	}

}
