package com.br.zensario.entity;

/**
 * One banner ad: image path, link and title.
 */
public class AD_DataInfo {
	private String name;
	private String image;
	private String url;

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
