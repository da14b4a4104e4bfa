/*
 * Serves as both request and answer for face-to-face orders. status and p are the only fields with
 * setters, so they are what a caller fills in for a list request. The remaining fields have only
 * getters and are read from the parsed answer.
 */
package com.br.zensario.entity;

/**
 * A face-to-face order (Connect type 13); also the list request (status, p).
 */
public class Order_baseInfo {
	private String sn;
	/**
	 * Status filter for the list request; it has no getter.
	 */
	private String status;
	/**
	 * Page number for the list request, kept as a string.
	 */
	private String p;
	private String type_name;
	private String money;
	private String addtime;
	private String status_name;
	private String pt_name;

	public String getSn() {
		return sn;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getType_name() {
		return type_name;
	}

	public String getMoney() {
		return money;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getStatus_name() {
		return status_name;
	}

	public String getPt_name() {
		return pt_name;
	}
}
