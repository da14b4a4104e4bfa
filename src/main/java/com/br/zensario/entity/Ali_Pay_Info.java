package com.br.zensario.entity;

/**
 * Alipay QR code answer; data.url is the code to show.
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class Ali_Pay_Info {
	private Result result;
	private ResultUrl data;

	public Result getResult() {
		return result;
	}

	public ResultUrl getData() {
		return data;
	}
}
