/*
 * Holds the account answer: a result status plus data with the withdrawable pay types and the
 * account totals. It has only getters, so every value comes from the parsed JSON.
 */
package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * Account totals and the pay types that can be withdrawn (WebSite.AccountUrl).
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class Account_Info {
	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	/**
	 * Payload under "data": the pay types and the totals.
	 */
	public static class Data {
		private ArrayList<User_account_paytypeInfo> paytype;
		private Total total;

		public ArrayList<User_account_paytypeInfo> getPaytype() {
			return paytype;
		}

		public Total getTotal() {
			return total;
		}
	}

	/**
	 * Totals are kept as strings, exactly as the server sends them.
	 */
	public static class Total {
		private String ftf_total;
		private String split_usable;
		private String split_total;

		public String getFtf_total() {
			return ftf_total;
		}

		public String getSplit_usable() {
			return split_usable;
		}

		public String getSplit_total() {
			return split_total;
		}
	}
}
