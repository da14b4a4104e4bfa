package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * One page of gathering bills (WebSite.BILL_DETAIL_GATHERING).
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class BillDetailGatherInfo {
	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private ArrayList<BillDetailGatherItem> list;

		public ArrayList<BillDetailGatherItem> getList() {
			return list;
		}
	}
}
