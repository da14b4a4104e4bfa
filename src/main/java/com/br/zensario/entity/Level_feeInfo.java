package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * A member level: id (lfid), name, level number and upgrade fee.
 */
public class Level_feeInfo {
	private String id;
	private String name;
	private String level;
	private String fee_upgrade;
	private ArrayList<Pt_info> pt_info;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLevel() {
		return level;
	}

	public String getFee_upgrade() {
		return fee_upgrade;
	}

	public ArrayList<Pt_info> getPt_info() {
		return pt_info;
	}
}
