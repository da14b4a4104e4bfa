package com.br.zensario.entity;

/**
 * Fee of one settlement type (ctid "10" or "11") of a pay channel.
 */
public class Ct_info {
	private String ctid;
	private String ct_name;
	private String fee_rate;
	private String fee_static;

	public String getCtid() {
		return ctid;
	}

	public String getCt_name() {
		return ct_name;
	}

	public String getFee_rate() {
		return fee_rate;
	}

	public String getFee_static() {
		return fee_static;
	}
}
