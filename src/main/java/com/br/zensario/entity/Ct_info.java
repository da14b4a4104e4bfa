package com.br.zensario.entity;

/**
 * Fee of one settlement type (ctid "10" or "11") of a pay channel: the fields of fee_rateInfo.
 */
public class Ct_info extends fee_rateInfo {
	private static final long serialVersionUID = 1L;
}
