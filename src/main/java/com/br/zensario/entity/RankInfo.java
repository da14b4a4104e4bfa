package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * The user's rank and the top ranked users (WebSite.Get_Rank_Url).
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class RankInfo {
	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private String rank;
		private String rank_money;
		private String count;
		private String ftf_total;
		private ArrayList<RankDataItem> list;

		public String getRank() {
			return rank;
		}

		public String getRank_money() {
			return rank_money;
		}

		public String getCount() {
			return count;
		}

		public String getFtf_total() {
			return ftf_total;
		}

		public ArrayList<RankDataItem> getList() {
			return list;
		}
	}
}
