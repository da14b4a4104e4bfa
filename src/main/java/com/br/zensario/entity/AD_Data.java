package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * Banner ads (WebSite.AD_URL, Connect type 56).
 */
public class AD_Data {
	private ArrayList<AD_DataInfo> list;

	public ArrayList<AD_DataInfo> getList() {
		return list;
	}
}
