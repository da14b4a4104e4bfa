package com.br.zensario.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Money of one pay type in the account; ptid "-1" is the profit share.
 */
public class User_account_paytypeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ptid;
	private String pt_name;
	private String money;
	private ArrayList<fee_rateInfo> fee_rate;

	public String getPtid() {
		return ptid;
	}

	public String getPt_name() {
		return pt_name;
	}

	public String getMoney() {
		return money;
	}

	public ArrayList<fee_rateInfo> getFee_rate() {
		return fee_rate;
	}
}
