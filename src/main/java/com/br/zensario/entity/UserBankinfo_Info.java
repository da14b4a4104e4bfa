package com.br.zensario.entity;

/**
 * The user's bank cards (WebSite.Get_Bank_url).
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class UserBankinfo_Info {
	private Result result;
	private UserBankData data;

	public Result getResult() {
		return result;
	}

	public UserBankData getData() {
		return data;
	}
}
