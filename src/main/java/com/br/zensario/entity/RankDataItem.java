/*
 * Holds one ranked user as shown in a ranking: name, amount, count, face-to-face total, level name
 * and avatar URL, all as strings.
 */
package com.br.zensario.entity;

/**
 * One of the top ranked users.
 */
public class RankDataItem {
	private String name;
	private String money;
	private String count;
	private String ftf_total;
	private String lf_name;
	private String img_url;

	public String getName() {
		return name;
	}

	public String getMoney() {
		return money;
	}

	public String getCount() {
		return count;
	}

	public String getFtf_total() {
		return ftf_total;
	}

	public String getLf_name() {
		return lf_name;
	}

	public String getImg_url() {
		return img_url;
	}
}
