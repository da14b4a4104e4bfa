package com.br.zensario.entity;

/**
 * The user's merchant QR code and merchant status (WebSite.Get_User_Scan_Code).
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class GetUserSconCode {
	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private String short_url;
		private String mer_status;

		public String getShort_url() {
			return short_url;
		}

		public String getMer_status() {
			return mer_status;
		}
	}
}
