/*
 * Holds one profit bill row: the user who brought the profit, their level, the amount, and any
 * upgrade note with its amount. All values stay as the server's strings.
 */
package com.br.zensario.entity;

/**
 * One profit bill row: who brought the profit and how much.
 */
public class BillDetailProfitItem {
	private String addtime;
	private String us_name;
	private String us_mobile;
	private String level;
	private String lf_name;
	private String money;
	/**
	 * The upgrade note and amount, present when the profit came from a level upgrade.
	 */
	private String upgrade_memo;
	private String upgrade_money;

	public String getAddtime() {
		return addtime;
	}

	public String getUs_name() {
		return us_name;
	}

	public String getUs_mobile() {
		return us_mobile;
	}

	public String getLevel() {
		return level;
	}

	public String getLf_name() {
		return lf_name;
	}

	public String getMoney() {
		return money;
	}

	public String getUpgrade_memo() {
		return upgrade_memo;
	}

	public String getUpgrade_money() {
		return upgrade_money;
	}
}
