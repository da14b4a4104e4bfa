package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * One page of profit bills (WebSite.BILL_DETAIL_PROFIT).
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class BillDetailProfitInfo {
	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private ArrayList<BillDetailProfitItem> list;

		public ArrayList<BillDetailProfitItem> getList() {
			return list;
		}
	}
}
