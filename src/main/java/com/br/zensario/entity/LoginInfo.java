package com.br.zensario.entity;

/**
 * Answer that carries the refreshed user data.
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class LoginInfo {
	private Result result;
	private LoginData data;

	public Result getResult() {
		return result;
	}

	public LoginData getData() {
		return data;
	}
}
