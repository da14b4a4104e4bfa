package com.br.zensario.entity;

/**
 * One bank card of the user.
 */
public class UserbankInfo {
	private String name;
	private String card_no;
	private String mobile;
	private String credit_no;
	private String bank_name;
	private String credit_type;
	private String credit_year;
	private String credit_month;

	public String getName() {
		return name;
	}

	public String getCard_no() {
		return card_no;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCredit_no() {
		return credit_no;
	}

	public String getBank_name() {
		return bank_name;
	}

	public String getCredit_type() {
		return credit_type;
	}

	public String getCredit_year() {
		return credit_year;
	}

	public String getCredit_month() {
		return credit_month;
	}
}
