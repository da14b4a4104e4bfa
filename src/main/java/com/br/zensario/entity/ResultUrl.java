package com.br.zensario.entity;

/**
 * An answer that holds one url (uploaded file, pay link, QR code).
 */
public class ResultUrl {
	private String url;

	public String getUrl() {
		return url;
	}
}
