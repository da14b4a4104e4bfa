/*
 * Holds one goods row: name, price and thumbnail path, as strings.
 */
package com.br.zensario.entity;

/**
 * One goods row.
 */
public class GoodListInfo {
	private String name;
	private String price;
	private String thumb;

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getThumb() {
		return thumb;
	}
}
