package com.br.zensario.entity;

import java.io.Serializable;

/**
 * Withdrawal fee of one settlement type of a pay type.
 */
public class fee_rateInfo implements Serializable {
	private static final long serialVersionUID = 1L;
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
