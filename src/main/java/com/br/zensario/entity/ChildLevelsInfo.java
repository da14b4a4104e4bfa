/*
 * Holds the merchant-count answer: a result status plus data with one count per level and overall
 * totals as strings.
 */
package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * Merchant counts per level (WebSite.ChildLevelsCount_URL).
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class ChildLevelsInfo {
	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	/**
	 * The per-level list together with the overall total and face-to-face total.
	 */
	public static class Data {
		private ArrayList<ChildLevelsList> list;
		private String total;
		private String ftf_total;

		public ArrayList<ChildLevelsList> getList() {
			return list;
		}

		public String getTotal() {
			return total;
		}

		public String getFtf_total() {
			return ftf_total;
		}
	}
}
