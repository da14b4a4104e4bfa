/*
 * Holds one level's merchant count with the level's id, name and number, all as strings.
 */
package com.br.zensario.entity;

/**
 * Merchant count of one level.
 */
public class ChildLevelsList {
	private String lfid;
	private String lf_name;
	private String level;
	private String count;

	public String getLfid() {
		return lfid;
	}

	public String getLf_name() {
		return lf_name;
	}

	public String getLevel() {
		return level;
	}

	public String getCount() {
		return count;
	}
}
