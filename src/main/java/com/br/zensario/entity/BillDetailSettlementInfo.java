package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * One page of settlement bills (WebSite.BILL_DETAIL_SETTLEMENT).
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class BillDetailSettlementInfo {
	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private ArrayList<BillDetailSettlementItem> list;

		public ArrayList<BillDetailSettlementItem> getList() {
			return list;
		}
	}
}
