/*
 * Holds the platform settings cached by SPConfig and filled from the settings answer. It has no
 * setters, so an empty instance from SPConfig has every field null.
 */
package com.br.zensario.entity;

/**
 * 平台设置 (WebSite.Get_merchant_coorpration_Url 返回的 data): 商务合作链接, 客服电话, 分享的 key
 */
public class PlatformData {
	private String bns_url;
	/**
	 * Customer service phone number.
	 */
	private String servietel;
	private String qqshareappid;
	private String qqshareappkey;
	private String shareappkey;
	private String plateformname;

	public String getBns_url() {
		return bns_url;
	}

	public String getServietel() {
		return servietel;
	}

	public String getQqshareappid() {
		return qqshareappid;
	}

	public String getQqshareappkey() {
		return qqshareappkey;
	}

	public String getShareappkey() {
		return shareappkey;
	}

	public String getPlateformname() {
		return plateformname;
	}
}
