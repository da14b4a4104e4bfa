package com.br.zensario.entity;

/**
 * One settlement (withdrawal) bill row: a gathering row's fields and the fee taken.
 */
public class BillDetailSettlementItem extends BillDetailGatherItem {
	private String fee_rate;
	private String fee_static;
	private String ct_name;

	public String getFee_rate() {
		return fee_rate;
	}

	public String getFee_static() {
		return fee_static;
	}

	public String getCt_name() {
		return ct_name;
	}
}
