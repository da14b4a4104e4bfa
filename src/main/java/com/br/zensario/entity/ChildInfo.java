package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * One page of the merchants of a level (WebSite.CHILDINFOLIST_URL).
 * Answer shape: {"result":{"code":..,"msg":..},"data":..}.
 */
public class ChildInfo {
	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private ArrayList<User_Chhild_Info> list;

		public ArrayList<User_Chhild_Info> getList() {
			return list;
		}
	}
}
