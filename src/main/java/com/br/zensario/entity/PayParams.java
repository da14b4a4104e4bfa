package com.br.zensario.entity;

/**
 * Pay request: order number and bank channel.
 */
public class PayParams {
	private String order_sn;
	private String bank;

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}
}
