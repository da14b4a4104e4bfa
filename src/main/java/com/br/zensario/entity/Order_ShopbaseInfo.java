/*
 * Holds one shop order as shown in the list: number, name, amount, time, status name and pay
 * channel name.
 */
package com.br.zensario.entity;

/**
 * A shop order (Connect type 10).
 */
public class Order_ShopbaseInfo {
	private String sn;
	private String name;
	private String money;
	private String addtime;
	private String status_name;
	private String pt_name;

	public String getSn() {
		return sn;
	}

	public String getName() {
		return name;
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
