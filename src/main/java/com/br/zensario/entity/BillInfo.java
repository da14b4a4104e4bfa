package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * One page of account bills (WebSite.Bill_URL).
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class BillInfo {
	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private ArrayList<BillListInfo> list;

		public ArrayList<BillListInfo> getList() {
			return list;
		}
	}
}
