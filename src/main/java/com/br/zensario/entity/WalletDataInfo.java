package com.br.zensario.entity;

/**
 * A project tile of the wallet (Connect type 62).
 */
public class WalletDataInfo {
	private String name;
	private String image;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
