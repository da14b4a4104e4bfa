package com.br.zensario.entity;

/**
 * Shop data of the merchant.
 */
public class Mer_profile {
	private String mer_name;

	public String getMer_name() {
		return mer_name;
	}
}
