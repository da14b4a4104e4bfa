package com.br.zensario.entity;

/**
 * WeChat pay answer; data.url is the pay link or QR code.
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class Wx_Pay_Info {
	private Result result;
	private ResultUrl data;

	public Result getResult() {
		return result;
	}

	public ResultUrl getData() {
		return data;
	}
}
