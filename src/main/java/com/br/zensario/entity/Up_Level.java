package com.br.zensario.entity;

/**
 * Pay channels of the user's level (WebSite.GetUpInfo_URL).
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class Up_Level {
	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private RateData list;

		public RateData getList() {
			return list;
		}
	}
}
