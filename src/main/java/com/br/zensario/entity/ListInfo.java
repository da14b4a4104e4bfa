package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * One page of a list of T.
 * Answer shape: {"result":{"code":..,"msg":..},"data":{"list":[..]}}.
 */
public class ListInfo<T> {
	private Result result;
	private Data<T> data;

	public Result getResult() {
		return result;
	}

	public Data<T> getData() {
		return data;
	}

	public static class Data<T> {
		private ArrayList<T> list;

		public ArrayList<T> getList() {
			return list;
		}
	}
}
