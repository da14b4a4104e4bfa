package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * The user's bank cards, saved by SPConfig.
 */
public class UserBankData {
	private ArrayList<UserbankInfo> list;

	public ArrayList<UserbankInfo> getList() {
		return list;
	}
}
