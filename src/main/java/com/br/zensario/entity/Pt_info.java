package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * A pay channel with its limits and fees.
 */
public class Pt_info {
	/**
	 * Holds one pay channel: its name, color, icon, API and URLs, per-transaction and daily
	 * limits, and per-settlement-type fees in ct_info. All values are strings as sent by the
	 * server.
	 */
	private String pt_name;
	/**
	 * Hex color without "#"; YunpayItemAdapter adds the prefix before parsing it.
	 */
	private String pt_color;
	private String pt_icon;
	private String api;
	/**
	 * Daily limit; the picker shows "0.00" as unlimited.
	 */
	private String day_limit;
	private String day_max;
	/**
	 * Per-transaction limit, with the same "0.00" rule in the picker.
	 */
	private String max;
	private String need_bank_card;
	private String pt_type;
	private String pt_url;
	private String code_url;
	/**
	 * One entry per settlement type with its fee.
	 */
	private ArrayList<Ct_info> ct_info;

	public String getPt_name() {
		return pt_name;
	}

	public String getPt_color() {
		return pt_color;
	}

	public String getPt_icon() {
		return pt_icon;
	}

	public String getApi() {
		return api;
	}

	public String getDay_limit() {
		return day_limit;
	}

	public String getDay_max() {
		return day_max;
	}

	public String getMax() {
		return max;
	}

	public String getNeed_bank_card() {
		return need_bank_card;
	}

	public String getPt_type() {
		return pt_type;
	}

	public String getPt_url() {
		return pt_url;
	}

	public String getCode_url() {
		return code_url;
	}

	public ArrayList<Ct_info> getCt_info() {
		return ct_info;
	}
}
